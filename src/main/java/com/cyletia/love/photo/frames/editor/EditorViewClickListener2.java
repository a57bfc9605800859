/*
 * Sends a click to one of four static handlers chosen by clickId, and casts host to the type that
 * handler takes, so one listener class serves several screens.
 */
package com.cyletia.love.photo.frames.editor;

import android.view.View;
import android.widget.FrameLayout;

public final class EditorViewClickListener2 implements View.OnClickListener {
    public final int clickId;
    public final Object host;

    public EditorViewClickListener2(Object obj, int i) {
        this.clickId = i;
        this.host = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ids 0 to 2 each pick a fixed handler, and any other id goes to QuotesActivity; host must
        // match the chosen cast or onClick throws ClassCastException.
        switch (this.clickId) {
            case 0:
                EditorActivity$3.onViewClick((EditorActivity$3) this.host, view);
                return;
            case 1:
                QuotesEditActivity$6.onExitConfirmClick((QuotesEditActivity$6) this.host, view);
                return;
            case 2:
                EditorActivity.onFrameLayoutClick(view, (FrameLayout) this.host);
                return;
            default:
                QuotesActivity.onBackClick((QuotesActivity) this.host, view);
                return;
        }
    }
}
