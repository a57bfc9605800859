/*
 * Runs on the UI thread so that its new Handler uses the main looper, then schedules
 * ExitAdsLoadRunnable for 500 ms later.
 */
package com.cyletia.love.photo.frames;

import android.os.Handler;

class ExitUiRunnable implements Runnable {
    public final ExitCheckRunnable outer;

    ExitUiRunnable(ExitCheckRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new ExitAdsLoadRunnable(this), 500L);
    }
}
