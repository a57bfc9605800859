/*
 * Dialog button callback that forwards the dialog and the pressed button index to a static
 * DualFrameActivity method picked by a fixed action code: 0 requests image-read permission, 1
 * requests write permission, and anything else opens the app's settings.
 */
package com.cyletia.love.photo.frames.frames;

import android.content.DialogInterface;

public final class DualFrameDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Fixed at construction and the button index is not inspected, so one instance always triggers
     * the same handler whichever button it is attached to.
     */
    public final int action;
    public final DualFrameActivity activity;

    public DualFrameDialogClickListener(DualFrameActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        final int action = DualFrameDialogClickListener.this.action;
        if (action == 0) {
            DualFrameActivity.launchReadImagesPermission(this.activity, dialogInterface, i);
        } else if (action == 1) {
            DualFrameActivity.launchWritePermission(this.activity, dialogInterface, i);
        } else {
            DualFrameActivity.openAppSettings(this.activity, dialogInterface, i);
        }
    }

}
