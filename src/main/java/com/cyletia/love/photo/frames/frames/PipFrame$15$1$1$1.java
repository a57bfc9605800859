/*
 * Last step of the chain begun by PipFrame$15. The decoded mask file is turned into a mask by
 * createMask and shown in maskImage. The frame is then laid out for its category and
 * currentPosition, and galleryImage is switched to CENTER_CROP. The work matches PipFrame$14$1$1,
 * but the activity is reached through three links instead of two.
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

class PipFrame$15$1$1$1 extends CustomTarget<Bitmap> {
    /**
     * Previous step; its photoTarget.task.frame links lead to the PipFrame.
     */
    public final PipFrame$15$1$1 sourceTarget;

    /**
     * The bitmap is not stored, so nothing needs releasing when the load is cleared.
     */
    @Override // com.bumptech.glide.request.target.Target
    public void onLoadCleared(@Nullable Drawable drawable) {
    }

    @Override // com.bumptech.glide.request.target.Target
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        Bitmap createMask = this.sourceTarget.photoTarget.task.frame.createMask(bitmap);
        Glide.with(this.sourceTarget.photoTarget.task.frame.getApplicationContext()).load(createMask).into(this.sourceTarget.photoTarget.task.frame.maskImage);
        this.sourceTarget.photoTarget.task.frame.setLayoutParams(this.sourceTarget.photoTarget.task.frame.category, this.sourceTarget.photoTarget.task.frame.currentPosition);
        this.sourceTarget.photoTarget.task.frame.galleryImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Only success resets the touch matrix; on failure a toast shows and it stays as it was.
        PipFrame.getGalleryImage1Touch(this.sourceTarget.photoTarget.task.frame).matrixInitialized = false;
    }

    public PipFrame$15$1$1$1(PipFrame$15$1$1 pipFrame$15$1$1) {
        this.sourceTarget = pipFrame$15$1$1;
    }

    @Override // com.bumptech.glide.request.target.CustomTarget, com.bumptech.glide.request.target.Target
    public void onLoadFailed(@Nullable Drawable drawable) {
        // On failure the chain stops with a toast, and maskImage and the layout keep their earlier
        // state.
        super.onLoadFailed(drawable);
        Toast.makeText(this.sourceTarget.photoTarget.task.frame.getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
    }
}
