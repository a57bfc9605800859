/*
 * Loads the photo at uri with Glide and stores it in the slot that myTouchListener.imageview
 * pointed to when run began. The slot is chosen before the load starts, because that shared field
 * is cleared once the bitmap arrives. When the load succeeds, both slots are laid out again for
 * the current category and frame, and the touch matrix of the filled slot is marked for setup
 * again.
 */
package com.cyletia.love.photo.frames.frames;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Puts a picked photo into the slot last touched (myTouchListener.imageview) and lays both slots
 * out again for the frame on screen.
 */
class CupsFrameActivity$11 implements Runnable {
    public final CupsFrameActivity activity;
    public final Uri uri;

    public CupsFrameActivity$11(CupsFrameActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        // Evaluated once, before the load. Any value other than gallery1, null included, picks
        // slot two.
        boolean first = myTouchListener.imageview == activity.gallery1;
        // override(800, 800) caps the decoded size, and skipping both caches means a photo picked
        // again from the same uri is decoded fresh.
        Glide.with(activity.getApplicationContext()).asBitmap().load(uri).override(800, 800)
                .diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        if (first) {
                            activity.bitmap1 = bitmap;
                        } else {
                            activity.bitmap2 = bitmap;
                        }
                        // Both slots are laid out again, not only the filled one, using category
                        // and currentPos as they are when the bitmap arrives.
                        activity.setLayoutParams(activity.category, activity.currentPos);
                        activity.setLayoutParams2(activity.category, activity.currentPos);
                        (first ? activity.gallery1 : activity.gallery2).setScaleType(ImageView.ScaleType.CENTER_CROP);
                        (first ? activity.galleryImage1Touch : activity.galleryImage2Touch).matrixInitialized = false;
                        // Cleared only on success; after a failed load, the field still points at
                        // the touched slot.
                        myTouchListener.imageview = null;
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed load leaves both bitmaps and layouts unchanged and only shows a
                        // toast.
                        Toast.makeText(activity.getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
