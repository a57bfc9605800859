/*
 * Runs on mainLayout's queue after the first photo has loaded. It sizes slot one for the
 * activity's current category and position, sets center-crop scaling, and clears the slot's
 * touch-listener flag.
 */
package com.cyletia.love.photo.frames.frames;

import android.widget.ImageView;

class TripleFrameActivity$3$1$1 implements Runnable {

    public final TripleFrameActivity$3$1 outer;

    public TripleFrameActivity$3$1$1(TripleFrameActivity$3$1 customTarget) {
        this.outer = customTarget;
    }

    @Override
    public void run() {
        final TripleFrameActivity activity = this.outer.outer.activity;
        TripleFrameActivity tripleFrameActivity = activity;

        tripleFrameActivity.setLayoutParams(tripleFrameActivity.category,tripleFrameActivity.position);

        activity.galleryImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);

        myTouchListener touchListener = TripleFrameActivity.getGalleryImage1Touch(activity);

        // With the flag cleared, the listener treats its matrix as not yet set up for the resized
        // slot.
        touchListener.matrixInitialized = false;
    }
}
