package com.cyletia.love.photo.frames.frames;

import android.widget.ImageView;

/**
 * Posted after the second photo loads. It resizes slot two with setLayoutParams2 for the current
 * category and position, sets center-crop, and clears matrixInitialized on the slot's touch
 * listener.
 */
class TripleFrameActivity$3$2$1 implements Runnable {

    public final TripleFrameActivity$3$2 outer;

    public TripleFrameActivity$3$2$1(TripleFrameActivity$3$2 customTarget) {
        this.outer = customTarget;
    }

    @Override
    public void run() {
        final TripleFrameActivity activity = this.outer.outer.activity;


        activity.setLayoutParams2(activity.category, activity.position);

        activity.galleryImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);

        myTouchListener touchListener = TripleFrameActivity.getGalleryImage2Touch(activity);

        // This flag belongs to the listener stored by $3, so $3 must have run before this
        // runnable.
        touchListener.matrixInitialized = false;
    }
}
