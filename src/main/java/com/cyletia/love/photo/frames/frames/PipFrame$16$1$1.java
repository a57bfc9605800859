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
 * Final step for a frame change: shows the mask, loads val$tar into frameImage and lays out the
 * chosen frame.
 */
class PipFrame$16$1$1 extends CustomTarget<Bitmap> {
    public final PipFrame$16$1 this$2;

    @Override // com.bumptech.glide.request.target.Target
    public void onLoadCleared(@Nullable Drawable drawable) {
    }

    @Override // com.bumptech.glide.request.target.Target
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        Bitmap createMask = this.this$2.this$1.this$0.createMask(bitmap);
        Glide.with(this.this$2.this$1.this$0.getApplicationContext()).load(createMask).into(this.this$2.this$1.this$0.maskImage);
        Glide.with(this.this$2.this$1.this$0.getApplicationContext()).load(this.this$2.val$tar.getAbsolutePath()).into(this.this$2.this$1.this$0.frameImage);
        // Raised before the layout call; the other load chains never set it.
        this.this$2.this$1.this$0.pendingScaleReset = 1;
        // Uses the category and position carried by PipFrame$16, not the activity's current
        // fields.
        this.this$2.this$1.this$0.setLayoutParams(this.this$2.this$1.category, this.this$2.this$1.position);
        this.this$2.this$1.this$0.galleryImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Only success resets the touch matrix; a failed load shows a toast and leaves it.
        PipFrame.getGalleryImage1Touch(this.this$2.this$1.this$0).matrixInitialized = false;
    }

    public PipFrame$16$1$1(PipFrame$16$1 pipFrame$16$1) {
        this.this$2 = pipFrame$16$1;
    }

    @Override // com.bumptech.glide.request.target.CustomTarget, com.bumptech.glide.request.target.Target
    public void onLoadFailed(@Nullable Drawable drawable) {
        super.onLoadFailed(drawable);
        Toast.makeText(this.this$2.this$1.this$0.getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
    }
}
