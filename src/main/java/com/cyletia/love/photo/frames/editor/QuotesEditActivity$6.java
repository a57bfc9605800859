package com.cyletia.love.photo.frames.editor;

import android.app.Dialog;
import android.view.View;

/**
 * The buttons of QuotesEditActivity's exit dialog: No closes the dialog, Yes leaves the screen.
 */
public final class QuotesEditActivity$6 {

    public final QuotesEditActivity activity;

    public QuotesEditActivity$6(QuotesEditActivity activity) {
        this.activity = activity;
    }

    public static void onExitConfirmClick(QuotesEditActivity$6 listener, View view) {
        listener.activity.finish();
    }

    public static void dismissExitDialog(Dialog dialog, View view) {
        dialog.dismiss();
    }
}
