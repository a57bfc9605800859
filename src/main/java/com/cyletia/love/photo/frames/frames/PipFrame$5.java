package com.cyletia.love.photo.frames.frames;

import android.view.View;

/**
 * Text button: clears the stickers' selection and opens the text bottom sheet.
 */
class PipFrame$5 implements View.OnClickListener {
    public final PipFrame this$0;

    public PipFrame$5(PipFrame pipFrame) {
        this.this$0 = pipFrame;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.this$0.stickerView.removeAllViews();
        this.this$0.disableSticker();
        PipFrame.accessShowEditTextDialog(this.this$0);
    }
}
