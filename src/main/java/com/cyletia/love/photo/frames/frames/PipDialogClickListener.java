/*
 * Forwards a dialog button click to one of three static PipFrame handlers, chosen by the action
 * code, passing the activity, the dialog and the button index.
 */
package com.cyletia.love.photo.frames.frames;

import android.content.DialogInterface;

public final class PipDialogClickListener implements DialogInterface.OnClickListener {
    // Selects which activity handler the dialog click is forwarded to.
    public final int action;
    public final PipFrame activity;

    public PipDialogClickListener(PipFrame pipFrame, int action) {
        this.action = action;
        this.activity = pipFrame;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Code 0 handles the settings dialog, 1 the read-permission rationale, and 2 and any other
        // value the write-permission rationale.
        switch (this.action) {
            case 0:
                PipFrame.onSettingsGranted(this.activity, dialogInterface, i);
                return;
            case 1:
                PipFrame.onReadRationaleAccepted(this.activity, dialogInterface, i);
                return;
            default:
                PipFrame.onWriteRationaleAccepted(this.activity, dialogInterface, i);
                return;
        }
    }
}
