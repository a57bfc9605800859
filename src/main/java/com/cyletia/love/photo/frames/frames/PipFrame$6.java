/*
 * Forwards each save click, with the clicked view, to PipFrame.onSaveClicked.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

/**
 * Save button.
 */
class PipFrame$6 implements View.OnClickListener {
    public final PipFrame frame;

    public PipFrame$6(PipFrame pipFrame) {
        this.frame = pipFrame;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        PipFrame.onSaveClicked(this.frame, view);
    }
}
