/*
 * Polls MainActivity's static completion flag on the activity's handler. While the exit fetch is
 * unfinished it reposts itself every 2000 ms. Once the fetch is done it hands off to
 * ExitUiRunnable, which ends the loop.
 */
package com.cyletia.love.photo.frames;

class ExitCheckRunnable implements Runnable {

    public final ExitBackPressedCallback outer;

    ExitCheckRunnable(ExitBackPressedCallback outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        try {
            boolean isExitThreadCompleted = MainActivity.isExitThreadCompleted();
            try {
                if (isExitThreadCompleted) {
                    // This runs on the handler's UI thread, so runOnUiThread executes
                    // ExitUiRunnable at once.
                    outer.activity.runOnUiThread(new ExitUiRunnable(this));
                } else
                    outer.activity.handler.postDelayed(this, 2000L);
            } catch (Exception err) {
                err.printStackTrace();
            }
        } catch (Exception err) {
            err.printStackTrace();
        }
    }
}
