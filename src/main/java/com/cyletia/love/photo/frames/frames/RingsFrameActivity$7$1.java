/*
 * Glide target for a replacement photo in the first slot. On success it stores bitmap1, lays out
 * both slots for the category and selectedIndex, and resets the first slot's scale type and matrix
 * flag. It then clears the static imageview. A failed load only shows a toast.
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

class RingsFrameActivity$7$1 extends CustomTarget<Bitmap> {
    public final RingsFrameActivity$7 outerRef;

    public RingsFrameActivity$7$1(RingsFrameActivity$7 outer) {
        this.outerRef = outer;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap arg0, @Nullable Transition<? super Bitmap> arg1) {
        this.outerRef.activity.bitmap1 = arg0;
        // Both slots are laid out even though only bitmap1 changed, and selectedIndex is used here
        // rather than selectedPos.
        this.outerRef.activity.setLayoutParams(this.outerRef.activity.category, this.outerRef.activity.selectedIndex);
        this.outerRef.activity.setLayoutParams2(this.outerRef.activity.category, this.outerRef.activity.selectedIndex);
        this.outerRef.activity.gallery1View.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.outerRef.activity.galleryImage1Touch.matrixInitialized = false;
        // The replace runnable reads this static field to choose a slot, so imageview must be set
        // again before the next replacement runs.
        myTouchListener.imageview = null;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable arg0) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // Nothing else changes on failure, and imageview stays set because the line clearing it
        // runs only on success.
        Toast.makeText(this.outerRef.activity.getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
    }
}
