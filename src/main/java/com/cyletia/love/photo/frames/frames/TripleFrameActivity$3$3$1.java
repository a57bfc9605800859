package com.cyletia.love.photo.frames.frames;

import android.widget.ImageView;

/**
 * Runs on mainLayout's queue after the third photo loads. It sizes slot three through
 * setLayoutParams3, sets center-crop, and clears the slot's touch-listener matrix flag.
 */
class TripleFrameActivity$3$3$1 implements Runnable {

    public final TripleFrameActivity$3$3 outer;

    public TripleFrameActivity$3$3$1(TripleFrameActivity$3$3 customTarget) {
        this.outer = customTarget;
    }

    @Override
    public void run() {
        final TripleFrameActivity activity = this.outer.outer.activity;


        activity.setLayoutParams3(activity.category, activity.position);

        activity.galleryImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);

        myTouchListener touchListener = TripleFrameActivity.getGalleryImage3Touch(activity);

        // The listener comes from the activity's getGalleryImage3Touch accessor, set up earlier by
        // $3.
        touchListener.matrixInitialized = false;

    }
}
