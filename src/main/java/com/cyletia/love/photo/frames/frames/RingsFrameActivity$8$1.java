/*
 * Glide target that puts a photo into the first slot. On success it stores bitmap1, lays out both
 * slots for the category and selectedIndex, and resets the first slot's scale type and matrix
 * flag. It then clears both GalleryView.listgallery2 and the static imageview. A failed load only
 * shows a toast and leaves those fields set.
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

class RingsFrameActivity$8$1 extends CustomTarget<Bitmap> {
    public final RingsFrameActivity$8 outerRef;

    public RingsFrameActivity$8$1(RingsFrameActivity$8 outer) {
        this.outerRef = outer;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap arg0, @Nullable Transition<? super Bitmap> arg1) {
        this.outerRef.activity.bitmap1 = arg0;
        // Both slots are laid out with selectedIndex, as in the single-photo replace targets.
        this.outerRef.activity.setLayoutParams(this.outerRef.activity.category, this.outerRef.activity.selectedIndex);
        this.outerRef.activity.setLayoutParams2(this.outerRef.activity.category, this.outerRef.activity.selectedIndex);
        this.outerRef.activity.gallery1View.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.outerRef.activity.galleryImage1Touch.matrixInitialized = false;
        // listgallery2 is static on GalleryView, so nulling it affects every reader, and it
        // happens only after a successful load.
        GalleryView.listgallery2 = null;
        // imageview is cleared last, after the layout calls, so nothing in this method reads it
        // after it is set to null.
        myTouchListener.imageview = null;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable arg0) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        // On failure listgallery2 and imageview keep their values, so the selection is still in
        // place for another attempt.
        Toast.makeText(this.outerRef.activity.getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
    }
}
