/*
 * Handles a close tap by removing all stickers and swapping the bottom panel for the edit panel.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

class PipFrameCloseClickListener implements View.OnClickListener {
	final PipFrame frame;

	PipFrameCloseClickListener(PipFrame frame) {
		this.frame = frame;
	}


	@Override
	public void onClick(View view) {
		this.frame.stickerView.removeAllViews();
		// INVISIBLE keeps the bottom panel's space in the layout.
		this.frame.bottomLayout.setVisibility(View.INVISIBLE);
		this.frame.editLayout.setVisibility(View.VISIBLE);
	}
}
