package com.cyletia.love.photo.frames.frames;

import android.view.View;

class CupsFrameActivity$5 implements View.OnClickListener {
    public final CupsFrameActivity activity;

    public CupsFrameActivity$5(CupsFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        // Set before passActivity runs, so that call sees the save request.
        activity.saveClicked = true;
        activity.passActivity();
    }
}
