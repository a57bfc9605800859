/*
 * Forwards a view click to one of six static SeparateFrames handlers, picked by a caseIndex fixed
 * at construction, passing along the stored Dialog and the clicked view.
 */
package com.cyletia.love.photo.frames.fragments;

import android.app.Dialog;
import android.view.View;

public final class SeparateFramesDialogViewListener implements View.OnClickListener {
    public final int caseIndex;
    public final Dialog dialog;

    public SeparateFramesDialogViewListener(Dialog dialog, int caseIndex) {
        this.caseIndex = caseIndex;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int caseIndex = this.caseIndex;
        Dialog dialog = this.dialog;
        // The mapping does not follow the method-name suffixes: 0 goes to Five, 1 to Two, 2 to
        // One, 3 to Six, 4 to Four, and every other value, such as 5 or -1, goes to Three.
        switch (caseIndex) {
            case 0:
                SeparateFrames.dismissDialogClickFive(dialog, view);
                return;
            case 1:
                SeparateFrames.dismissDialogClickTwo(dialog, view);
                return;
            case 2:
                SeparateFrames.dismissDialogClickOne(dialog, view);
                return;
            case 3:
                SeparateFrames.dismissDialogClickSix(dialog, view);
                return;
            case 4:
                SeparateFrames.dismissDialogClickFour(dialog, view);
                return;
            default:
                SeparateFrames.dismissDialogClickThree(dialog, view);
                return;
        }
    }
}
