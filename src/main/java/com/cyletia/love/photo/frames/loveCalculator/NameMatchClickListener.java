/*
 * Sends a click to NameMatchActivity's back or swap handler through its static entry points,
 * selected by the kind stored at construction.
 */
package com.cyletia.love.photo.frames.loveCalculator;

import android.view.View;

public final class NameMatchClickListener implements View.OnClickListener {
    public final int kind;
    public final NameMatchActivity activity;

    public NameMatchClickListener(NameMatchActivity nameMatchActivity, int i) {
        this.kind = i;
        this.activity = nameMatchActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        NameMatchActivity nameMatchActivity = this.activity;
        // Kind 0 finishes the screen; every other value starts the swap animation.
        switch (i) {
            case 0:
                NameMatchActivity.onBackClick(nameMatchActivity, view);
                return;
            default:
                NameMatchActivity.onSwapClick(nameMatchActivity, view);
                return;
        }
    }
}
