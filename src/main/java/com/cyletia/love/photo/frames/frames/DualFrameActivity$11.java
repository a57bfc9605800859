/*
 * Click handler that returns to the frame at lastPosition. It reloads that frame image from app
 * storage into mainImage and reapplies the layout parameters for the category and position. It
 * then resets both gallery images to center-crop with their touch matrices marked uninitialized,
 * and hides the picker.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;

class DualFrameActivity$11 implements View.OnClickListener {
  public final DualFrameActivity activity;

  public DualFrameActivity$11(DualFrameActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    StringBuilder builder = new StringBuilder();
    this.activity.currentPosition = this.activity.lastPosition;
    builder.append(this.activity.getFilesDir());
    builder.append("/Love/DualFrame/");
    // Frame files are numbered from 1, so position 0 maps to <filesDir>/Love/DualFrame/1.png.
    builder.append(this.activity.currentPosition + 1);
    builder.append(".png");
    String path = builder.toString();
    File file = new File(path);
    // A missing file leaves mainImage showing what it had, and the layout steps below still run.
    if (file.exists())
      Glide.with(this.activity.getApplicationContext()).load(file.getAbsolutePath()).into(this.activity.mainImage); 
    this.activity.frameLoaded2 = 1;
    this.activity.setLayoutParams(this.activity.category, this.activity.currentPosition);
    this.activity.setLayoutParams2(this.activity.category, this.activity.currentPosition);
    this.activity.galleryImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
    this.activity.galleryImage1Touch.matrixInitialized = false;
    this.activity.galleryImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
    this.activity.galleryImage2Touch.matrixInitialized = false;
    this.activity.dualFramesLayout.setVisibility(View.GONE);
  }
}
