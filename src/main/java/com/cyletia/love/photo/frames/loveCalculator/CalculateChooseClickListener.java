/*
 * Routes a click to one of three static CalculateChooseActivity handlers, chosen by the action
 * code fixed at construction, so one class can serve several buttons on that screen.
 */
package com.cyletia.love.photo.frames.loveCalculator;

import android.view.View;

public final class CalculateChooseClickListener implements View.OnClickListener {
    public final int action;
    public final CalculateChooseActivity activity;

    public CalculateChooseClickListener(CalculateChooseActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        CalculateChooseActivity activity = this.activity;
        // Action 0 handles back and 1 handles the names option; any other value, not just 2, falls
        // through to the photos handler.
        switch (action) {
            case 0:
                CalculateChooseActivity.handleBackClick(activity, view);
                return;
            case 1:
                CalculateChooseActivity.handleNamesClick(activity, view);
                return;
            default:
                CalculateChooseActivity.handlePhotosClick(activity, view);
                return;
        }
    }
}
