package com.cyletia.love.photo.frames.editor;

import android.view.View;

/**
 * Shared view click listener for QuotesEditActivity. action picks one of the handlers below.
 */
public final class QuotesEditViewClickListener implements View.OnClickListener {
    public final int action;
    public final QuotesEditActivity activity;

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
                QuotesEditActivity.onFontNextClick(activity, view);
                return;
            case 1:
                QuotesEditActivity.onFontApplyClick(activity, view);
                return;
            case 2:
                QuotesEditActivity.hideBlurLayoutClick(activity, view);
                return;
            case 3:
                QuotesEditActivity.hideColorLayoutClick(activity, view);
                return;
            case 4:
                QuotesEditActivity.onCloseClick(activity, view);
                return;
            case 5:
                QuotesEditActivity.onInterstitialBackClick(activity, view);
                return;
            case 6:
                QuotesEditActivity.onSaveClicked(activity, view);
                return;
            case 7:
                QuotesEditActivity.onBorderlessClick(activity, view);
                return;
            case 8:
                QuotesEditActivity.onTextColorClick(activity, view);
                return;
            case 9:
                QuotesEditActivity.onFontsToggleClick(activity, view);
                return;
            case 10:
                QuotesEditActivity.onBackgroundsClick(activity, view);
                return;
            case 11:
                QuotesEditActivity.onBackgroundApplyClick(activity, view);
                return;
            case 12:
                QuotesEditActivity.onImageApplyClick(activity, view);
                return;
            // Every action outside 0 to 12, negative values included, reaches the blur handler, so
            // a new action needs its own case above default.
            default:
                QuotesEditActivity.onBlurClick(activity, view);
                return;
        }
    }
}
