/*
 * Serves as one shared button listener for dialogs on several screens, choosing the action by a
 * numeric kind fixed at construction. Kinds 0 to 12 pass the dialog and the pressed button index
 * to static handlers in FramesActivity, EditorActivity, QuotesEditActivity and Creations. The
 * remaining kinds act on the dialog directly. The listener holds no activity reference, so every
 * handler it reaches is static and works only from the dialog and the button index.
 */
package com.cyletia.love.photo.frames;

import android.content.DialogInterface;

import com.cyletia.love.photo.frames.editor.EditorActivity;
import com.cyletia.love.photo.frames.editor.QuotesEditActivity;
import com.cyletia.love.photo.frames.fragments.Creations;

public final class AppDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;

    /**
     * Any int is accepted. Values outside 0 to 28, negatives included, fall to the default branch
     * and cancel the dialog.
     */
    public AppDialogClickListener(int type) {
        this.type = type;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.type) {
            case 0:
                FramesActivity.dismissRationaleDialog(dialogInterface, i);
                return;
            case 1:
                FramesActivity.dismissStorageDialog(dialogInterface, i);
                return;
            case 2:
                FramesActivity.dismissImagesDialog(dialogInterface, i);
                return;
            case 3:
                FramesActivity.cancelDialog(dialogInterface, i);
                return;
            case 4:
                // Kinds 4 and 5 reach the same EditorActivity handler, so swapping them changes
                // nothing.
                EditorActivity.dismissDialog(dialogInterface, i);
                return;
            case 5:
                EditorActivity.dismissDialog(dialogInterface, i);
                return;
            case 6:
                EditorActivity.cancelSettingsDialog(dialogInterface, i);
                return;
            case 7:
                QuotesEditActivity.callDismissDialog(dialogInterface, i);
                return;
            case 8:
                QuotesEditActivity.callDismissPermissionDialog(dialogInterface, i);
                return;
            case 9:
                QuotesEditActivity.callCancelSettingsDialog(dialogInterface, i);
                return;
            case 10:
                Creations.cancelSettingDialog(dialogInterface, i);
                return;
            case 11:
                Creations.dismissStorageDialog(dialogInterface, i);
                return;
            case 12:
                Creations.dismissMediaDialog(dialogInterface, i);
                return;
            // RandomFrames, SeparateFrames and the Cups, Dual and Locket editors hold no such
            // handlers, so kinds 13 and up dismiss or cancel the dialog themselves.
            case 13:
                dialogInterface.dismiss();
                return;
            case 14:
                dialogInterface.dismiss();
                return;
            case 15:
                dialogInterface.dismiss();
                return;
            case 16:
                // Among the direct kinds, 16, 20, 23 and 26 call cancel rather than dismiss. By
                // the DialogInterface contract, cancel also fires any cancel listener set on the
                // dialog, while dismiss only closes it.
                dialogInterface.cancel();
                return;
            case 17:
                dialogInterface.dismiss();
                return;
            case 18:
                dialogInterface.dismiss();
                return;
            case 19:
                dialogInterface.dismiss();
                return;
            case 20:
                dialogInterface.cancel();
                return;
            case 21:
                dialogInterface.dismiss();
                return;
            case 22:
                dialogInterface.dismiss();
                return;
            case 23:
                dialogInterface.cancel();
                return;
            case 24:
                dialogInterface.dismiss();
                return;
            case 25:
                dialogInterface.dismiss();
                return;
            case 26:
                dialogInterface.cancel();
                return;
            case 27:
                dialogInterface.dismiss();
                return;
            case 28:
                dialogInterface.dismiss();
                return;
            default:
                // The default cancels, so an unexpected kind still closes the dialog but also
                // triggers its cancel listener.
                dialogInterface.cancel();
                return;
        }
    }
}
