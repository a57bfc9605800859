/*
 * Dialog button listener for CupsFrameActivity that calls one of three activity methods, chosen by
 * caseIndex, forwarding the dialog and the button id.
 */
package com.cyletia.love.photo.frames.frames;

import android.content.DialogInterface;

public final class CupsFrameDialogListener implements DialogInterface.OnClickListener {
    public final CupsFrameActivity activity;
    public final int caseIndex;

    public CupsFrameDialogListener(CupsFrameActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int caseIndex = this.caseIndex;
        CupsFrameActivity activity = this.activity;
        // Index 0 reaches openAppSettings and 1 reaches requestReadMediaPermission. Every other
        // value, including 2 or -1, reaches requestWriteStoragePermission.
        switch (caseIndex) {
            case 0:
                activity.openAppSettings(dialog, which);
                return;
            case 1:
                activity.requestReadMediaPermission(dialog, which);
                return;
            default:
                activity.requestWriteStoragePermission(dialog, which);
                return;
        }
    }
}
