/*
 * Closes a Dialog from a view click by passing the captured dialog and the clicked view to one of
 * two static handlers.
 */
package com.cyletia.love.photo.frames;

import android.app.Dialog;
import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int type;
    public final Dialog dialog;

    /**
     * The dialog is held for the listener's lifetime, so each instance belongs to a single dialog.
     */
    public DialogClickListener(Dialog dialog, int i) {
        this.type = i;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // 0 uses ShareActivity.DeleteAnimationListener's handler. Any other value uses FramesActivity's.
        switch (this.type) {
            case 0:
                ShareActivity.DeleteAnimationListener.dismissDialogClick(this.dialog, view);
                return;
            default:
                FramesActivity.dismissDialogOnClick(this.dialog, view);
                return;
        }
    }
}
