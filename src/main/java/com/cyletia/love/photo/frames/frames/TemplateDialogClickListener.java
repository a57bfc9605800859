/*
 * Forwards a dialog button click to one of three static TemplateFrameActivity handlers, chosen by
 * the action code, passing the activity, the dialog and the button index.
 */
package com.cyletia.love.photo.frames.frames;

import android.content.DialogInterface;

public final class TemplateDialogClickListener implements DialogInterface.OnClickListener {
    // Selects which activity handler the dialog click is forwarded to.
    public final int action;
    public final TemplateFrameActivity activity;

    public TemplateDialogClickListener(TemplateFrameActivity templateFrameActivity, int action) {
        this.action = action;
        this.activity = templateFrameActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Code 0 confirms the read-images permission and 1 the write-storage permission. Code 2
        // and any other value open the app settings.
        switch (this.action) {
            case 0:
                TemplateFrameActivity.onReadImagesPermissionConfirmed(this.activity, dialogInterface, i);
                return;
            case 1:
                TemplateFrameActivity.onWriteStoragePermissionConfirmed(this.activity, dialogInterface, i);
                return;
            default:
                TemplateFrameActivity.openAppSettings(this.activity, dialogInterface, i);
                return;
        }
    }
}
