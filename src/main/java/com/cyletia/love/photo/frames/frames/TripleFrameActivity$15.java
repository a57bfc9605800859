/*
 * Leaves editing mode: the bottom bar returns, while the selection overlays, the edit layout, the
 * filter list, the seek bar and the done button are hidden. The three static seek flags are also
 * cleared.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

/**
 * Done on the edit tools: closes them and the slot selection, and shows the bottom bar again.
 */
class TripleFrameActivity$15 implements View.OnClickListener {

    public final TripleFrameActivity activity;

    public TripleFrameActivity$15(TripleFrameActivity tripleFrameActivity) {
        activity = tripleFrameActivity;
    }

    @Override
    public void onClick(View view) {
        activity.bottomLayout.setVisibility(View.VISIBLE);
        // With overlays 4 to 6 hidden, the edit tab refuses to open until a slot is touched again.
        activity.galleryImage4.setVisibility(View.GONE);
        activity.galleryImage5.setVisibility(View.GONE);
        activity.galleryImage6.setVisibility(View.GONE);
        activity.editLayout.setVisibility(View.GONE);
        // These flags are static on myTouchListener, so they are cleared here for all three slots
        // together.
        myTouchListener.firstSeekActive = false;
        myTouchListener.secondSeekActive = false;
        myTouchListener.thirdSeekActive = false;
        activity.filterRecyclerView.setVisibility(View.GONE);
        activity.seekBarLayout.setVisibility(View.GONE);
        activity.doneEditButton.setVisibility(View.GONE);
    }
}
