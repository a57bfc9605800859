package com.cyletia.love.photo.frames;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.view.View;
import android.view.animation.Animation;

import com.google.android.material.button.MaterialButton;

import java.io.File;

/**
 * Listens to the delete icon's bounce. When it ends, asks before deleting the shown creation; Yes
 * deletes the file and returns deleted=true to Creations, No only closes the dialog.
 */
class ShareActivity$3 implements Animation.AnimationListener {
    public final ShareActivity activity;

    ShareActivity$3(ShareActivity shareActivity) {
        this.activity = shareActivity;
    }

    public static void dismissDialogClick(Dialog dialog, View view) {
        dialog.dismiss();
    }

    public static void onDialogActionClick(ShareActivity$3 listener, Dialog dialog, View view) {
        dialog.dismiss();
        ShareActivity activity = listener.activity;
        String path = activity.getIntent().getStringExtra("uri");
        if (path != null && new File(path).delete()) {
            // Drops the picture from the media index as well.
            MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{path}, null, null);
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("deleted", true));
        }
        activity.finish();
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        Dialog dialog = new Dialog(activity, R.style.ThemeWithCorners);
        dialog.setContentView(R.layout.delete_dialog);
        MaterialButton noButton = dialog.findViewById(R.id.btnNoDialog);
        MaterialButton yesButton = dialog.findViewById(R.id.btnYesDialog);
        noButton.setOnClickListener(new DialogClickListener(dialog, 0));
        yesButton.setOnClickListener(new ShareDialogClickListener(this, dialog, 0));
        dialog.show();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
