/*
 * Click handler that clears all stickers, hides the frame list when it is visible, then disables
 * sticker editing.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

class CupsFrameActivity$6 implements View.OnClickListener {
    public final CupsFrameActivity activity;

    public CupsFrameActivity$6(CupsFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.stickerView.removeAllViews();
        if (activity.cupsFramesLayout.getVisibility() == View.VISIBLE) {
            activity.cupsFramesLayout.setVisibility(View.GONE);
        }
        activity.disableSticker();
    }
}
