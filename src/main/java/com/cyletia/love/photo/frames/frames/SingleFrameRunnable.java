/*
 * Posted task for SingleFrameActivity: action 0 sets the seek-bar change listener and any other
 * value runs the activity's posted task, both through static methods.
 */
package com.cyletia.love.photo.frames.frames;

public final class SingleFrameRunnable implements Runnable {
    public final int action;
    public final SingleFrameActivity activity;

    public SingleFrameRunnable(SingleFrameActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.action == 0) {
            SingleFrameActivity.setSeekChangeListener(this.activity);
        } else {
            SingleFrameActivity.runPostedTask(this.activity);
        }
    }
}
