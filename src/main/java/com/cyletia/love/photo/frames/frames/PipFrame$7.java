package com.cyletia.love.photo.frames.frames;

import android.view.View;

/**
 * A tap on the picture closes the frames list and deselects the stickers.
 */
class PipFrame$7 implements View.OnClickListener {
    public final PipFrame this$0;

    public PipFrame$7(PipFrame pipFrame) {
        this.this$0 = pipFrame;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.this$0.stickerView.removeAllViews();
        if (this.this$0.singleFramesLayout.getVisibility() == View.VISIBLE) {
            this.this$0.singleFramesLayout.setVisibility(View.GONE);
        }
        this.this$0.disableSticker();
    }
}
