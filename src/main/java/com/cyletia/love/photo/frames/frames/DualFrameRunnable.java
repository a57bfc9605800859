/*
 * Deferred task for DualFrameActivity: action 0 installs the seek listener and any other action
 * runs the activity's posted task, both through static methods taking the activity.
 */
package com.cyletia.love.photo.frames.frames;

public final class DualFrameRunnable implements Runnable {
    public final int action;
    public final DualFrameActivity activity;

    public DualFrameRunnable(DualFrameActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (this.action == 0) {
            DualFrameActivity.setupSeekListener(this.activity);
        } else {
            DualFrameActivity.runPostedTask(this.activity);
        }
    }
}
