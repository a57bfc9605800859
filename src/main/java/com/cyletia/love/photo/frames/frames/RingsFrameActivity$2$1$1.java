/*
 * Runs as a posted message once the first photo has decoded. It lays out the first photo slot for
 * the activity's category and selectedPos, switches that slot to center crop and clears
 * matrixInitialized on its touch listener.
 */
package com.cyletia.love.photo.frames.frames;

import android.widget.ImageView;

class RingsFrameActivity$2$1$1 implements Runnable {
    public final RingsFrameActivity$2$1 target;

    public RingsFrameActivity$2$1$1(RingsFrameActivity$2$1 target) {
        this.target = target;
    }

    @Override
    public void run() {
        RingsFrameActivity ringsFrameActivity = this.target.outerRef.activity;
        // This path uses selectedPos, while the picker and replace paths lay out with
        // selectedIndex.
        ringsFrameActivity.setLayoutParams(ringsFrameActivity.category, this.target.outerRef.activity.selectedPos);
        this.target.outerRef.activity.gallery1View.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.target.outerRef.activity.galleryImage1Touch.matrixInitialized = false;
    }
}
