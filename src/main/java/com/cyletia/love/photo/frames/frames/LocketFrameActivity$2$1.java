/*
 * Glide target for the first photo slot. It keeps the decoded bitmap as frameBitmap1 on the
 * activity, then posts work to the main layout that lays out slot one for the activity's category
 * and position. That work also switches the image to center-crop and resets its touch listener's
 * matrix flag. A failed load shows a short toast.
 */
package com.cyletia.love.photo.frames.frames;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class LocketFrameActivity$2$1 extends CustomTarget<Bitmap> {

    public final LocketFrameActivity$2 outer; 

    public LocketFrameActivity$2$1(LocketFrameActivity$2 outer) {
        this.outer = outer;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        outer.activity.frameBitmap1 = bitmap;
        // Storing the bitmap comes first, so the posted layout step runs with the new frameBitmap1
        // already in place.
        outer.activity.mainLayout.post(this::runResourceReady);
    }

    void runResourceReady() {
        outer.activity.setLayoutParams(outer.activity.category, outer.activity.position);
        outer.activity.galleryImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Reset so the touch listener treats its matrix as not yet set up for the new photo.
        outer.activity.galleryImage1Touch.matrixInitialized = false;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) { }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        Toast.makeText(outer.activity.getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
    }
}
