/*
 * Maps a dialog button press to one of three QuotesEditActivity hooks chosen by action, passing
 * the dialog and button id through unchanged; 0 and 1 lead to the media and storage permission
 * requests, and any other value leads to the app settings hook.
 */
package com.cyletia.love.photo.frames.editor;

import android.content.DialogInterface;

public final class QuotesEditDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final QuotesEditActivity activity;

    public QuotesEditDialogClickListener(QuotesEditActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int action = this.action;
        QuotesEditActivity activity = this.activity;
        switch (action) {
            case 0:
                QuotesEditActivity.callOnReadMediaRequested(activity, dialog, which);
                return;
            case 1:
                QuotesEditActivity.callOnWriteStorageRequested(activity, dialog, which);
                return;
            default:
                QuotesEditActivity.callOpenAppSettings(activity, dialog, which);
                return;
        }
    }
}
