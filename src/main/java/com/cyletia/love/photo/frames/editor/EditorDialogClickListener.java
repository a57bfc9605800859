/*
 * Forwards a DialogInterface button click, along with its dialog and button index, to one of three
 * static EditorActivity handlers picked by the kind.
 */
package com.cyletia.love.photo.frames.editor;

import android.content.DialogInterface;

public final class EditorDialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final EditorActivity activity;
    public EditorDialogClickListener(EditorActivity editorActivity, int kind) {
        this.kind = kind;
        this.activity = editorActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Only 0 and 1 have their own branch; 2 and every other value reach the third handler.
        switch (this.kind) {
            case 0:
                EditorActivity.onFirstDialogClick(this.activity, dialogInterface, i);
                return;
            case 1:
                EditorActivity.onSecondDialogClick(this.activity, dialogInterface, i);
                return;
            default:
                EditorActivity.onThirdDialogClick(this.activity, dialogInterface, i);
                return;
        }
    }
}
