package com.cyletia.love.photo.frames.frames;

import android.app.Dialog;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.cyletia.love.photo.frames.R;
import com.google.android.material.button.MaterialButton;

/**
 * Enabled from construction. Each back press unwinds one level: first the sub-panels, then the
 * edit panel, then the activity.
 */
class PipFrame$13 extends OnBackPressedCallback {
    public final PipFrame this$0;

    public PipFrame$13(PipFrame pipFrame) {
        super(true);
        this.this$0 = pipFrame;
    }

    static void finishActivity(PipFrame$13 callback, View view) {
        callback.this$0.finish();
    }

    static void dismissDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }

    @Override // androidx.activity.OnBackPressedCallback
    public void handleOnBackPressed() {
        // If any one of these three is visible, all of them close together.
        if (this.this$0.filterRecycler.getVisibility() == View.VISIBLE || this.this$0.seekBarLayout.getVisibility() == View.VISIBLE || this.this$0.singleFramesLayout.getVisibility() == View.VISIBLE) {
            this.this$0.filterRecycler.setVisibility(View.GONE);
            this.this$0.seekBarLayout.setVisibility(View.GONE);
            this.this$0.doneButton.setVisibility(View.GONE);
            this.this$0.singleFramesLayout.setVisibility(View.GONE);
            // Closing a sub-panel keeps currentPosition as savedPosition.
            this.this$0.savedPosition = this.this$0.currentPosition;
        } else if (this.this$0.editLayout.getVisibility() == View.VISIBLE) {
            this.this$0.editLayout.setVisibility(View.GONE);
            this.this$0.bottomLayout.setVisibility(View.VISIBLE);
        } else if (!this.this$0.ifPhoto) {
            // The exit dialog is shown only until the save was started; after it, back finishes
            // straight away.
            final Dialog dialog = new Dialog(this.this$0, R.style.ThemeWithCorners);
            dialog.setContentView(R.layout.exit_dialog);
            // Not cancelable, so only the No or Yes buttons close it.
            dialog.setCancelable(false);
            MaterialButton materialButton = (MaterialButton) dialog.findViewById(R.id.btnNoDialog);
            MaterialButton materialButton2 = (MaterialButton) dialog.findViewById(R.id.btnYesDialog);
            materialButton.setOnClickListener(new FrameDialogViewListener(dialog, 4));
            materialButton2.setOnClickListener(view -> {
                dismissDialog(dialog, view);
                finishActivity(this, view);
            });
            dialog.show();
        } else {
            this.this$0.finish();
        }
    }
}
