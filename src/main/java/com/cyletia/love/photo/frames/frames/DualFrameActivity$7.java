/*
 * Click handler that sets the activity's pendingFlag, hides galleryImage3 and galleryImage4, and
 * then hands off to passActivity.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

class DualFrameActivity$7 implements View.OnClickListener {

    public final DualFrameActivity activity;

    public DualFrameActivity$7(DualFrameActivity dualFrameActivity) {
        this.activity = dualFrameActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DualFrameActivity dualFrameActivity = this.activity;

        // pendingFlag is set before passActivity is called, so that call already sees it as true.
        dualFrameActivity.pendingFlag = true;
        dualFrameActivity.galleryImage3.setVisibility(View.GONE);
        dualFrameActivity.galleryImage4.setVisibility(View.GONE);
        dualFrameActivity.passActivity();
    }
}
