package com.cyletia.love.photo.frames.frames;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Last step of the PipFrame$14 chain: turns the loaded mask.png into the mask and lays out the
 * frame for currentPosition.
 */
class PipFrame$14$1$1 extends CustomTarget<Bitmap> {
    public final PipFrame$14$1 this$2;

    @Override // com.bumptech.glide.request.target.Target
    public void onLoadCleared(@Nullable Drawable drawable) {
    }

    @Override // com.bumptech.glide.request.target.Target
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        Bitmap createMask = this.this$2.this$1.this$0.createMask(bitmap);
        Glide.with(this.this$2.this$1.this$0.getApplicationContext()).load(createMask).into(this.this$2.this$1.this$0.maskImage);
        // Reads the activity's category and currentPosition when the load finishes, not when it
        // was requested.
        this.this$2.this$1.this$0.setLayoutParams(this.this$2.this$1.this$0.category, this.this$2.this$1.this$0.currentPosition);
        this.this$2.this$1.this$0.galleryImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Only success resets the touch matrix; a failed load shows a toast and leaves it as it is.
        PipFrame.getGalleryImage1Touch(this.this$2.this$1.this$0).matrixInitialized = false;
    }

    public PipFrame$14$1$1(PipFrame$14$1 pipFrame$14$1) {
        this.this$2 = pipFrame$14$1;
    }

    @Override // com.bumptech.glide.request.target.CustomTarget, com.bumptech.glide.request.target.Target
    public void onLoadFailed(@Nullable Drawable drawable) {
        super.onLoadFailed(drawable);
        Toast.makeText(this.this$2.this$1.this$0.getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
    }
}
