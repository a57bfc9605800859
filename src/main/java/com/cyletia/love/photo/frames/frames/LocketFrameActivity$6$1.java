/*
 * Glide target for a gallery-picked photo in the first slot. It stores frameBitmap1 and lays out
 * both slots for currentPosition. It then center-crops the first image and resets its listener's
 * matrix flag. Finally it clears the static GalleryView selection list and the shared
 * selected-view reference, so the next pick starts empty.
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
import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryView;

class LocketFrameActivity$6$1 extends CustomTarget<Bitmap> {
    

    public final LocketFrameActivity$6 outer;

    public LocketFrameActivity$6$1(LocketFrameActivity$6 outer) {
        this.outer = outer; 
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        // Stored first, so both layout calls below run with the new bitmap.
        outer.activity.frameBitmap1 = bitmap;
        // Both slots are laid out again for currentPosition.
        outer.activity.setLayoutParams(outer.activity.category, outer.activity.currentPosition);
        outer.activity.setLayoutParams2(outer.activity.category, outer.activity.currentPosition);
        outer.activity.galleryImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);

        outer.activity.galleryImage1Touch.matrixInitialized = false;
        // Dropping GalleryView's static list after placement keeps an earlier selection from being
        // reused.
        GalleryView.listgallery2 = null;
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
