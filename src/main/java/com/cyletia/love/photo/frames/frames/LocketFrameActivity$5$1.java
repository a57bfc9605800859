/*
 * Glide target for a photo picked by URI for the first slot. It stores the bitmap as frameBitmap1
 * and lays out both slots for currentPosition. It then center-crops the first image, resets its
 * listener's matrix flag and clears the shared selected-view reference. The work runs directly in
 * the callback rather than being posted to the layout.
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

class LocketFrameActivity$5$1 extends CustomTarget<Bitmap> {

    public final LocketFrameActivity$5 outer;

    public LocketFrameActivity$5$1(LocketFrameActivity$5 outer) {
        this.outer = outer;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        outer.activity.frameBitmap1 = bitmap;
        // Both slots are laid out again, using currentPosition rather than the initial position.
        outer.activity.setLayoutParams(outer.activity.category, outer.activity.currentPosition);
        outer.activity.setLayoutParams2(outer.activity.category, outer.activity.currentPosition);
        outer.activity.galleryImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Reset so the first slot's touch listener treats its matrix as not set up for the new
        // bitmap.
        outer.activity.galleryImage1Touch.matrixInitialized = false;
        
        // Clearing this ends the pick. LocketFrameActivity$5 reads this reference, so it has to be
        // set again before that runnable runs.
        myTouchListener.imageview = null;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) { }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        Toast.makeText(outer.activity.getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
    }
}
