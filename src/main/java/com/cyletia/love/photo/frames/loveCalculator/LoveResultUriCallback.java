/*
 * Receives a Uri activity result and hands it to LoveResultActivity as the first image when kind
 * is 0, or as the second image for any other kind.
 */
package com.cyletia.love.photo.frames.loveCalculator;

import android.net.Uri;

import androidx.activity.result.ActivityResultCallback;

public final class LoveResultUriCallback implements ActivityResultCallback {
    public final int kind;
    public final LoveResultActivity resultActivity;

    public LoveResultUriCallback(LoveResultActivity loveResultActivity, int i) {
        this.kind = i;
        this.resultActivity = loveResultActivity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int i = this.kind;
        LoveResultActivity loveResultActivity = this.resultActivity;
        switch (i) {
            case 0:
                // The result is cast to Uri without a check; a null result passes through as a
                // null Uri.
                loveResultActivity.loadFirstImage((Uri) obj);
                return;
            default:
                loveResultActivity.loadSecondImage((Uri) obj);
                return;
        }
    }
}
