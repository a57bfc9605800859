/*
 * Acts as a shared dialog-button listener for several screens and holds no activity reference. The
 * integer code given at construction decides what happens: a static handler in PipFrame,
 * RingsFrameActivity, SingleFrameActivity, TripleFrameActivity, NameMatchActivity or
 * GalleryActivity runs, or the dialog is dismissed or cancelled directly. The only state is that
 * code, so one instance per code can be attached to any dialog that needs that behaviour.
 */
package com.cyletia.love.photo.frames.frames;

import android.content.DialogInterface;

import com.cyletia.love.photo.frames.loveCalculator.NameMatchActivity;
import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryActivity;

public final class FrameDialogDispatcher implements DialogInterface.OnClickListener {
    // Selects which static dialog handler the click is forwarded to.
    public final int action;

    public FrameDialogDispatcher(int action) {
        this.action = action;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Some codes behave the same way: 3 and 5 both reach
        // RingsFrameActivity.cancelSettingDialog, and 6, 7, 9 and 11 all just dismiss.
        switch (this.action) {
            case 0:
                PipFrame.onSettingsCancelled(dialogInterface, i);
                return;
            case 1:
                PipFrame.onReadRationaleDeclined(dialogInterface, i);
                return;
            case 2:
                PipFrame.onWriteRationaleDeclined(dialogInterface, i);
                return;
            case 3:
                RingsFrameActivity.cancelSettingDialog(dialogInterface, i);
                return;
            case 4:
                RingsFrameActivity.dismissPermissionRationale(dialogInterface, i);
                return;
            case 5:
                RingsFrameActivity.cancelSettingDialog(dialogInterface, i);
                return;
            case 6:
                dialogInterface.dismiss();
                return;
            case 7:
                dialogInterface.dismiss();
                return;
            case 8:
                SingleFrameActivity.cancelSettingsDialog(dialogInterface, i);
                return;
            case 9:
                dialogInterface.dismiss();
                return;
            case 10:
                // Code 10 cancels instead of dismissing, which also notifies any cancel listener
                // registered on the dialog before it closes.
                dialogInterface.cancel();
                return;
            case 11:
                dialogInterface.dismiss();
                return;
            case 12:
                TripleFrameActivity.dismissPhotoRationale(dialogInterface, i);
                return;
            case 13:
                TripleFrameActivity.dismissStorageRationale(dialogInterface, i);
                return;
            case 14:
                TripleFrameActivity.cancelSettingsDialog(dialogInterface, i);
                return;
            case 15:
                NameMatchActivity.onImagesRationaleDeclined(dialogInterface, i);
                return;
            case 16:
                NameMatchActivity.onStorageRationaleDeclined(dialogInterface, i);
                return;
            case 17:
                NameMatchActivity.onSettingsDialogCancel(dialogInterface, i);
                return;
            default:
                // Every code not listed, including negative values and anything above 17, falls
                // through to GalleryActivity.onCancelClick.
                GalleryActivity.onCancelClick(dialogInterface, i);
                return;
        }
    }
}
