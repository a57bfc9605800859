/*
 * Click listener that dismisses the Dialog passed to its constructor. The non-cancelable
 * no-internet dialog uses it as its close action.
 */
package com.cyletia.love.photo.frames.frames;

import android.app.Dialog;
import android.view.View;

class DualFrameActivity$9$1 implements View.OnClickListener {

    public final Dialog dialog;

    public DualFrameActivity$9$1(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.dialog.dismiss();
    }
}
