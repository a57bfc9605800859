package com.cyletia.love.photo.frames.frames;

import android.view.View;

/**
 * Handles the text button by clearing current stickers and then opening the text dialog.
 */
class CupsFrameActivity$4 implements View.OnClickListener {
    public final CupsFrameActivity activity;

    public CupsFrameActivity$4(CupsFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        activity.stickerView.removeAllViews();
        activity.disableSticker();
        activity.showEditTextDialog();
    }
}
