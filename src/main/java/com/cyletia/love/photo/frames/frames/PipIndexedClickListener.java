/*
 * Forwards a click to one of PipFrame's static adjustment handlers (saturation, contrast or
 * filter). Two ints fixed at construction go along with the click, so each button can carry its
 * own pair of values without needing its own listener class.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

public final class PipIndexedClickListener implements View.OnClickListener {
    // Selects which activity handler the click is forwarded to.
    public final int action;
    public final PipFrame activity;
    public final int primaryValue;
    public final int secondaryValue;

    public PipIndexedClickListener(PipFrame pipFrame, int primaryValue, int secondaryValue, int action) {
        this.action = action;
        this.activity = pipFrame;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Code 0 selects saturation and 1 contrast. Code 2 and any other value fall to the filter
        // handler. In every branch the activity comes first, then the two values, then the clicked
        // view.
        switch (this.action) {
            case 0:
                PipFrame.onSaturationClicked(this.activity, this.primaryValue, this.secondaryValue, view);
                return;
            case 1:
                PipFrame.onContrastClicked(this.activity, this.primaryValue, this.secondaryValue, view);
                return;
            default:
                PipFrame.onFilterClicked(this.activity, this.primaryValue, this.secondaryValue, view);
                return;
        }
    }
}
