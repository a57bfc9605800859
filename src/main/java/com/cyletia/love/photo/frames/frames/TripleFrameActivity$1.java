package com.cyletia.love.photo.frames.frames;

import android.view.View;

/**
 * Back button: clears stickers and hides the galleryImage4 to 6 views before the activity
 * finishes.
 */
class TripleFrameActivity$1 implements View.OnClickListener {

    public final TripleFrameActivity activity;

    public TripleFrameActivity$1(TripleFrameActivity tripleFrameActivity) {
        activity = tripleFrameActivity;
    }

    @Override
    public void onClick(View view) {
        activity.disableSticker();
        activity.stickerView.removeAllViews();
        activity.galleryImage4.setVisibility(View.GONE);
        activity.galleryImage5.setVisibility(View.GONE);
        activity.galleryImage6.setVisibility(View.GONE);
        activity.finish();
    }
}
