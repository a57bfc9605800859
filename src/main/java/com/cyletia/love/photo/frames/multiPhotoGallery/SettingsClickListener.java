/*
 * Routes clicks on SettingsActivity views to nine static handlers by the mode given at
 * construction: modes 0 through 7 each map to one handler in order, and any other value, including
 * negatives and 8 and up, falls to the ninth. Each handler receives the activity and the clicked
 * view.
 */
package com.cyletia.love.photo.frames.multiPhotoGallery;

import android.view.View;

public final class SettingsClickListener implements View.OnClickListener {
    /**
     * Fixed at construction, so every click through this instance reaches the same handler.
     */
    public final int mode;
    public final SettingsActivity activity;

    public SettingsClickListener(SettingsActivity activity, int i) {
        this.mode = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        SettingsActivity context = this.activity;
        switch (i) {
            case 0:
                SettingsActivity.onFirstOptionClick(context, view);
                return;
            case 1:
                SettingsActivity.onSecondOptionClick(context, view);
                return;
            case 2:
                SettingsActivity.onThirdOptionClick(context, view);
                return;
            case 3:
                SettingsActivity.onFourthOptionClick(context, view);
                return;
            case 4:
                SettingsActivity.onFifthOptionClick(context, view);
                return;
            case 5:
                SettingsActivity.onSixthOptionClick(context, view);
                return;
            case 6:
                SettingsActivity.onSeventhOptionClick(context, view);
                return;
            case 7:
                SettingsActivity.onEighthOptionClick(context, view);
                return;
            default:
                SettingsActivity.onNinthOptionClick(context, view);
                return;
        }
    }
}
