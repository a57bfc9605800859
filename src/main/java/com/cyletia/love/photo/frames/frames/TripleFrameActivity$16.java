/*
 * Handles back in three cases. An open frame list is closed and its shown frame is kept. When
 * editing is false, an exit dialog asks first. Otherwise the activity finishes at once.
 */
package com.cyletia.love.photo.frames.frames;

import android.app.Dialog;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.cyletia.love.photo.frames.R;

/**
 * Back: closes the frame list first, then asks before leaving unless a save was requested.
 */
class TripleFrameActivity$16 extends OnBackPressedCallback {

    public final TripleFrameActivity activity;

    /**
     * Finishes the activity; the Yes button calls it after dismissDialog.
     */
    public static void onViewClicked(TripleFrameActivity$16 callback, View view) {
        callback.activity.finish();
    }

    public static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public TripleFrameActivity$16(TripleFrameActivity tripleFrameActivity) {
        // true enables the callback from the moment it is made.
        super(true);
        activity = tripleFrameActivity;
    }

    @Override
    public void handleOnBackPressed() {
        if (activity.tripleFramesLayout.getVisibility() == View.VISIBLE) {
            activity.tripleFramesLayout.setVisibility(View.GONE);
            // Closing the list with back keeps the shown frame, as Done does.
            activity.lastPosition = activity.position;
            activity.bottomLayout.setVisibility(View.VISIBLE);
        } else if (!activity.editing) {
            // Only No, which dismisses the dialog, or Yes, which finishes the activity, closes it.
            Dialog dialog = new Dialog(activity, R.style.ThemeWithCorners);
            dialog.setContentView(R.layout.exit_dialog);
            dialog.setCancelable(false);
            // No is handled by FrameDialogViewListener with case 8.
            dialog.findViewById(R.id.btnNoDialog).setOnClickListener(new FrameDialogViewListener(dialog, 8));
            dialog.findViewById(R.id.btnYesDialog).setOnClickListener(view -> {
                dismissDialog(dialog, view);
                onViewClicked(this, view);
            });
            dialog.show();
        } else {
            // With editing true, back leaves without the dialog.
            activity.finish();
        }
    }
}
