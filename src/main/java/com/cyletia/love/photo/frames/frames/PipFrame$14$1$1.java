/*
 * Last step of the load chain begun by PipFrame$14. The decoded mask file arrives here, is turned
 * into a mask by createMask and is shown in maskImage. The frame is then laid out for its category
 * and currentPosition, and galleryImage is set to CENTER_CROP.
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

class PipFrame$14$1$1 extends CustomTarget<Bitmap> {
    /**
     * Back link to the previous step, whose photoTarget leads to the PipFrame.
     */
    public final PipFrame$14$1 sourceTarget;

    /**
     * The bitmap is not kept in a field, so nothing has to be released when the load is cleared.
     */
    @Override // com.bumptech.glide.request.target.Target
    public void onLoadCleared(@Nullable Drawable drawable) {
    }

    @Override // com.bumptech.glide.request.target.Target
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        Bitmap createMask = this.sourceTarget.photoTarget.frame.createMask(bitmap);
        // Glide takes the Bitmap object produced by createMask directly as its load source.
        Glide.with(this.sourceTarget.photoTarget.frame.getApplicationContext()).load(createMask).into(this.sourceTarget.photoTarget.frame.maskImage);
        this.sourceTarget.photoTarget.frame.setLayoutParams(this.sourceTarget.photoTarget.frame.category, this.sourceTarget.photoTarget.frame.currentPosition);
        this.sourceTarget.photoTarget.frame.galleryImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Only success resets the touch matrix; a failed load shows a toast and leaves it as it is.
        PipFrame.getGalleryImage1Touch(this.sourceTarget.photoTarget.frame).matrixInitialized = false;
    }

    public PipFrame$14$1$1(PipFrame$14$1 pipFrame$14$1) {
        this.sourceTarget = pipFrame$14$1;
    }

    @Override // com.bumptech.glide.request.target.CustomTarget, com.bumptech.glide.request.target.Target
    public void onLoadFailed(@Nullable Drawable drawable) {
        // On failure the chain ends here with a short toast, and maskImage and the layout keep
        // their earlier state.
        super.onLoadFailed(drawable);
        Toast.makeText(this.sourceTarget.photoTarget.frame.getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
    }
}
