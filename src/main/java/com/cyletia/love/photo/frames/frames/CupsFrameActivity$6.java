package com.cyletia.love.photo.frames.frames;

import android.view.View;

/**
 * Clears stickers and collapses the frame list if it is open.
 */
class CupsFrameActivity$6 implements View.OnClickListener {
    public final CupsFrameActivity activity;

    public CupsFrameActivity$6(CupsFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.stickerContainer.removeAllViews();
        if (activity.frameListLayout.getVisibility() == 0) {
            activity.frameListLayout.setVisibility(View.GONE);
        }
        activity.disableSticker();
    }
}
