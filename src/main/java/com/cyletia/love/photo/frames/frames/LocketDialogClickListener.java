/*
 * Handles dialog button clicks for LocketFrameActivity. Depending on the action code, it either
 * asks for one permission through the activity's permissionLauncher or opens the app settings.
 */
package com.cyletia.love.photo.frames.frames;

import android.Manifest;
import android.content.DialogInterface;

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
        // Codes 0 and 1 use the same permissionLauncher and differ only in the permission string
        // passed. Every other code forwards the dialog and button index to openAppSettings.
        switch (this.action) {
            case 0:
                this.activity.permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
                return;
            case 1:
                this.activity.permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                return;
            default:
                this.activity.openAppSettings(dialogInterface, i);
                return;
        }
    }
}
