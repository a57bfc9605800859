package com.cyletia.love.photo.frames;

/**
 * Runs one of the two ad steps on AdsThreadListener, chosen by type.
 */
public final class MainRunnable implements Runnable {
    public final int type;
    public final AdsThreadListener owner;

    public MainRunnable(AdsThreadListener mainActivity$2, int i) {
        this.type = i;
        this.owner = mainActivity$2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 0 loads ads from file. Any other value schedules the ad load.
        switch (this.type) {
            case 0:
                AdsThreadListener.loadAdsFromFile(this.owner);
                return;
            default:
                AdsThreadListener.scheduleAdsLoad(this.owner);
                return;
        }
    }
}
