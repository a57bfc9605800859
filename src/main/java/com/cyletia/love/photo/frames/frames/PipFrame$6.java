package com.cyletia.love.photo.frames.frames;

import android.view.View;

/**
 * Save button.
 */
class PipFrame$6 implements View.OnClickListener {
    public final PipFrame this$0;

    public PipFrame$6(PipFrame pipFrame) {
        this.this$0 = pipFrame;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        PipFrame.onSaveClicked(this.this$0, view);
    }
}
