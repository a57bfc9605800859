package com.cyletia.love.photo.frames.frames;

import android.content.Intent;
import android.view.View;

import com.cyletia.love.photo.frames.StickerActivity;

/**
 * Sticker button: clears the canvas state, then opens StickerActivity through stickerLauncher, so
 * its result comes back to the activity.
 */
class TripleFrameActivity$6 implements View.OnClickListener{

    public final TripleFrameActivity activity;

    // Entry point for the callback run once the interstitial is done.
    public static void startStickerActivity(TripleFrameActivity$6 listener) {
        listener.launchStickerActivity();
    }

    public TripleFrameActivity$6(TripleFrameActivity tripleFrameActivity) {
        activity = tripleFrameActivity;
    }
    private void launchStickerActivity() {
        Intent intent = new Intent(activity.getApplicationContext(), StickerActivity.class);
        activity.stickerLauncher.launch(intent);
    }

    @Override
    public void onClick(View view) {
        activity.stickerView.removeAllViews();
        activity.galleryImage4.setVisibility(View.GONE);
        activity.galleryImage5.setVisibility(View.GONE);
        activity.galleryImage6.setVisibility(View.GONE);
        activity.disableSticker();
        // StickerActivity is opened only through this callback, after the interstitial step.
        activity.adsUtils.displayInterstitial(new FrameItemAdapterCallback(2, this));
    }
}
