package com.cyletia.love.photo.frames.frames;

import android.view.View;

/**
 * Handles the sticker button by clearing current stickers and then opening the sticker picker.
 */
class CupsFrameActivity$4 implements View.OnClickListener {
    public final CupsFrameActivity activity;

    public CupsFrameActivity$4(CupsFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        activity.stickerContainer.removeAllViews();
        activity.disableSticker();
        CupsFrameActivity.openStickerPicker(activity);
    }
}
