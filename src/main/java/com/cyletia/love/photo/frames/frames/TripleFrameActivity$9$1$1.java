/*
 * Click listener that dismisses the dialog it was built with. The no-internet dialog's OK button
 * uses it.
 */
package com.cyletia.love.photo.frames.frames;

import android.app.Dialog;
import android.view.View;

class TripleFrameActivity$9$1$1 implements View.OnClickListener {

    public final Dialog dialog;

    public TripleFrameActivity$9$1$1(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
