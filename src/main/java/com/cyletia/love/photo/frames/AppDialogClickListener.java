package com.cyletia.love.photo.frames;

import android.content.DialogInterface;

import com.cyletia.love.photo.frames.editor.EditorActivity;
import com.cyletia.love.photo.frames.editor.QuotesEditActivity;
import com.cyletia.love.photo.frames.fragments.Creations;
import com.cyletia.love.photo.frames.fragments.RandomFrames;
import com.cyletia.love.photo.frames.fragments.SeparateFrames;
import com.cyletia.love.photo.frames.frames.CupsFrameActivity;
import com.cyletia.love.photo.frames.frames.DualFrameActivity;
import com.cyletia.love.photo.frames.frames.LocketFrameActivity;

/**
 * One listener class for many screens' dialog buttons. The type alone picks both the screen and
 * the action, and no instance is held, so every target is a static handler.
 */
public final class AppDialogClickListener implements DialogInterface.OnClickListener {
    public final int type;

    public AppDialogClickListener(int type) {
        this.type = type;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Each value must stay tied to its handler. Changing a number silently redirects every
        // dialog built with it.
        switch (this.type) {
            case 0:
                FramesActivity.dismissRationaleDialog(dialogInterface, i);
                return;
            case 1:
                FramesActivity.dismissPermissionDialog(dialogInterface, i);
                return;
            case 2:
                FramesActivity.dismissImagesDialog(dialogInterface, i);
                return;
            case 3:
                FramesActivity.cancelDialog(dialogInterface, i);
                return;
            case 4:
                EditorActivity.dismissDialog(dialogInterface, i);
                return;
            case 5:
                EditorActivity.dismissPermissionDialog(dialogInterface, i);
                return;
            case 6:
                EditorActivity.cancelSettingsDialog(dialogInterface, i);
                return;
            case 7:
                QuotesEditActivity.dismissDialog(dialogInterface, i);
                return;
            case 8:
                QuotesEditActivity.dismissPermissionDialog(dialogInterface, i);
                return;
            case 9:
                QuotesEditActivity.cancelSettingsDialog(dialogInterface, i);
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
            case 13:
                RandomFrames.dismissDialog(dialogInterface, i);
                return;
            case 14:
                RandomFrames.dismissPermissionDialog(dialogInterface, i);
                return;
            case 15:
                RandomFrames.dismissSettingsDialog(dialogInterface, i);
                return;
            case 16:
                RandomFrames.cancelDialog(dialogInterface, i);
                return;
            case 17:
                SeparateFrames.dismissPermissionDialog(dialogInterface, i);
                return;
            case 18:
                SeparateFrames.dismissRationaleDialog(dialogInterface, i);
                return;
            case 19:
                SeparateFrames.dismissStorageDialog(dialogInterface, i);
                return;
            case 20:
                SeparateFrames.cancelSettingDialog(dialogInterface, i);
                return;
            case 21:
                CupsFrameActivity.dismissMediaDialog(dialogInterface, i);
                return;
            case 22:
                CupsFrameActivity.dismissStorageDialog(dialogInterface, i);
                return;
            case 23:
                CupsFrameActivity.cancelSettingsDialog(dialogInterface, i);
                return;
            case 24:
                DualFrameActivity.dismissRationaleDialog(dialogInterface, i);
                return;
            case 25:
                DualFrameActivity.dismissPermissionDialog(dialogInterface, i);
                return;
            case 26:
                DualFrameActivity.cancelSettingDialog(dialogInterface, i);
                return;
            case 27:
                LocketFrameActivity.dismissMediaDialog(dialogInterface, i);
                return;
            case 28:
                LocketFrameActivity.dismissStorageDialog(dialogInterface, i);
                return;
            // Every value outside 0 to 28 lands here, not only 29.
            default:
                LocketFrameActivity.cancelSettingsDialog(dialogInterface, i);
                return;
        }
    }
}
