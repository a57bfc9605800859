/*
 * Deferred call into RandomFrames: kind selects one of six static update methods, and each is
 * given the fragment, the stored TextView and the total captured at construction.
 */
package com.cyletia.love.photo.frames.fragments;

import android.widget.TextView;

public final class RandomFramesRunnable implements Runnable {
    public final int kind;
    public final RandomFrames randomFrames;
    public final TextView textView;
    /**
     * total is an int here while ProgressRunnable carries a long, so a value passed in must fit in
     * int range.
     */
    public final int total;

    public RandomFramesRunnable(RandomFrames randomFrames, TextView textView, int total, int kind) {
        this.kind = kind;
        this.randomFrames = randomFrames;
        this.textView = textView;
        this.total = total;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                RandomFrames.updateLocketProgress(this.randomFrames, this.textView, this.total);
                return;
            case 1:
                RandomFrames.updateTemplateProgress(this.randomFrames, this.textView, this.total);
                return;
            case 2:
                RandomFrames.updateTripleProgress(this.randomFrames, this.textView, this.total);
                return;
            case 3:
                RandomFrames.updateSingleProgress(this.randomFrames, this.textView, this.total);
                return;
            case 4:
                RandomFrames.updateDualProgress(this.randomFrames, this.textView, this.total);
                return;
            // Kind 5 and every value not matched above, including negatives, take the rings
            // update.
            default:
                RandomFrames.updateRingsProgress(this.randomFrames, this.textView, this.total);
                return;
        }
    }
}
