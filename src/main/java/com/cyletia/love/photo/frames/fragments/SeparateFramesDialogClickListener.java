/*
 * Routes a dialog button press to one of five static SeparateFrames handlers, chosen by the
 * caseIndex fixed at construction. The owner, the dialog and the button id are passed through
 * unchanged, so each dialog needs its own instance with the right index.
 */
package com.cyletia.love.photo.frames.fragments;

import android.content.DialogInterface;

public final class SeparateFramesDialogClickListener implements DialogInterface.OnClickListener {
    public final int caseIndex;
    public final SeparateFrames owner;

    public SeparateFramesDialogClickListener(SeparateFrames owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int caseIndex = this.caseIndex;
        SeparateFrames owner = this.owner;
        // Indices 0 to 3 each have their own case. Any other value, including 4 or -1, falls
        // through to openSettingsFromDialog, so a new handler must get an explicit case placed
        // before the default.
        switch (caseIndex) {
            case 0:
                SeparateFrames.openAppSettings(owner, dialog, which);
                return;
            case 1:
                SeparateFrames.requestMediaPermissions(owner, dialog, which);
                return;
            case 2:
                SeparateFrames.requestReadImages(owner, dialog, which);
                return;
            case 3:
                SeparateFrames.requestWriteStoragePermission(owner, dialog, which);
                return;
            default:
                SeparateFrames.openSettingsFromDialog(owner, dialog, which);
                return;
        }
    }
}
