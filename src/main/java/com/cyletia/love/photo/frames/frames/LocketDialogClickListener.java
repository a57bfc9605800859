package com.cyletia.love.photo.frames.frames;

import android.content.DialogInterface;

/**
 * Forwards a dialog button click and its button id to a LocketFrameActivity handler chosen by
 * action.
 */
public final class LocketDialogClickListener implements DialogInterface.OnClickListener {
    // Selects which activity handler the dialog click is forwarded to.
    public final int action;
    public final LocketFrameActivity activity;

    public LocketDialogClickListener(LocketFrameActivity locketFrameActivity, int action) {
        this.action = action;
        this.activity = locketFrameActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                LocketFrameActivity.requestImagesPermission(this.activity, dialogInterface, i);
                return;
            case 1:
                LocketFrameActivity.requestWriteStorage(this.activity, dialogInterface, i);
                return;
            // Any action besides 0 and 1 opens the app settings.
            default:
                LocketFrameActivity.openAppSettings(this.activity, dialogInterface, i);
                return;
        }
    }
}
