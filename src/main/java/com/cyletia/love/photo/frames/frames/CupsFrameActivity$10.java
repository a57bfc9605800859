/*
 * Handles back presses on the cups frame screen by checking three cases in order: an open frame
 * list, an unsaved picture, and a saved one. The two static helpers are what the exit dialog's Yes
 * button runs: it dismisses first, then finishes.
 */
package com.cyletia.love.photo.frames.frames;

import android.app.Dialog;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.cyletia.love.photo.frames.R;
import com.google.android.material.button.MaterialButton;

/**
 * Back first closes the frame list, keeping the previewed frame; then asks before leaving unless
 * the picture was saved.
 */
class CupsFrameActivity$10 extends OnBackPressedCallback {
    public final CupsFrameActivity activity;

    public CupsFrameActivity$10(CupsFrameActivity activity) {
        // Passing true makes the callback enabled from the start, so it takes back presses as soon
        // as it is registered.
        super(true);
        this.activity = activity;
    }

    static void onViewClicked(CupsFrameActivity$10 callback, View view) {
        callback.activity.finish();
    }

    static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    @Override
    public void handleOnBackPressed() {
        if (activity.cupsFramesLayout.getVisibility() == View.VISIBLE) {
            activity.cupsFramesLayout.setVisibility(View.GONE);
            // selectedPos is set back to currentPos whenever the list is closed this way.
            activity.selectedPos = activity.currentPos;
            activity.bottomLayout.setVisibility(View.VISIBLE);
        } else if (!activity.saveClicked) {
            Dialog dialog = new Dialog(activity, R.style.ThemeWithCorners);
            dialog.setContentView(R.layout.exit_dialog);
            // Not cancelable, so neither back nor an outside tap closes the dialog; only No or Yes
            // does.
            dialog.setCancelable(false);
            MaterialButton btnNoDialog = dialog.findViewById(R.id.btnNoDialog);
            MaterialButton btnYesDialog = dialog.findViewById(R.id.btnYesDialog);
            btnNoDialog.setOnClickListener(new FrameDialogViewListener(dialog, 0));
            // Yes dismisses the dialog before finishing, so it is not left showing over a
            // finishing activity.
            btnYesDialog.setOnClickListener(view -> {
                dismissDialog(dialog, view);
                onViewClicked(this, view);
            });
            dialog.show();
        } else {
            // After a save, back closes the screen directly, with no dialog.
            activity.finish();
        }
    }
}
