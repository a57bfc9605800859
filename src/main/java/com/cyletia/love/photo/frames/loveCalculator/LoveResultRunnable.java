/*
 * Runs the label update of one of two LoveResultActivity worker thread types, chosen by kind. The
 * stored thread is cast to that type, so kind and thread must match or the cast throws
 * ClassCastException.
 */
package com.cyletia.love.photo.frames.loveCalculator;

public final class LoveResultRunnable implements Runnable {
    public final int kind;
    public final Thread thread;

    public LoveResultRunnable(Thread thread, int i) {
        this.kind = i;
        this.thread = thread;
    }

    @Override
    public final void run() {
        int i = this.kind;
        Thread thread = this.thread;
        switch (i) {
            case 0:
                LoveResultActivity$3$3.updateLabel((LoveResultActivity$3$3) thread);
                return;
            default:
                LoveResultActivity$4.updateLabel((LoveResultActivity$4) thread);
                return;
        }
    }
}
