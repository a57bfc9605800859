/*
 * Click handler for adding stickers. It clears the current stickers, hides both extra image views,
 * then asks adsUtils to show an interstitial, passing a FrameItemAdapterCallback built with 0 and
 * this listener. The sticker screen opens through stickerLauncher, so its result comes back to the
 * activity.
 */
package com.cyletia.love.photo.frames.frames;

import android.content.Intent;
import android.view.View;

import com.cyletia.love.photo.frames.StickerActivity;

class DualFrameActivity$6 implements View.OnClickListener {

    public final DualFrameActivity activity;

    // Called once the interstitial ad has finished
    public static void onInterstitialFinished(DualFrameActivity$6 listener) {
        listener.launchStickerActivity();
    }

    public DualFrameActivity$6(DualFrameActivity dualFrameActivity) {
        this.activity = dualFrameActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DualFrameActivity dualFrameActivity = this.activity;
        dualFrameActivity.disableSticker();
        dualFrameActivity.stickerView.removeAllViews();
        dualFrameActivity.galleryImage3.setVisibility(View.GONE);
        dualFrameActivity.galleryImage4.setVisibility(View.GONE);

        dualFrameActivity.adsUtils.displayInterstitial(new FrameItemAdapterCallback(0, this));

    }

    /**
     * This method is private and is reached only through the static onInterstitialFinished, so
     * onClick itself never opens the sticker screen directly.
     */
    private void launchStickerActivity() {
        DualFrameActivity dualFrameActivity = this.activity;
        dualFrameActivity.stickerLauncher.launch(new Intent(dualFrameActivity.getApplicationContext(), StickerActivity.class));
    }

}
