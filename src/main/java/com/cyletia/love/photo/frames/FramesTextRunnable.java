/*
 * Updates a progress label by running one of six FramesActivity percent-update handlers, chosen by
 * type, with the activity, the TextView and a fixed progress value.
 */
package com.cyletia.love.photo.frames;

import android.widget.TextView;

public final class FramesTextRunnable implements Runnable {
    public final int type;
    public final FramesActivity activity;
    public final TextView progressPercent;
    public final int progress;

    /**
     * Argument order differs from field order: the third argument is the progress and the fourth
     * is the type. So new FramesTextRunnable(a, tv, 40, 2) calls updateProgressPercent7 with 40.
     */
    public FramesTextRunnable(FramesActivity framesActivity, TextView textView, int i, int i2) {
        this.type = i2;
        this.activity = framesActivity;
        this.progressPercent = textView;
        this.progress = i;
    }

    @Override
    public final void run() {
    switch (this.type) {
        case 0:
            FramesActivity.updateProgressPercent5(activity, progressPercent, progress);
            return;
        case 1:
            FramesActivity.updateProgressPercent6(activity, progressPercent, progress);
            return;
        case 2:
            FramesActivity.updateProgressPercent7(activity, progressPercent, progress);
            return;
        case 3:
            FramesActivity.updateProgressPercent8(activity, progressPercent, progress);
            return;
        case 4:
            FramesActivity.updateProgressPercent9(activity, progressPercent, progress);
            return;
        // Types 5 and above, and negatives, use updateProgressPercent10.
        default:
            FramesActivity.updateProgressPercent10(activity, progressPercent, progress);
            return;
        }
    }
}
