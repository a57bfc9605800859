package com.cyletia.love.photo.frames.editor;

import android.app.Dialog;
import android.view.View;

/**
 * The buttons of EditorActivity's exit dialog: No closes the dialog, Yes leaves the screen.
 */
public final class EditorActivity$3 {

    public final EditorActivity activity;

    public EditorActivity$3(EditorActivity activity) {
        this.activity = activity;
    }

    public static void onViewClick(EditorActivity$3 listener, View view) {
        listener.activity.finish();
    }

    public static void onDialogButtonClick(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
