package com.cyletia.love.photo.frames.frames;

import android.view.View;

/**
 * Back button: clears the stickers and closes the screen.
 */
class PipFrame$2 implements View.OnClickListener {
    public final PipFrame frame;

    public PipFrame$2(PipFrame pipFrame) {
        this.frame = pipFrame;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.frame.disableSticker();
        this.frame.stickerView.removeAllViews();
        this.frame.finish();
    }
}
