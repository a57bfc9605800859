/*
 * Forwards clicks to LoveFinalActivity's back, save or share method, with the choice fixed by the
 * kind given at creation, so each button gets its own instance.
 */
package com.cyletia.love.photo.frames.loveCalculator;

import android.view.View;

public final class LoveFinalClickListener implements View.OnClickListener {
    public final int kind;
    public final LoveFinalActivity finalActivity;

    public LoveFinalClickListener(LoveFinalActivity loveFinalActivity, int i) {
        this.kind = i;
        this.finalActivity = loveFinalActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        LoveFinalActivity loveFinalActivity = this.finalActivity;
        // Kind 0 goes back and 1 saves; any other value shares.
        switch (i) {
            case 0:
                loveFinalActivity.onBackClicked(view);
                return;
            case 1:
                loveFinalActivity.onSaveClicked(view);
                return;
            default:
                loveFinalActivity.onShareClicked(view);
                return;
        }
    }
}
