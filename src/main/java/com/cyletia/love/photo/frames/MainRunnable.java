package com.cyletia.love.photo.frames;

/**
 * Runs one of the two ad steps on MainActivity$2, chosen by type.
 */
public final class MainRunnable implements Runnable {
    public final int type;
    public final MainActivity$2 owner;

    public MainRunnable(MainActivity$2 mainActivity$2, int i) {
        this.type = i;
        this.owner = mainActivity$2;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // 0 loads ads from file. Any other value schedules the ad load.
        switch (this.type) {
            case 0:
                MainActivity$2.loadAdsFromFile(this.owner);
                return;
            default:
                MainActivity$2.scheduleAdsLoad(this.owner);
                return;
        }
    }
}
