/*
 * Closes the exit bottom sheet when its cancel button is tapped, leaving the activity running.
 */
package com.cyletia.love.photo.frames;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

class DismissClickListener implements View.OnClickListener {
    public final BottomSheetDialog dialog;

    DismissClickListener(BottomSheetDialog exitDialog) {
        this.dialog = exitDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
