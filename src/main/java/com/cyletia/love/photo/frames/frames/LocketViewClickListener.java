package com.cyletia.love.photo.frames.frames;

import android.view.View;

/**
 * Dispatches clicks from nine LocketFrameActivity controls. The action chooses the handler, and
 * the clicked view is forwarded unchanged.
 */
public final class LocketViewClickListener implements View.OnClickListener {
    // Selects which activity handler the click is forwarded to.
    public final int action;
    public final LocketFrameActivity activity;

    public LocketViewClickListener(LocketFrameActivity locketFrameActivity, int action) {
        this.action = action;
        this.activity = locketFrameActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                LocketFrameActivity.onCloseClicked(this.activity, view);
                return;
            case 1:
                LocketFrameActivity.pickReplacementImage(this.activity, view);
                return;
            case 2:
                LocketFrameActivity.openTextDialog(this.activity, view);
                return;
            case 3:
                LocketFrameActivity.onNextClicked(this.activity, view);
                return;
            case 4:
                LocketFrameActivity.onSaveClicked(this.activity, view);
                return;
            case 5:
                LocketFrameActivity.hideFramesList(this.activity, view);
                return;
            case 6:
                LocketFrameActivity.showFramesList(this.activity, view);
                return;
            case 7:
                LocketFrameActivity.cancelFramesList(this.activity, view);
                return;
            // Action 8, and any unlisted value, applies the selected frame. An out-of-range action
            // lands here instead of failing.
            default:
                LocketFrameActivity.applySelectedFrame(this.activity, view);
                return;
        }
    }
}
