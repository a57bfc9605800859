/*
 * Handles share-screen clicks that act on a dialog or an animated image. It passes the stored
 * owner, a second object and the clicked view to a static handler chosen by type.
 */
package com.cyletia.love.photo.frames;

import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

public final class ShareDialogClickListener implements View.OnClickListener {
    public final int type;
    public final Object owner;
    /**
     * Typed as KeyEvent.Callback because both Dialog and ImageView implement that interface, so
     * one field can carry either.
     */
    public final KeyEvent.Callback callback;

    public ShareDialogClickListener(Object obj, KeyEvent.Callback callback, int i) {
        this.type = i;
        this.owner = obj;
        this.callback = callback;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            // Type 0 needs a ShareActivity.DeleteAnimationListener owner and a Dialog. Any other type needs a
            // ShareActivity and an ImageView.
            case 0:
                ShareActivity.DeleteAnimationListener.onDialogActionClick((ShareActivity.DeleteAnimationListener) this.owner, (Dialog) this.callback, view);
                return;
            default:
                ShareActivity.openMainWithAnimation((ShareActivity) this.owner, (ImageView) this.callback, view);
                return;
        }
    }
}
