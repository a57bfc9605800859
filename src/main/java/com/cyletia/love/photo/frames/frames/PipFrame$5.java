package com.cyletia.love.photo.frames.frames;

import android.view.View;

/**
 * Text button: clears the stickers' selection and opens the text bottom sheet.
 */
class PipFrame$5 implements View.OnClickListener {
    public final PipFrame frame;

    public PipFrame$5(PipFrame pipFrame) {
        this.frame = pipFrame;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.frame.stickerView.removeAllViews();
        this.frame.disableSticker();
        PipFrame.accessShowEditTextDialog(this.frame);
    }
}
