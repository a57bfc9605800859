/*
 * Sends clicks from the quote editor's controls to QuotesEditActivity hooks, with one listener
 * instance per control and a fixed action code. Codes 0 to 12 each name a handler, and any other
 * value opens the blur control; the view is passed on so the hooks can use it.
 */
package com.cyletia.love.photo.frames.editor;

import android.view.View;

public final class QuotesEditViewClickListener implements View.OnClickListener {
    public final int action;
    public final QuotesEditActivity activity;

    /**
     * action is fixed at construction, and many instances with different codes can share the same
     * activity.
     */
    public QuotesEditViewClickListener(QuotesEditActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        QuotesEditActivity activity = this.activity;
        switch (action) {
            case 0:
                QuotesEditActivity.callOnFontNextClick(activity, view);
                return;
            case 1:
                QuotesEditActivity.callOnFontApplyClick(activity, view);
                return;
            case 2:
                QuotesEditActivity.callHideBlurLayoutClick(activity, view);
                return;
            case 3:
                QuotesEditActivity.callHideColorLayoutClick(activity, view);
                return;
            case 4:
                QuotesEditActivity.callOnCloseClick(activity, view);
                return;
            case 5:
                QuotesEditActivity.callOnInterstitialBackClick(activity, view);
                return;
            case 6:
                QuotesEditActivity.callOnSaveClicked(activity, view);
                return;
            case 7:
                QuotesEditActivity.callOnBorderlessClick(activity, view);
                return;
            case 8:
                QuotesEditActivity.callOnTextColorClick(activity, view);
                return;
            case 9:
                QuotesEditActivity.callOnFontsToggleClick(activity, view);
                return;
            case 10:
                QuotesEditActivity.callOnBackgroundsClick(activity, view);
                return;
            case 11:
                QuotesEditActivity.callOnBackgroundApplyClick(activity, view);
                return;
            case 12:
                QuotesEditActivity.callOnImageApplyClick(activity, view);
                return;
            // Codes of 13 and up and negative codes all land here, so a mistyped code opens blur
            // instead of failing.
            default:
                QuotesEditActivity.callOnBlurClick(activity, view);
                return;
        }
    }
}
