/*
 * Posts one of two activity actions as a Runnable: type 0 shows FramesActivity's poor-connection
 * toast and any other type shows SplashActivity's open ad.
 */
package com.cyletia.love.photo.frames;

import androidx.appcompat.app.AppCompatActivity;

public final class ActivityRunnable implements Runnable {
    public final int type;
    public final AppCompatActivity activity;

    public ActivityRunnable(AppCompatActivity appCompatActivity, int i) {
        this.type = i;
        this.activity = appCompatActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The stored activity must match the type, or the cast throws ClassCastException when the
        // runnable runs.
        switch (this.type) {
            case 0:
                ((FramesActivity) this.activity).showPoorConnectionToast();
                return;
            default:
                ((SplashActivity) this.activity).showOpenAd();
                return;
        }
    }
}
