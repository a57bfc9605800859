package com.cyletia.love.photo.frames.frames;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

/**
 * Initial load: the chosen frame from its cache file, the two touch listeners, then the two picked
 * photos ("values" 0 and 1) into their slots.
 */
class CupsFrameActivity$2 implements Runnable {
    public final CupsFrameActivity activity;

    public CupsFrameActivity$2(CupsFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Frame files are numbered from 1, so position 0 is filesDir/Love/CupsFrame/1.png.
        File file = new File(activity.getFilesDir() + "/Love/CupsFrame/" + (activity.initialPos + 1) + ".png");
        Glide.with(activity.getApplicationContext()).load(file.getAbsolutePath()).into(activity.mainImage);
        // The listeners exist before the photo callbacks reset their matrixInitialized flags.
        activity.galleryImage1Touch = new myTouchListener(activity.gallery1, activity.category);
        activity.galleryImage2Touch = new myTouchListener(activity.gallery2, activity.category, activity.getApplicationContext());
        activity.gallery1.setOnTouchListener(activity.galleryImage1Touch);
        activity.gallery2.setOnTouchListener(activity.galleryImage2Touch);
        activity.progress1.setVisibility(View.VISIBLE);
        activity.progress2.setVisibility(View.VISIBLE);
        activity.gallery1.setVisibility(View.GONE);
        activity.gallery2.setVisibility(View.GONE);
        loadPhoto(0);
        loadPhoto(1);
    }

    // Each photo is decoded at most 800x800 and kept out of both Glide caches.
    private void loadPhoto(int slot) {
        Glide.with(activity.getApplicationContext()).asBitmap().load((String) activity.frameValues.get(slot))
                .override(800, 800).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                        if (slot == 0) {
                            activity.bitmap1 = bitmap;
                        } else {
                            activity.bitmap2 = bitmap;
                        }
                        activity.mainLayout.post(() -> placePhoto(slot));
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        Toast.makeText(activity.getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
                    }
                });
    }

    // Runs after layout, when mainLayout has the width the points are scaled by.
    private void placePhoto(int slot) {
        if (slot == 0) {
            activity.setLayoutParams(activity.category, activity.initialPos);
            activity.gallery1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            activity.galleryImage1Touch.matrixInitialized = false;
        } else {
            activity.setLayoutParams2(activity.category, activity.initialPos);
            activity.gallery2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            activity.galleryImage2Touch.matrixInitialized = false;
            myTouchListener.imageview = null;
        }
    }
}
