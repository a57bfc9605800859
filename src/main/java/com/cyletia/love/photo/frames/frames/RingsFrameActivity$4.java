/*
 * Confirms the frame choice: it stores selectedIndex as lastIndex, which the cancel path later
 * restores, and hides the frames panel.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

class RingsFrameActivity$4 implements View.OnClickListener {
    public final RingsFrameActivity activity;

    public RingsFrameActivity$4(RingsFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.lastIndex = this.activity.selectedIndex;
        this.activity.framesPanel.setVisibility(View.GONE);
    }
}
