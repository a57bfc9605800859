/*
 * Discards the previewed frame. It restores currentPos from the confirmed selectedPos, reloads
 * that frame's stored image, repositions and resets both photo slots, then hides the frame list.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

class CupsFrameActivity$9 implements View.OnClickListener {
    public final CupsFrameActivity activity;

    @Override
    public void onClick(View v) {
        activity.currentPos = activity.selectedPos;
        StringBuilder builder = new StringBuilder().append(activity.getFilesDir()).append("/Love/CupsFrame/");
        File file = new File(androidx.activity.result.ScreenHelpers.appendNumber(activity.currentPos, 1, builder, ".png"));
        // When the stored file is missing, mainImage keeps whatever it currently shows, but the
        // slot layout and scaling below are still reapplied for currentPos.
        if (file.exists()) {
            Glide.with(activity.getApplicationContext()).load(file.getAbsolutePath()).into(activity.mainImage);
        }
        activity.gallery2Mode = 1;
        // Uses the activity's category, not a name from the adapter callback.
        activity.setLayoutParams(activity.category, activity.currentPos);
        activity.setLayoutParams2(activity.category, activity.currentPos);
        // Same reset as in a frame tap: CENTER_CROP plus matrixInitialized set to false on each
        // slot's touch listener.
        activity.gallery1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        activity.galleryImage1Touch.matrixInitialized = false;
        activity.gallery2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        activity.galleryImage2Touch.matrixInitialized = false;
        activity.cupsFramesLayout.setVisibility(View.GONE);
    }

    public CupsFrameActivity$9(CupsFrameActivity activity) {
        this.activity = activity;
    }
}
