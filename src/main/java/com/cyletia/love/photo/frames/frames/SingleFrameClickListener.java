/*
 * Tab click handler for SingleFrameActivity that passes the stored index and offset, with the
 * clicked view, to the saturation tab handler for action 0, the contrast tab handler for 1, and
 * the filter tab handler for any other value.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

public final class SingleFrameClickListener implements View.OnClickListener {

    public final int action;
    public final SingleFrameActivity activity;
    /**
     * Index and offset are not read here; they pass unchanged to whichever handler runs.
     */
    public final int index;
    public final int offset;


    public SingleFrameClickListener(SingleFrameActivity activity, int index, int offset, int action) {
        this.action = action;
        this.activity = activity;
        this.index = index;
        this.offset = offset;
    }

    @Override
    public final void onClick(View view) {
        SingleFrameActivity a = activity;
        int i = index;
        int offset = this.offset;
        int action = this.action;

        if (action == 0) {
            SingleFrameActivity.onSaturationTabClick(a, i, offset, view);
        } else if (action == 1) {
            SingleFrameActivity.onContrastTabClick(a, i, offset, view);
        } else {
            SingleFrameActivity.onFilterTabClick(a, i, offset, view);
        }
    }
}
