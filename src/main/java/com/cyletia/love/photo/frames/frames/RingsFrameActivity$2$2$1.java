/*
 * Runs as a posted message once the second photo has decoded. It lays out the second photo slot
 * for the current category and selectedPos, sets center crop and clears matrixInitialized on that
 * slot's listener.
 */
package com.cyletia.love.photo.frames.frames;

import android.widget.ImageView;

class RingsFrameActivity$2$2$1 implements Runnable {
    public final RingsFrameActivity$2$2 target;

    public RingsFrameActivity$2$2$1(RingsFrameActivity$2$2 target) {
        this.target = target;
    }

    @Override
    public void run() {
        RingsFrameActivity ringsFrameActivity = this.target.outerRef.activity;
        ringsFrameActivity.setLayoutParams2(ringsFrameActivity.category, this.target.outerRef.activity.selectedPos);
        this.target.outerRef.activity.gallery2View.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.target.outerRef.activity.galleryImage2Touch.matrixInitialized = false;
        // imageview is static, so this clears it for every touch listener, and the first slot's
        // posted step does not do this.
        myTouchListener.imageview = null;
    }
}
