/*
 * Turns dialog button presses into FramesActivity permission steps: requesting image or
 * read-images permission, confirming write storage, or opening settings. The activity, the dialog
 * and the pressed button index all go to a static handler chosen by type.
 */
package com.cyletia.love.photo.frames;

import android.content.DialogInterface;

public final class FramesDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final FramesActivity activity;

    public FramesDialogClickListener(FramesActivity framesActivity, int i) {
        this.type = i;
        this.activity = framesActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                FramesActivity.requestImagePermissions(this.activity, dialogInterface, i);
                return;
            case 1:
                FramesActivity.requestReadImagesPermission(this.activity, dialogInterface, i);
                return;
            case 2:
                FramesActivity.onWriteStorageConfirmed(this.activity, dialogInterface, i);
                return;
            case 3:
                FramesActivity.openSettingsFromDialog(this.activity, dialogInterface, i);
                return;
            // Every value other than 0 to 3, negatives included, goes to openAppSettings.
            default:
                FramesActivity.openAppSettings(this.activity, dialogInterface, i);
                return;
        }
    }
}
