package com.cyletia.love.photo.frames.frames;

import android.view.View;

/**
 * Back button: clears the stickers and closes the screen.
 */
class PipFrame$2 implements View.OnClickListener {
    public final PipFrame this$0;

    public PipFrame$2(PipFrame pipFrame) {
        this.this$0 = pipFrame;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.this$0.disableSticker();
        this.this$0.stickerView.removeAllViews();
        this.this$0.finish();
    }
}
