/*
 * Forwards a click to one of four static TemplateFrameActivity adjustment handlers (saturation,
 * contrast, filter or brightness). Two ints fixed at construction are passed along, so one
 * listener class can serve buttons that differ only in those values.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

public final class TemplateIndexedClickListener implements View.OnClickListener {
    // Selects which activity handler the click is forwarded to.
    public final int action;
    public final TemplateFrameActivity activity;
    public final int primaryValue;
    public final int secondaryValue;

    public TemplateIndexedClickListener(TemplateFrameActivity templateFrameActivity, int primaryValue, int secondaryValue, int action) {
        this.action = action;
        this.activity = templateFrameActivity;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Codes 0 to 2 map to saturation, contrast and filter. Code 3 and every other value reach
        // the brightness handler. In each call the activity comes first, then the two values, then
        // the clicked view.
        switch (this.action) {
            case 0:
                TemplateFrameActivity.onSaturationTabClicked(this.activity, this.primaryValue, this.secondaryValue, view);
                return;
            case 1:
                TemplateFrameActivity.onContrastTabClicked(this.activity, this.primaryValue, this.secondaryValue, view);
                return;
            case 2:
                TemplateFrameActivity.onFilterTabClicked(this.activity, this.primaryValue, this.secondaryValue, view);
                return;
            default:
                TemplateFrameActivity.onBrightnessTabClicked(this.activity, this.primaryValue, this.secondaryValue, view);
                return;
        }
    }
}
