/*
 * Dialog button callback for SingleFrameActivity: action 0 requests image permission, 1 requests
 * storage permission, and any other value opens the app settings, each handler receiving the
 * dialog and the button index.
 */
package com.cyletia.love.photo.frames.frames;

import android.content.DialogInterface;

public final class SingleFrameDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final SingleFrameActivity activity;

    public SingleFrameDialogClickListener(SingleFrameActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index i is not examined here, so the same handler runs whichever dialog
        // button this listener is attached to.
        final int action = SingleFrameDialogClickListener.this.action;

        if (action == 0) {
            SingleFrameActivity.requestImagePermission(activity, dialogInterface, i);
        } else if (action == 1) {
            SingleFrameActivity.requestStoragePermission(activity, dialogInterface, i);
        } else {
            SingleFrameActivity.openAppSettings(activity, dialogInterface, i);
        }
    }
}
