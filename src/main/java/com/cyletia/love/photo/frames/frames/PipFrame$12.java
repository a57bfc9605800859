/*
 * Click handler that closes editing and returns to the main bottom bar, hiding the edit layout,
 * filter list, seek bar and Done button together.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

class PipFrame$12 implements View.OnClickListener {
    public final PipFrame frame;

    public PipFrame$12(PipFrame pipFrame) {
        this.frame = pipFrame;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.frame.bottomLayout.setVisibility(View.VISIBLE);
        this.frame.editLayout.setVisibility(View.GONE);
        this.frame.filterRecycler.setVisibility(View.GONE);
        this.frame.seekBarLayout.setVisibility(View.GONE);
        this.frame.doneButton.setVisibility(View.GONE);
    }
}
