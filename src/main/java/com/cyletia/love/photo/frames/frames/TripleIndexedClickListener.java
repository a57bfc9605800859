/*
 * Forwards a click to one of three static TripleFrameActivity adjustment handlers (filter,
 * brightness or contrast). Two ints fixed at construction go along with the clicked view, so each
 * button carries its own values without needing its own class.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

public final class TripleIndexedClickListener implements View.OnClickListener {
    // Selects which activity handler the click is forwarded to.
    public final int action;
    public final TripleFrameActivity activity;
    public final int primaryValue;
    public final int secondaryValue;

    public TripleIndexedClickListener(TripleFrameActivity tripleFrameActivity, int primaryValue, int secondaryValue, int action) {
        this.action = action;
        this.activity = tripleFrameActivity;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Code 0 shows the filter panel and 1 the brightness controls. Code 2 and every other
        // value show the contrast controls.
        switch (this.action) {
            case 0:
                TripleFrameActivity.showFilterPanel(this.activity, this.primaryValue, this.secondaryValue, view);
                return;
            case 1:
                TripleFrameActivity.showBrightnessControls(this.activity, this.primaryValue, this.secondaryValue, view);
                return;
            default:
                TripleFrameActivity.showContrastControls(this.activity, this.primaryValue, this.secondaryValue, view);
                return;
        }
    }
}
