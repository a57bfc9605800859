/*
 * Glide target for a gallery-picked photo in the second slot. It stores frameBitmap2 and lays out
 * both slots for currentPosition. It then center-crops the second image and resets its listener's
 * matrix flag. Finally it clears the static GalleryView list and the shared selected-view
 * reference.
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

class LocketFrameActivity$6$2 extends CustomTarget<Bitmap> {

    
    public final LocketFrameActivity$6 outer;

    
    public LocketFrameActivity$6$2(LocketFrameActivity$6 outer) {
        this.outer = outer;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        
        // Stored before layout, so setLayoutParams2 can use the new second bitmap.
        outer.activity.frameBitmap2 = bitmap;
        
        outer.activity.setLayoutParams(outer.activity.category, outer.activity.currentPosition);

        outer.activity.setLayoutParams2(outer.activity.category, outer.activity.currentPosition);

        outer.activity.galleryImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);

        outer.activity.galleryImage2Touch.matrixInitialized = false;
       

        // Both static selections are cleared only on success; after a failed load they keep their
        // values.
        GalleryView.listgallery2 = null;
        myTouchListener.imageview = null;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        Toast.makeText(outer.activity.getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
    }
}
