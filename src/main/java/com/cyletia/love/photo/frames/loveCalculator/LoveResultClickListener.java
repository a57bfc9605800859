/*
 * Sends a click to one of three LoveResultActivity actions, picked by the kind stored at
 * construction: closing the screen, or launching the first or the second picker.
 */
package com.cyletia.love.photo.frames.loveCalculator;

import android.view.View;

public final class LoveResultClickListener implements View.OnClickListener {
    public final int kind;
    public final LoveResultActivity resultActivity;

    public LoveResultClickListener(LoveResultActivity loveResultActivity, int i) {
        this.kind = i;
        this.resultActivity = loveResultActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        LoveResultActivity loveResultActivity = this.resultActivity;
        // Kinds other than 0 and 1 all launch the second picker.
        switch (i) {
            case 0:
                loveResultActivity.finishScreen(view);
                return;
            case 1:
                loveResultActivity.launchFirstPicker(view);
                return;
            default:
                loveResultActivity.launchSecondPicker(view);
                return;
        }
    }
}
