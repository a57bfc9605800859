/*
 * Carries one progress update from a download loop to the handler's thread. run() picks the task
 * class by kind and calls that class's static updateProgress with the stored label and byte total.
 */
package com.cyletia.love.photo.frames.fragments;

import android.widget.TextView;

public final class ProgressRunnable implements Runnable {
    public final int kind;
    public final Runnable task;
    public final TextView textView;
    public final long total;

    public ProgressRunnable(Runnable task, TextView textView, long total, int kind) {
        this.kind = kind;
        this.task = task;
        this.textView = textView;
        this.total = total;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                RandomFramesDownloadTask.updateProgress((RandomFramesDownloadTask) this.task, this.textView, this.total);
                return;
            // Every kind other than 0 lands here, so task must then be a
            // SeparateFramesDownloadTask or the cast throws ClassCastException.
            default:
                SeparateFramesDownloadTask.updateProgress((SeparateFramesDownloadTask) this.task, this.textView, this.total);
                return;
        }
    }
}
