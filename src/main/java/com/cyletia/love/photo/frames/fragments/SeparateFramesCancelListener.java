/*
 * Closes the stored dialog when the view it is set on is clicked; it keeps no other state.
 */
package com.cyletia.love.photo.frames.fragments;

import android.app.Dialog;
import android.view.View;

class SeparateFramesCancelListener implements View.OnClickListener {

    public final Dialog dialog;

    public SeparateFramesCancelListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
