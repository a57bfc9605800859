/*
 * Glide target for a photo picked by URI for the second slot. It stores the bitmap as frameBitmap2
 * and lays out both slots for currentPosition. It then center-crops the second image, resets its
 * listener's matrix flag and clears the shared selected-view reference. A failed load shows a
 * short toast.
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

class LocketFrameActivity$5$2 extends CustomTarget<Bitmap> {
    public final LocketFrameActivity$5 outer;

    public LocketFrameActivity$5$2(LocketFrameActivity$5 outer) {
        this.outer = outer;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable drawable) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable drawable) {
        super.onLoadFailed(drawable);
        // The toast uses the application context, so it does not depend on this activity's window.
        Toast.makeText(this.outer.activity.getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
    }

  
    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        this.outer.activity.frameBitmap2 = bitmap;
        // The first slot is laid out again as well, for the same currentPosition as the second.
        this.outer.activity.setLayoutParams(this.outer.activity.category, this.outer.activity.currentPosition);
        this.outer.activity.setLayoutParams2(this.outer.activity.category, this.outer.activity.currentPosition);
        this.outer.activity.galleryImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.outer.activity.galleryImage2Touch.matrixInitialized = false;

        // The selected view is cleared, so the next pick needs a new touch before a loader runs.
        myTouchListener.imageview = null;
    }
}
