/*
 * Routes clicks on RingsFrameActivity controls to one of seven instance methods, chosen by
 * caseIndex, passing the clicked view through unchanged.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

public final class RingsFrameViewListener implements View.OnClickListener {
    public final RingsFrameActivity activity;
    public final int caseIndex;

    public RingsFrameViewListener(RingsFrameActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int caseIndex = this.caseIndex;
        RingsFrameActivity activity = this.activity;
        // Indices 0 to 5 each have a case. Index 6 and every other value go to onFramesClick, so a
        // new control needs its own case placed before the default, or it silently reaches
        // onFramesClick.
        switch (caseIndex) {
            case 0:
                activity.clearStickersAndFinish(view);
                return;
            case 1:
                activity.onReplaceImageClick(view);
                return;
            case 2:
                activity.onTextClick(view);
                return;
            case 3:
                activity.onInterstitialClick(view);
                return;
            case 4:
                activity.onSaveClick(view);
                return;
            case 5:
                activity.onFramesToggleClick(view);
                return;
            default:
                activity.onFramesClick(view);
                return;
        }
    }
}
