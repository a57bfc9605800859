/*
 * Opens the frame picker and wires its actions around two PipFrame fields: item taps set
 * currentPosition, done copies it into savedPosition, and cancel restores it from savedPosition.
 * The adapter and all listeners are rebuilt on every open.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.cyletia.love.photo.frames.adapters.AllRecyclerAdapter;

class PipFrameOpenListener implements View.OnClickListener {
	final PipFrame frame;

	PipFrameOpenListener(PipFrame frame) {
		this.frame = frame;
	}

	@Override
	public void onClick(View view) {
		this.frame.stickerView.removeAllViews();
		this.frame.singleFramesLayout.setVisibility(View.VISIBLE);
		this.frame.singleFramesRecycler.setHasFixedSize(true);
		// Orientation 0 is horizontal, so thumbnails scroll sideways.
		this.frame.singleFramesRecycler.setLayoutManager(new LinearLayoutManager(this.frame.getApplicationContext(), 0, false));
		AllRecyclerAdapter allRecyclerAdapter = new AllRecyclerAdapter(this.frame.getApplicationContext(), this.frame.thumbs, this.frame.category, this.frame.points, null, null, false);
		this.frame.singleFramesRecycler.setAdapter(allRecyclerAdapter);
		allRecyclerAdapter.setAllFrameItemClickListener(new PipFrameItemClickListener(this));
		this.frame.doneLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Committing here is what lets a later cancel return to this frame.
				PipFrameOpenListener.this.frame.savedPosition = PipFrameOpenListener.this.frame.currentPosition;
				PipFrameOpenListener.this.frame.singleFramesLayout.setVisibility(View.GONE);
			}
		});
		// Despite its name, this listener serves as cancel and rolls back to savedPosition.
		this.frame.cancelLayout.setOnClickListener(new PipFrameConfirmClickListener(this));
	}
}
