package com.cyletia.love.photo.frames.frames;

import android.view.View;

/**
 * Done on the frame list: keeps the shown frame, which cancel returns to from now on.
 */
class TripleFrameActivity$10 implements View.OnClickListener {

    public final TripleFrameActivity activity;

    public TripleFrameActivity$10(TripleFrameActivity tripleFrameActivity) {
        activity = tripleFrameActivity;
    }

    @Override
    public void onClick(View view) {
        activity.lastPosition = activity.position;
        activity.tripleFramesLayout.setVisibility(View.GONE);
    }
}
