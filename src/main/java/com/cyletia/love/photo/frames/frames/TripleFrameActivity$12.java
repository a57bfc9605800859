package com.cyletia.love.photo.frames.frames;

import android.view.View;
import android.widget.Toast;

/**
 * Edit tab: opens the edit tools only while a slot is selected, that is while galleryImage4, 5
 * or 6 is shown.
 */
class TripleFrameActivity$12 implements View.OnClickListener {

    public final TripleFrameActivity activity;

    public TripleFrameActivity$12(TripleFrameActivity tripleFrameActivity) {
        activity = tripleFrameActivity;
    }

    @Override
    public void onClick(View view) {
        activity.stickerView.removeAllViews();
        if (activity.galleryImage4.isShown() || activity.galleryImage5.isShown() || activity.galleryImage6.isShown()) {
            activity.bottomLayout.setVisibility(View.INVISIBLE);
            activity.editLayout.setVisibility(View.VISIBLE);
        } else {
            Toast.makeText(activity.getApplicationContext(), "Touch any one gallery Image", Toast.LENGTH_SHORT).show();
        }
    }
}
