/*
 * Returns the screen to the bottom toolbar. It clears the stickers, hides the frame picker if it
 * is open, hides the overlays, edit layout, done button, filter list and seek-bar layout, shows
 * bottomLayout, and calls disableSticker last.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

class TripleFrameActivity$8 implements View.OnClickListener {

    public final TripleFrameActivity activity;

    public TripleFrameActivity$8(TripleFrameActivity tripleFrameActivity) {
        activity = tripleFrameActivity;
    }

    @Override
    public void onClick(View view) {
        activity.stickerView.removeAllViews();
        // Only the frame picker is checked before hiding. Every other view is set to GONE or
        // VISIBLE unconditionally.
        if (activity.tripleFramesLayout.getVisibility() == View.VISIBLE){
            activity.tripleFramesLayout.setVisibility(View.GONE);
        }
        activity.galleryImage4.setVisibility(View.GONE);
        activity.galleryImage5.setVisibility(View.GONE);
        activity.galleryImage6.setVisibility(View.GONE);
        activity.bottomLayout.setVisibility(View.VISIBLE);
        activity.editLayout.setVisibility(View.GONE);
        activity.doneEditButton.setVisibility(View.GONE);
        activity.filterRecyclerView.setVisibility(View.GONE);
        activity.seekBarLayout.setVisibility(View.GONE);
        activity.disableSticker();
    }
}
