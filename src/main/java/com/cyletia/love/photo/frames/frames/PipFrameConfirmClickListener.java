/*
 * Serves as the cancel action of the frame picker: it rolls the preview back to the frame last
 * confirmed with done, then closes the picker.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

class PipFrameConfirmClickListener implements View.OnClickListener {
	final PipFrameOpenListener openListener;

	PipFrameConfirmClickListener(PipFrameOpenListener openListener) {
		this.openListener = openListener;
	}


	@Override
	public void onClick(View view) {
		// Restore the previously saved frame and reload its images
		this.openListener.frame.currentPosition = this.openListener.frame.savedPosition;
		// Frame folders are one-based, so saved position 0 reads Love/Pip/1/pip.png and
		// Love/Pip/1/mask.png.
		final File file = new File(this.openListener.frame.getFilesDir() + "/Love/Pip/" + (this.openListener.frame.currentPosition + 1) + "/pip.png");
		final File file2 = new File(this.openListener.frame.getFilesDir() + "/Love/Pip/" + (this.openListener.frame.currentPosition + 1) + "/mask.png");
		// If either file is missing, nothing is reloaded, but the picker is still hidden below.
		if (file.exists() && file2.exists()) {
			Glide.with(this.openListener.frame.getApplicationContext()).asBitmap().load(file2.getAbsolutePath()).override(1000, 1000).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new PipFrameMaskTarget(this, file));
		}
		this.openListener.frame.singleFramesLayout.setVisibility(View.GONE);
	}
}
