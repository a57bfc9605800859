/*
 * Routes a view click to one of three close or exit handlers, picked by the type fixed at
 * construction, with the stored target cast to the class that handler expects.
 */
package com.cyletia.love.photo.frames;

import android.view.View;

public final class ActivityClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ActivityClickListener(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        // Each cast happens inside its branch, so a target of the wrong class only fails with
        // ClassCastException when the view is clicked, not when the listener is built.
        Object obj = this.target;
        switch (i) {
            // 0 needs ExitBackPressedCallback, 1 needs FramesActivity, and any other value needs
            // StickerActivity.
            case 0:
                ExitBackPressedCallback.finishAppClick((ExitBackPressedCallback) obj, view);
                return;
            case 1:
                ((FramesActivity) obj).closeActivity(view);
                return;
            default:
                StickerActivity.closeOnBack((StickerActivity) obj, view);
                return;
        }
    }
}
