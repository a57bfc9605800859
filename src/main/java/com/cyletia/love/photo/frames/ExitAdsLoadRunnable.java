/*
 * Last step of the exit-dialog polling chain: reads the cached exit-ads file and, if it holds
 * anything, parses it into the activity's list and reloads the tiles. The activity is reached
 * through ExitUiRunnable, ExitCheckRunnable and ExitBackPressedCallback in turn.
 */
package com.cyletia.love.photo.frames;

class ExitAdsLoadRunnable implements Runnable {
    public final ExitUiRunnable outer;

    ExitAdsLoadRunnable(ExitUiRunnable exitUiRunnable) {
        this.outer = exitUiRunnable;
    }

    @Override
    public void run() {
        String adsData = null;
        try {
            adsData = outer.outer.outer.activity.getSelectedAdsDataFromPhone();
        } catch (Exception err) {
            err.printStackTrace();
        }
        if (adsData != null && adsData.length() > 0) {
            MainActivity mainActivity1 = outer.outer.outer.activity;
            MainActivity.setExitAdsData(mainActivity1, MainActivity.parseAdsData(mainActivity1, adsData));
            MainActivity.refreshGridViewContents(outer.outer.outer.activity);
        }
    }
}
