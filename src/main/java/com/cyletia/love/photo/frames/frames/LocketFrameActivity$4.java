package com.cyletia.love.photo.frames.frames;

import android.app.Dialog;
import android.view.View;

import androidx.activity.OnBackPressedCallback;

import com.cyletia.love.photo.frames.R;
import com.google.android.material.button.MaterialButton;

/**
 * Provides custom logic for the device's Back button, including returning to the frame selection panel,
 * showing an exit confirmation, or finishing the activity.
 */
class LocketFrameActivity$4 extends OnBackPressedCallback {
    public final LocketFrameActivity activity;

    public LocketFrameActivity$4(LocketFrameActivity locketFrameActivity) {
        // Enabled from creation, so it intercepts every back press.
        super(true);
        this.activity = locketFrameActivity;
    }

    void onFinishClicked(View it) {
        
        this.activity.finish();
    }

    
    static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void handleOnBackPressed() {
        // Back first closes a visible frames panel and keeps the last tapped frame as selected.
        if (this.activity.framesLayout.getVisibility() == View.VISIBLE) {
            

            this.activity.framesLayout.setVisibility(View.GONE);
            this.activity.selectedPos = this.activity.currentPosition;
            this.activity.bottomLayoutParent.setVisibility(View.VISIBLE);
            
        } else if (!this.activity.isPosterBtn) {
            
            // Without a requested poster, back asks for confirmation; with one, it finishes at
            // once.
            Dialog dialog = new Dialog(this.activity, R.style.ThemeWithCorners);


            dialog.setContentView(R.layout.exit_dialog);
            // Only the buttons close it: no dismisses the dialog and yes finishes the activity.
            dialog.setCancelable(false);
            MaterialButton noBtn = dialog.findViewById(R.id.btnNoDialog);
            MaterialButton yesBtn = dialog.findViewById(R.id.btnYesDialog);


            noBtn.setOnClickListener(v -> dismissDialog(dialog, v));
            yesBtn.setOnClickListener(v -> {
                dismissDialog(dialog, v);
                onFinishClicked(v);
            });
            dialog.show();
           
        } else {
            this.activity.finish();
        }
    }
}
