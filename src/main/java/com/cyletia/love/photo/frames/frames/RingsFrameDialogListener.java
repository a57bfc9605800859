/*
 * Dialog button listener for RingsFrameActivity that calls one of three activity methods, chosen
 * by caseIndex, forwarding the dialog and the button id.
 */
package com.cyletia.love.photo.frames.frames;

import android.content.DialogInterface;

public final class RingsFrameDialogListener implements DialogInterface.OnClickListener {
    public final RingsFrameActivity activity;
    public final int caseIndex;

    public RingsFrameDialogListener(RingsFrameActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int caseIndex = this.caseIndex;
        RingsFrameActivity activity = this.activity;
        // Index 0 reaches openAppSettings and 1 reaches requestReadImagesPermission. Every other
        // value, including 2 or -1, reaches requestWritePermission.
        switch (caseIndex) {
            case 0:
                activity.openAppSettings(dialog, which);
                return;
            case 1:
                activity.requestReadImagesPermission(dialog, which);
                return;
            default:
                activity.requestWritePermission(dialog, which);
                return;
        }
    }
}
