/*
 * Forwards a click to one of two static handlers that receive the stored dialog and the clicked
 * view: kind 0 goes to EditorActivity$3, and any other kind goes to QuotesEditActivity$6.
 */
package com.cyletia.love.photo.frames.editor;

import android.app.Dialog;
import android.view.View;

public final class EditorDialogButtonListener implements View.OnClickListener {

    public final int kind;
    public final Dialog dialog;
    public EditorDialogButtonListener(Dialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                EditorActivity$3.onDialogButtonClick(this.dialog, view);
                return;
            default:
                QuotesEditActivity$6.dismissExitDialog(this.dialog, view);
                return;
        }
    }
}
