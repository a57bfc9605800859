/*
 * View click listener for CupsFrameActivity. Index 0 calls onBackClick; any other value hands the
 * view to a CupsFrameActivity$5 built for the activity.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

public final class CupsFrameViewListener implements View.OnClickListener {
    public final CupsFrameActivity activity;
    public final int caseIndex;

    public CupsFrameViewListener(CupsFrameActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int caseIndex = this.caseIndex;
        CupsFrameActivity activity = this.activity;
        switch (caseIndex) {
            case 0:
                activity.onBackClick(view);
                return;
            default:
                // A new CupsFrameActivity$5 is constructed on every click rather than kept in a
                // field.
                new CupsFrameActivity$5(activity).onClick(view);
                return;
        }
    }
}
