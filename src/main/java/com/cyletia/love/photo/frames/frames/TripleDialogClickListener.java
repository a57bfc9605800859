/*
 * Forwards a dialog button click to one of three static TripleFrameActivity handlers, chosen by
 * the action code, passing the activity, the dialog and the button index.
 */
package com.cyletia.love.photo.frames.frames;

import android.content.DialogInterface;

public final class TripleDialogClickListener implements DialogInterface.OnClickListener {
    // Selects which activity handler the dialog click is forwarded to.
    public final int action;
    public final TripleFrameActivity activity;

    public TripleDialogClickListener(TripleFrameActivity tripleFrameActivity, int action) {
        this.action = action;
        this.activity = tripleFrameActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Code 0 requests the image permission and 1 the storage permission. Code 2 and any other
        // value open the app settings.
        switch (this.action) {
            case 0:
                TripleFrameActivity.requestImagePermission(this.activity, dialogInterface, i);
                return;
            case 1:
                TripleFrameActivity.requestStoragePermission(this.activity, dialogInterface, i);
                return;
            default:
                TripleFrameActivity.openAppSettings(this.activity, dialogInterface, i);
                return;
        }
    }
}
