/*
 * Forwards an editor action from one of two name fields to NameMatchActivity, picking the handler
 * by mode; the handler's boolean is returned as is, so it decides whether the action counts as
 * consumed.
 */
package com.cyletia.love.photo.frames.loveCalculator;

import android.view.KeyEvent;
import android.widget.TextView;

public final class NameMatchEditorActionListener implements TextView.OnEditorActionListener {
    public final int mode;
    public final NameMatchActivity activity;

    public NameMatchEditorActionListener(NameMatchActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        int mode = this.mode;
        NameMatchActivity activity = this.activity;
        switch (mode) {
            case 0:
                return NameMatchActivity.onName1EditorAction(activity, textView, i, keyEvent);
            // Every mode except 0 goes to the second name's handler.
            default:
                return NameMatchActivity.onName2EditorAction(activity, textView, i, keyEvent);
        }
    }
}
