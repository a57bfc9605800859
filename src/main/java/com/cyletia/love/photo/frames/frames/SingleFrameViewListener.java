/*
 * Routes clicks on SingleFrameActivity controls to one of six static handlers, chosen by
 * caseIndex, passing the activity and the clicked view.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

public final class SingleFrameViewListener implements View.OnClickListener {
    public final SingleFrameActivity activity;
    public final int caseIndex;

    public SingleFrameViewListener(SingleFrameActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int caseIndex = this.caseIndex;
        SingleFrameActivity activity = this.activity;
        // Indices 0 to 4 reach back, text tab, sticker tab, save and photo tab. Every other value,
        // including 5 or -1, reaches onFramesTabClick.
        switch (caseIndex) {
            case 0:
                SingleFrameActivity.onBackClick(activity, view);
                return;
            case 1:
                SingleFrameActivity.onTextTabClick(activity, view);
                return;
            case 2:
                SingleFrameActivity.onStickerTabClick(activity, view);
                return;
            case 3:
                SingleFrameActivity.onSaveClick(activity, view);
                return;
            case 4:
                SingleFrameActivity.onPhotoTabClick(activity, view);
                return;
            default:
                SingleFrameActivity.onFramesTabClick(activity, view);
                return;
        }
    }
}
