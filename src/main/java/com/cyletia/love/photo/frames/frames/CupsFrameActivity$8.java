/*
 * Confirms the frame being previewed by copying currentPos into selectedPos, which
 * CupsFrameActivity$9 later restores, then hides the frame list.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

class CupsFrameActivity$8 implements View.OnClickListener {
    public final CupsFrameActivity activity;

    public CupsFrameActivity$8(CupsFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.selectedPos = activity.currentPos;
        activity.cupsFramesLayout.setVisibility(View.GONE);
    }
}
