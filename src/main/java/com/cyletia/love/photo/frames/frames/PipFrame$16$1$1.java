/*
 * Receives the target file decoded by PipFrame$16$1. Unlike the photo chains in PipFrame$14 and
 * PipFrame$15, it sets pendingScaleReset to 1 before the layout call.
 */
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
 * Final step for a frame change: shows the mask, loads tar into frameImage and lays out the
 * chosen frame.
 */
class PipFrame$16$1$1 extends CustomTarget<Bitmap> {
    /**
     * Previous step, holding the two files and the PipFrame$16 task.
     */
    public final PipFrame$16$1 loader;

    @Override // com.bumptech.glide.request.target.Target
    public void onLoadCleared(@Nullable Drawable drawable) {
    }

    @Override // com.bumptech.glide.request.target.Target
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        Bitmap createMask = this.loader.task.frame.createMask(bitmap);
        Glide.with(this.loader.task.frame.getApplicationContext()).load(createMask).into(this.loader.task.frame.maskImage);
        // tar is loaded by path with Glide's default caching, unlike the mask decode, which skips
        // both caches.
        Glide.with(this.loader.task.frame.getApplicationContext()).load(this.loader.tar.getAbsolutePath()).into(this.loader.task.frame.frameImage);
        this.loader.task.frame.pendingScaleReset = 1;
        // category and position come from the task that started this frame change, not from the
        // frame's category and currentPosition fields.
        this.loader.task.frame.setLayoutParams(this.loader.task.category, this.loader.task.position);
        this.loader.task.frame.galleryImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Only success resets the touch matrix; a failed load shows a toast and leaves it.
        PipFrame.getGalleryImage1Touch(this.loader.task.frame).matrixInitialized = false;
    }

    public PipFrame$16$1$1(PipFrame$16$1 pipFrame$16$1) {
        this.loader = pipFrame$16$1;
    }

    @Override // com.bumptech.glide.request.target.CustomTarget, com.bumptech.glide.request.target.Target
    public void onLoadFailed(@Nullable Drawable drawable) {
        super.onLoadFailed(drawable);
        // A failure ends the change with a toast, and frameImage, the layout and the touch matrix
        // stay as they were.
        Toast.makeText(this.loader.task.frame.getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
    }
}
