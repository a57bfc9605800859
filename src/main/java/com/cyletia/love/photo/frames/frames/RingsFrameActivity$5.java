/*
 * Cancels the frame picker. It restores selectedIndex from lastIndex and shows that frame's PNG if
 * the file exists. It then lays out both photo slots again for the activity's category, resets
 * their scale type and matrix flags, and hides the panel.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

class RingsFrameActivity$5 implements View.OnClickListener {
    public final RingsFrameActivity activity;

    public RingsFrameActivity$5(RingsFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Example: with lastIndex 1 after tapping frame 3, selectedIndex goes back to 1 and the
        // file read is 2.png.
        this.activity.selectedIndex = this.activity.lastIndex;
        File file = new File(this.activity.getFilesDir() + "/Love/RingsFrame/" + (this.activity.selectedIndex + 1) + ".png");
        // If the file is missing, the main image keeps whatever was shown, but the layout steps
        // below still run.
        if (file.exists()) {
            Glide.with(this.activity.getApplicationContext()).load(file.getAbsolutePath()).into(this.activity.mainImageView);
        }
        // This path sets pendingReset2, while the picker path sets pendingReset1.
        this.activity.pendingReset2 = 1;
        // This uses activity.category rather than the category of the last tap, because no tap
        // data reaches this listener.
        this.activity.setLayoutParams(this.activity.category, this.activity.selectedIndex);
        this.activity.setLayoutParams2(this.activity.category, this.activity.selectedIndex);
        this.activity.gallery1View.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.activity.galleryImage1Touch.matrixInitialized = false;
        this.activity.gallery2View.setScaleType(ImageView.ScaleType.CENTER_CROP);
        this.activity.galleryImage2Touch.matrixInitialized = false;
        this.activity.framesPanel.setVisibility(View.GONE);
    }
}
