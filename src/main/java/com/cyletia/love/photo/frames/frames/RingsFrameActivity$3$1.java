/*
 * Dismisses the dialog given to it when the button is clicked. The dialog is held in a field so
 * the listener needs no other state.
 */
package com.cyletia.love.photo.frames.frames;

import android.app.Dialog;
import android.view.View;

class RingsFrameActivity$3$1 implements View.OnClickListener {

    public final Dialog dialog;

    public RingsFrameActivity$3$1(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
