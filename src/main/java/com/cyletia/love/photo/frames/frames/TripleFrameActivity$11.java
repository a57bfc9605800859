/*
 * Undoes a browse of the frame list: position goes back to lastPosition, the kept frame image is
 * loaded, and all three slots are laid out again and centre-cropped. Each slot's touch listener
 * then has its matrixInitialized reset, as the first load does.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Cancel on the frame list: shows the kept frame, Love/TripleFrame/<lastPosition + 1>.png, again
 * and lays the three slots out for it.
 */
class TripleFrameActivity$11 implements View.OnClickListener {

    public final TripleFrameActivity activity;

    public TripleFrameActivity$11(TripleFrameActivity tripleFrameActivity) {
        activity = tripleFrameActivity;
    }

    @Override
    public void onClick(View view) {
        // Reverted first, because the file name and the three layout calls all read position.
        activity.position = activity.lastPosition;
        File file = new File(activity.getFilesDir() + "/Love/TripleFrame/" + (activity.position + 1) + ".png");
        // For example, lastPosition 2 loads TripleFrame/3.png; if that file is missing, the frame
        // currently shown stays.
        if (file.exists()) {
            Glide.with(activity.getApplicationContext()).load(file.getAbsolutePath()).into(activity.mainImage);
        }
        // Set to 1 before the three layout calls that follow.
        activity.slotResetCount = 1;
        activity.setLayoutParams(activity.category, activity.position);
        activity.setLayoutParams2(activity.category, activity.position);
        activity.setLayoutParams3(activity.category, activity.position);
        activity.galleryImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Reset for each of the three listeners after its slot has been laid out again.
        TripleFrameActivity.getGalleryImage1Touch(activity).matrixInitialized = false;
        activity.galleryImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        TripleFrameActivity.getGalleryImage2Touch(activity).matrixInitialized = false;
        activity.galleryImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        TripleFrameActivity.getGalleryImage3Touch(activity).matrixInitialized = false;
        activity.tripleFramesLayout.setVisibility(View.GONE);
    }
}
