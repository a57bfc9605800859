package com.cyletia.love.photo.frames.frames;

import android.view.View;

/**
 * A tap on the picture closes the frames list and deselects the stickers.
 */
class PipFrame$7 implements View.OnClickListener {
    public final PipFrame frame;

    public PipFrame$7(PipFrame pipFrame) {
        this.frame = pipFrame;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.frame.stickerView.removeAllViews();
        if (this.frame.singleFramesLayout.getVisibility() == View.VISIBLE) {
            this.frame.singleFramesLayout.setVisibility(View.GONE);
        }
        this.frame.disableSticker();
    }
}
