package com.cyletia.love.photo.frames.frames;

import android.widget.TextView;

/**
 * target is stored as a plain Runnable but cast on run: index 0 needs PipFrame$16; any other
 * index writes the value into textView itself. delayMillis is passed on unchanged; this class schedules
 * nothing itself.
 */
public final class FrameDelayedRunnable implements Runnable {
    public final int caseIndex;
    public final long delayMillis;
    public final TextView textView;
    public final Runnable target;

    public FrameDelayedRunnable(Runnable target, TextView textView, long delayMillis, int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
        this.textView = textView;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        int caseIndex = this.caseIndex;
        long delayMillis = this.delayMillis;
        TextView textView = this.textView;
        Runnable target = this.target;
        switch (caseIndex) {
            case 0:
                PipFrame$16.updateTextView((PipFrame$16) target, textView, delayMillis);
                return;
            default:
                textView.setText("Progress: " + delayMillis + "%");
                return;
        }
    }
}
