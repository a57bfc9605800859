/*
 * Runnable that hands a Dialog, TextView, message and count to the completion method of one of six
 * frame activities, chosen by caseIndex. Its numbering differs from FrameActivityRunnable:
 * DualFrameActivity sits at 1 here, which moves Locket to 2, Rings to 3 and Single to 4.
 */
package com.cyletia.love.photo.frames.frames;

import android.app.Dialog;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public final class FrameDialogRunnable implements Runnable {
    /**
     * Cast to the subtype matching caseIndex inside run, so a wrong pairing surfaces as
     * ClassCastException at run time, not at construction.
     */
    public final AppCompatActivity activity;
    public final int caseIndex;
    public final int count;
    public final Dialog dialog;
    public final String message;
    public final TextView textView;

    public FrameDialogRunnable(AppCompatActivity activity, Dialog dialog, TextView textView, String message, int count, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
        this.dialog = dialog;
        this.textView = textView;
        this.message = message;
        this.count = count;
    }

    @Override
    public final void run() {
        int caseIndex = this.caseIndex;
        TextView textView = this.textView;
        Dialog dialog = this.dialog;
        int count = this.count;
        String message = this.message;
        AppCompatActivity activity = this.activity;
        // Every target takes dialog before textView, the reverse of the constructor's order. Any
        // index outside 0 to 4 reaches the static TripleFrameActivity.finishDownload with the
        // activity passed first.
        switch (caseIndex) {
            case 0:
                ((CupsFrameActivity) activity).applyDownloadedFrame(dialog, textView, message, count);
                return;
            case 1:
                ((DualFrameActivity) activity).onDownloadFinished(dialog, textView, message, count);
                return;
            case 2:
                ((LocketFrameActivity) activity).onFrameDownloaded(dialog, textView, message, count);
                return;
            case 3:
                ((RingsFrameActivity) activity).onFrameDownloaded(dialog, textView, message, count);
                return;
            case 4:
                ((SingleFrameActivity) activity).onDownloadFinished(dialog, textView, message, count);
                return;
            default:
                TripleFrameActivity.finishDownload((TripleFrameActivity) activity, dialog, textView, message, count);
                return;
        }
    }
}
