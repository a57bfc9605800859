/*
 * Receives the mask bitmap when the cancel action reloads the saved frame, then applies it and the
 * frame image to the PipFrame views. It mirrors the callback in PipFrameItemClickListener but
 * reads category and currentPosition from the frame, which PipFrameConfirmClickListener has just
 * set from savedPosition.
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

import java.io.File;

class PipFrameMaskTarget extends CustomTarget<Bitmap> {
	final PipFrameConfirmClickListener confirmListener;
	/**
	 * This is pip.png of the restored frame, loaded into frameImage only after the mask is ready.
	 */
	final File file;

	@Override
	public void onLoadCleared(@Nullable Drawable drawable) {
	}

	PipFrameMaskTarget(PipFrameConfirmClickListener confirmListener, File file) {
		this.confirmListener = confirmListener;
		this.file = file;
	}

	@Override
	public void onLoadFailed(@Nullable Drawable drawable) {
		super.onLoadFailed(drawable);
		// A failed mask load leaves the previous mask and frame images in place and only shows a
		// toast.
		Toast.makeText(this.confirmListener.openListener.frame.getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
		Bitmap mask = this.confirmListener.openListener.frame.createMask(bitmap);
		Glide.with(this.confirmListener.openListener.frame.getApplicationContext()).load(mask).into(this.confirmListener.openListener.frame.maskImage);
		Glide.with(this.confirmListener.openListener.frame.getApplicationContext()).load(this.file.getAbsolutePath()).into(this.confirmListener.openListener.frame.frameImage);
		// Resets the pending scale, the scale type and the touch matrix flag so the gallery image
		// is placed afresh.
		this.confirmListener.openListener.frame.pendingScaleReset = 1;
		this.confirmListener.openListener.frame.setLayoutParams(this.confirmListener.openListener.frame.category, this.confirmListener.openListener.frame.currentPosition);
		this.confirmListener.openListener.frame.galleryImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
		PipFrame.getGalleryImage1Touch(this.confirmListener.openListener.frame).matrixInitialized = false;
	}
}
