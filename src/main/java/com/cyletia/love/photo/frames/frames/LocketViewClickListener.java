/*
 * Routes clicks on LocketFrameActivity's buttons to one of nine instance handlers by the code
 * given at construction. The handlers cover back, photo replacement, text, sticker and save, plus
 * showing, hiding, cancelling or applying the frames list. The clicked view is passed through to
 * whichever handler runs.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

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
        // Codes 0 to 7 each map to one handler. Code 8 and every value outside 0 to 7 apply the
        // selected frame.
        switch (this.action) {
            case 0:
                this.activity.onBackClicked(view);
                return;
            case 1:
                this.activity.replacePhoto(view);
                return;
            case 2:
                this.activity.openTextDialog(view);
                return;
            case 3:
                this.activity.onStickerClicked(view);
                return;
            case 4:
                this.activity.onSaveClicked(view);
                return;
            case 5:
                this.activity.hideFramesList(view);
                return;
            case 6:
                this.activity.showFramesList(view);
                return;
            case 7:
                this.activity.cancelFramesList(view);
                return;
            default:
                this.activity.applySelectedFrame(view);
                return;
        }
    }
}
