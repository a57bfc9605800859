/*
 * Closes the no-internet dialog from its button; the dialog is created non-cancelable, so this
 * button is how the user closes it.
 */
package com.cyletia.love.photo.frames.frames;

import android.app.Dialog;
import android.view.View;

class CupsFrameActivity$7$1$1 implements View.OnClickListener {
    public final Dialog dialog;

    public CupsFrameActivity$7$1$1(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
