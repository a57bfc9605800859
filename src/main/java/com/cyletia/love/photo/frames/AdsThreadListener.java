/*
 * Receives the completion callbacks of the background ads fetch started by MainActivity.getAds.
 * When the main fetch finishes, it moves to the UI thread, waits 500 ms, then re-reads the cached
 * exit-ads file, parses it into the activity's list and reloads the tile icons. When the exit
 * fetch finishes, it raises the static flag that ExitCheckRunnable polls.
 */
package com.cyletia.love.photo.frames;

import android.os.Handler;

import com.cyletia.love.photo.frames.exit.ThreadCompleteListener;

class AdsThreadListener implements ThreadCompleteListener {

    public final MainActivity outer;

    AdsThreadListener(MainActivity outer) {
        this.outer = outer;
    }

    static void scheduleAdsLoad(AdsThreadListener adsThreadListener) {
        // new Handler() binds to the calling thread's looper, which is why
        // notifyOfMainThreadComplete posts this to the UI thread first.
        new Handler().postDelayed(() -> loadAdsFromFile(adsThreadListener), 500L);
    }

    static void loadAdsFromFile(AdsThreadListener adsThreadListener) {
        MainActivity mainActivity=adsThreadListener.outer;
        String adsData = null;
        try {
            adsData = mainActivity.getSelectedAdsDataFromPhone();
        } catch (Exception err) {
            err.printStackTrace();
        }
        // An empty string means the cache file was missing or unreadable, so the current list and
        // tiles are left as they are.
        if (adsData != null && adsData.length() > 0) {
            MainActivity.setExitAdsData(mainActivity, MainActivity.parseAdsData(mainActivity, adsData));
            MainActivity.refreshGridViewContents(mainActivity);
        }
    }

    @Override
    public void notifyOfMainThreadComplete() {
        Runnable myRunnable = () -> scheduleAdsLoad(this);
        outer.runOnUiThread(myRunnable);
    }

    @Override
    public void notifyOfExitThreadComplete() {

        MainActivity.exitThreadCompleted = true;

    }
}
