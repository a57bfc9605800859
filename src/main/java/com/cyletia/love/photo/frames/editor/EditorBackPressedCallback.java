package com.cyletia.love.photo.frames.editor;

import android.app.Dialog;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.cyletia.love.photo.frames.R;
import com.google.android.material.button.MaterialButton;

/**
 * Each back press unwinds one level: the seek bar or filter panel, then the edit bar, then the
 * screen. Leaving asks first through the exit dialog, unless a save was started.
 */
public class EditorBackPressedCallback extends OnBackPressedCallback {

    public final EditorActivity activity;

    public EditorBackPressedCallback(EditorActivity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        if (activity.seekBarLayout.getVisibility() == View.VISIBLE || activity.filterRecyclerView.getVisibility() == View.VISIBLE) {
            activity.seekBarLayout.setVisibility(View.GONE);
            activity.filterRecyclerView.setVisibility(View.GONE);
        } else if (activity.editLayout.getVisibility() == View.VISIBLE) {
            activity.editLayout.setVisibility(View.GONE);
            activity.bottomLayout.setVisibility(View.VISIBLE);
        } else if (!activity.isSaving) {
            Dialog dialog = new Dialog(activity, R.style.ThemeWithCorners);
            dialog.setContentView(R.layout.exit_dialog);
            // Not cancelable, so only No or Yes closes it.
            dialog.setCancelable(false);
            MaterialButton noButton = dialog.findViewById(R.id.btnNoDialog);
            MaterialButton yesButton = dialog.findViewById(R.id.btnYesDialog);
            noButton.setOnClickListener(new EditorDialogButtonListener(dialog, 0));
            yesButton.setOnClickListener(view -> {
                EditorActivity$3.onDialogButtonClick(dialog, view);
                EditorActivity$3.onViewClick(new EditorActivity$3(activity), view);
            });
            dialog.show();
        } else {
            activity.finish();
        }
    }
}
