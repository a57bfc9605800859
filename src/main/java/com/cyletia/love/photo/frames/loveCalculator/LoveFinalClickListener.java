package com.cyletia.love.photo.frames.loveCalculator;

import android.view.View;

/**
 * Shared click listener for LoveFinalActivity: kind 0 is back, 1 is save, any other value is
 * share.
 */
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
        switch (i) {
            case 0:
                LoveFinalActivity.onBackClicked(loveFinalActivity, view);
                return;
            case 1:
                LoveFinalActivity.onSaveClicked(loveFinalActivity, view);
                return;
            default:
                LoveFinalActivity.onShareClicked(loveFinalActivity, view);
                return;
        }
    }
}
