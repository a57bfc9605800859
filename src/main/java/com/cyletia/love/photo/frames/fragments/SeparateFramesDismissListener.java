/*
 * Dismisses the stored dialog on any click of the view it is set on, whichever view that is.
 */
package com.cyletia.love.photo.frames.fragments;

import android.app.Dialog;
import android.view.View;

class SeparateFramesDismissListener implements View.OnClickListener {

    public final Dialog dialog;

    public SeparateFramesDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
