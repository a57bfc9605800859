/*
 * Binds a DualFrameActivity, a position index and an offset to a click, and on click forwards all
 * three plus the clicked view to one of three static handlers on that activity, chosen by the
 * action code.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

public final class DualFrameClickListener implements View.OnClickListener {

    public final int action;
    public final DualFrameActivity activity;
    public final int index;
    public final int offset;

    public DualFrameClickListener(DualFrameActivity activity, int index, int offset, int action) {
        this.action = action;
        this.activity = activity;
        this.index = index;
        this.offset = offset;
    }

    @Override
    public final void onClick(View view) {
        DualFrameActivity a = activity;
        int i = index;
        int offset = this.offset;
        int action = this.action;
        // Action 0 goes to the brightness handler and 1 to the adjustment handler; any other
        // value, negatives included, goes to the filter handler.
        if (action == 0) {
            DualFrameActivity.onBrightnessClick(a, i, offset, view);
        } else if (action == 1) {
            DualFrameActivity.onAdjustmentClick(a, i, offset, view);
        } else {
            DualFrameActivity.onFilterClick(a, i, offset, view);
        }
    }
}
