/*
 * Back-press handler, enabled as soon as it is built, that closes the innermost open layer first.
 * Tool panels close first, then the edit layout. After that comes either an exit confirmation
 * dialog or, once ifPhoto is set, the end of the activity.
 */
package com.cyletia.love.photo.frames.frames;

import android.app.Dialog;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.cyletia.love.photo.frames.R;
import com.google.android.material.button.MaterialButton;

class PipFrame$13 extends OnBackPressedCallback {
    public final PipFrame frame;

    public PipFrame$13(PipFrame pipFrame) {
        super(true);
        this.frame = pipFrame;
    }

    /**
     * Static helpers called from the Yes button's lambda.
     */
    static void finishActivity(PipFrame$13 callback, View view) {
        callback.frame.finish();
    }

    static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    @Override // androidx.activity.OnBackPressedCallback
    public void handleOnBackPressed() {
        // If any one of these three is visible, all of them close together.
        if (this.frame.filterRecycler.getVisibility() == View.VISIBLE || this.frame.seekBarLayout.getVisibility() == View.VISIBLE || this.frame.singleFramesLayout.getVisibility() == View.VISIBLE) {
            this.frame.filterRecycler.setVisibility(View.GONE);
            this.frame.seekBarLayout.setVisibility(View.GONE);
            this.frame.doneButton.setVisibility(View.GONE);
            this.frame.singleFramesLayout.setVisibility(View.GONE);
            // This branch also hides Done and records currentPosition in savedPosition, which the
            // edit-layout branch does not do.
            this.frame.savedPosition = this.frame.currentPosition;
        } else if (this.frame.editLayout.getVisibility() == View.VISIBLE) {
            this.frame.editLayout.setVisibility(View.GONE);
            this.frame.bottomLayout.setVisibility(View.VISIBLE);
        } else if (!this.frame.ifPhoto) {
            // The exit dialog is shown only until the save was started; after it, back finishes
            // straight away.
            final Dialog dialog = new Dialog(this.frame, R.style.ThemeWithCorners);
            dialog.setContentView(R.layout.exit_dialog);
            // Not cancelable, so back presses and outside touches do not dismiss it, leaving its
            // two buttons to close it.
            dialog.setCancelable(false);
            MaterialButton materialButton = dialog.findViewById(R.id.btnNoDialog);
            MaterialButton materialButton2 = dialog.findViewById(R.id.btnYesDialog);
            // No closes through FrameDialogViewListener; Yes dismisses the dialog and then
            // finishes the activity.
            materialButton.setOnClickListener(new FrameDialogViewListener(dialog, 4));
            materialButton2.setOnClickListener(view -> {
                // Dismissing first keeps the dialog from staying attached to the finishing
                // activity's window.
                dismissDialog(dialog, view);
                finishActivity(this, view);
            });
            dialog.show();
        } else {
            this.frame.finish();
        }
    }
}
