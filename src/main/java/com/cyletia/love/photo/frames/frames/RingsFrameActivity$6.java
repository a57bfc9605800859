package com.cyletia.love.photo.frames.frames;

import android.app.Dialog;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.cyletia.love.photo.frames.R;
import com.google.android.material.button.MaterialButton;

/**
 * Intercepts the back press with three outcomes. It closes an open frames panel and confirms the
 * current frame, asks before leaving when saveRequested is false, or finishes at once when it is
 * true.
 */
class RingsFrameActivity$6 extends OnBackPressedCallback {
    public final RingsFrameActivity activity;

    /**
     * Used from the dialog's yes button lambda so the button ends the activity this callback
     * belongs to.
     */
    void finishActivity(View v) {
        activity.finish();
    }

    /**
     * Static because it needs only the dialog; the view argument is not read.
     */
    static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public RingsFrameActivity$6(RingsFrameActivity activity) {
        // true enables the callback from construction, so every back press reaches
        // handleOnBackPressed until it is disabled.
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        // Closing a visible frames panel keeps the current frame as lastIndex.
        if (activity.framesPanel.getVisibility() == View.VISIBLE) {
            activity.framesPanel.setVisibility(View.GONE);
            activity.lastIndex = activity.selectedIndex;
            // The bottom panel is shown again whenever the frames panel is closed from here.
            activity.bottomPanel.setVisibility(View.VISIBLE);
        } else if (!activity.saveRequested) {
            Dialog dialog = new Dialog(activity, R.style.ThemeWithCorners);
            dialog.setContentView(R.layout.exit_dialog);
            // The dialog cannot be cancelled, so back presses and outside taps do not close it;
            // one of the two buttons must be chosen.
            dialog.setCancelable(false);
            MaterialButton btnNoDialog = dialog.findViewById(R.id.btnNoDialog);
            MaterialButton btnYesDialog = dialog.findViewById(R.id.btnYesDialog);
            btnNoDialog.setOnClickListener(view -> dismissDialog(dialog, view));
            // Yes dismisses the dialog first and then finishes the activity.
            btnYesDialog.setOnClickListener(view -> {
                dismissDialog(dialog, view);
                finishActivity(view);
            });
            dialog.show();
        } else {
            activity.finish();
        }
    }
}
