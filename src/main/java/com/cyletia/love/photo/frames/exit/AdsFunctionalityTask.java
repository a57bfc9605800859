/*
 * Wraps one of two list writes as a Runnable so it can run on another thread: mode 0 writes the
 * main ad list and any other mode writes the exit ad list, both through static AdsFunctionality
 * methods that receive the held list.
 */
package com.cyletia.love.photo.frames.exit;

import java.util.ArrayList;

public final class AdsFunctionalityTask implements Runnable {
    public final int mode;
    public final AdsFunctionality functionality;
    public final ArrayList items;

    public AdsFunctionalityTask(AdsFunctionality adsFunctionality, ArrayList arrayList, int i) {
        this.mode = i;
        this.functionality = adsFunctionality;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                AdsFunctionality.writeMainAdsData(this.functionality, this.items);
                return;
            default:
                AdsFunctionality.writeExitAdsData(this.functionality, this.items);
                return;
        }
    }
}
