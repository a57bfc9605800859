package com.cyletia.love.photo.frames.editor;

import android.content.DialogInterface;

import com.cyletia.love.photo.frames.frames.CupsFrameActivity;
import com.cyletia.love.photo.frames.frames.DualFrameActivity;
import com.cyletia.love.photo.frames.frames.LocketFrameActivity;
import com.cyletia.love.photo.frames.frames.PipFrame;
import com.cyletia.love.photo.frames.frames.RingsFrameActivity;
import com.cyletia.love.photo.frames.frames.SingleFrameActivity;
import com.cyletia.love.photo.frames.frames.TemplateFrameActivity;
import com.cyletia.love.photo.frames.frames.TripleFrameActivity;

/**
 * When a dialog is shown, calls the static onDialogShown of one screen chosen by kind. No activity
 * is held.
 */
public final class EditorDialogShowListener implements DialogInterface.OnShowListener {

    public final int kind;
    public EditorDialogShowListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // Here kind 8 selects TripleFrameActivity explicitly, and any other value outside 0 to 8
        // is the collage's kind. So the shared "default is TripleFrameActivity" rule does not
        // apply in this class.
        switch (this.kind) {
            case 0:
                EditorActivity.onDialogShown(dialogInterface);
                return;
            case 1:
                CupsFrameActivity.expandBottomSheet(dialogInterface);
                return;
            case 2:
                DualFrameActivity.expandBottomSheet(dialogInterface);
                return;
            case 3:
                LocketFrameActivity.onDialogShown(dialogInterface);
                return;
            case 4:
                PipFrame.onTextDialogShown(dialogInterface);
                return;
            case 5:
                RingsFrameActivity.expandBottomSheet(dialogInterface);
                return;
            case 6:
                SingleFrameActivity.expandBottomSheet(dialogInterface);
                return;
            case 7:
                TemplateFrameActivity.expandBottomSheet(dialogInterface);
                return;
            case 8:
                TripleFrameActivity.expandBottomSheet(dialogInterface);
                return;
            // The plain collage screen opens no text sheet of its own; a sheet shown for it
            // expands as the editor's does.
            default:
                EditorActivity.onDialogShown(dialogInterface);
                return;
        }
    }
}
