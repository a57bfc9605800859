package com.cyletia.love.photo.frames.frames;

import android.view.View;

class TripleFrameActivity$7 implements View.OnClickListener {

    public final TripleFrameActivity activity;

    public TripleFrameActivity$7(TripleFrameActivity tripleFrameActivity) {
        activity = tripleFrameActivity;
    }

    @Override
    public void onClick(View view) {
        // editing is set before the save starts, so anything it reads already sees true.
        activity.editing = true;
        activity.galleryImage4.setVisibility(View.GONE);
        activity.galleryImage5.setVisibility(View.GONE);
        activity.galleryImage6.setVisibility(View.GONE);
        activity.permissionsForImages();
    }
}
