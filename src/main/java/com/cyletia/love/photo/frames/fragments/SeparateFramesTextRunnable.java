/*
 * Defers a call to one of six updateProgressText methods on SeparateFrames with a fixed TextView
 * and int, so the call can be queued as a Runnable. The index picks the method.
 */
package com.cyletia.love.photo.frames.fragments;

import android.widget.TextView;

public final class SeparateFramesTextRunnable implements Runnable {
    public final int caseIndex;
    public final SeparateFrames owner;
    public final TextView textView;
    /**
     * Passed unchanged as the third argument of the chosen update method; nothing here checks its
     * range.
     */
    public final int value;

    public SeparateFramesTextRunnable(SeparateFrames owner, TextView textView, int value, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.textView = textView;
        this.value = value;
    }

    @Override
    public final void run() {
        int caseIndex = this.caseIndex;
        SeparateFrames owner = this.owner;
        int value = this.value;
        TextView textView = this.textView;
        // The order is not the suffix order: 0 goes to Four, 1 to Six, 2 to Three, 3 to Seven, 4
        // to Two, and any other index to Five. Match cases by method name, not by number.
        switch (caseIndex) {
            case 0:
                SeparateFrames.updateProgressTextFour(owner, textView, value);
                return;
            case 1:
                SeparateFrames.updateProgressTextSix(owner, textView, value);
                return;
            case 2:
                SeparateFrames.updateProgressTextThree(owner, textView, value);
                return;
            case 3:
                SeparateFrames.updateProgressTextSeven(owner, textView, value);
                return;
            case 4:
                SeparateFrames.updateProgressTextTwo(owner, textView, value);
                return;
            default:
                SeparateFrames.updateProgressTextFive(owner, textView, value);
                return;
        }
    }
}
