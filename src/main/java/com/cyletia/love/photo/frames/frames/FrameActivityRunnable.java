/*
 * Wraps a download call for one of five frame activities so it can run as a Runnable. caseIndex
 * states which subtype the stored AppCompatActivity is and which method receives the label,
 * TextView, Handler, Dialog, message and count. All five targets take those six values in the same
 * order.
 */
package com.cyletia.love.photo.frames.frames;

import android.app.Dialog;
import android.os.Handler;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public final class FrameActivityRunnable implements Runnable {
    /**
     * Held as the common AppCompatActivity supertype and cast in run. An activity that does not
     * match caseIndex compiles but throws ClassCastException only when the runnable executes.
     */
    public final AppCompatActivity activity;
    public final int caseIndex;
    public final int count;
    public final Dialog dialog;
    public final Handler handler;
    public final String label;
    public final String message;
    public final TextView textView;

    public FrameActivityRunnable(AppCompatActivity activity, String label, TextView textView, Handler handler, Dialog dialog, String message, int count, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
        this.label = label;
        this.textView = textView;
        this.handler = handler;
        this.dialog = dialog;
        this.message = message;
        this.count = count;
    }

    @Override
    public final void run() {
        int caseIndex = this.caseIndex;
        AppCompatActivity activity = this.activity;
        // Indices 0 to 3 call instance methods on Cups, Locket, Rings and Single. Any other index
        // goes to the static TripleFrameActivity.downloadInBackground, which takes the activity as
        // its first argument.
        switch (caseIndex) {
            case 0:
                ((CupsFrameActivity) activity).downloadToFile(label, textView, handler, dialog, message, count);
                return;
            case 1:
                ((LocketFrameActivity) activity).downloadFrames(label, textView, handler, dialog, message, count);
                return;
            case 2:
                ((RingsFrameActivity) activity).performDownload(label, textView, handler, dialog, message, count);
                return;
            case 3:
                ((SingleFrameActivity) activity).downloadInBackground(label, textView, handler, dialog, message, count);
                return;
            default:
                TripleFrameActivity.downloadInBackground((TripleFrameActivity) activity, label, textView, handler, dialog, message, count);
                return;
        }
    }
}
