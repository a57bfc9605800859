package com.cyletia.love.photo.frames.frames;

import android.os.Build;
import android.view.View;

class CupsFrameActivity$5 implements View.OnClickListener {
    public final CupsFrameActivity activity;

    public CupsFrameActivity$5(CupsFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        // Set before passActivity runs, so that call sees the save request. Before R, writing to
        // the public Pictures folder needs the storage permission first.
        activity.saveClicked = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            activity.permissionsForImages();
        } else {
            activity.passActivity();
        }
    }
}
