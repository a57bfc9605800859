/*
 * Click handler that returns the screen to its bottom layout. It empties stickerView and hides the
 * dual-frame strip, both extra image views, the edit layout, the done icon, the filter list and
 * the seek bar. It then shows bottomLayout and disables the sticker.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

class DualFrameActivity$8 implements View.OnClickListener {

    public final DualFrameActivity activity;

    public DualFrameActivity$8(DualFrameActivity dualFrameActivity) {
        this.activity = dualFrameActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DualFrameActivity dualFrameActivity = this.activity;

        dualFrameActivity.stickerView.removeAllViews();
        // The check only guards the hide: if the strip is already hidden, nothing changes either
        // way.
        if (dualFrameActivity.dualFramesLayout.getVisibility() == View.VISIBLE) {
            dualFrameActivity.dualFramesLayout.setVisibility(View.GONE);
        }
        dualFrameActivity.galleryImage3.setVisibility(View.GONE);
        dualFrameActivity.galleryImage4.setVisibility(View.GONE);
        dualFrameActivity.bottomLayout.setVisibility(View.VISIBLE);
        dualFrameActivity.editLayout.setVisibility(View.GONE);
        dualFrameActivity.doneIcon.setVisibility(View.GONE);
        dualFrameActivity.filterRecycler.setVisibility(View.GONE);
        dualFrameActivity.seekBarLayout.setVisibility(View.GONE);
        dualFrameActivity.disableSticker();

    }
}
