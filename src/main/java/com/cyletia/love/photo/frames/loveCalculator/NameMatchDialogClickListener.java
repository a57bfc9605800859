/*
 * Routes a dialog button press to one of three static handlers on NameMatchActivity, chosen by the
 * mode fixed at construction, so one class serves several dialogs and each handler gets the
 * activity, dialog and button index unchanged.
 */
package com.cyletia.love.photo.frames.loveCalculator;

import android.content.DialogInterface;

public final class NameMatchDialogClickListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final NameMatchActivity activity;

    public NameMatchDialogClickListener(NameMatchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int mode = this.mode;
        NameMatchActivity activity = this.activity;
        switch (mode) {
            case 0:
                NameMatchActivity.onImagesPermissionAccepted(activity, dialogInterface, i);
                return;
            case 1:
                NameMatchActivity.onStoragePermissionAccepted(activity, dialogInterface, i);
                return;
            // Any mode other than 0 or 1, negative values included, reaches the settings handler.
            default:
                NameMatchActivity.onSettingsAccepted(activity, dialogInterface, i);
                return;
        }
    }
}
