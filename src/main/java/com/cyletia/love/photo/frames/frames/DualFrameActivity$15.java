package com.cyletia.love.photo.frames.frames;

import android.view.View;

class DualFrameActivity$15 implements View.OnClickListener {
  public final DualFrameActivity activity;

  public DualFrameActivity$15(DualFrameActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    // Closes editing and hides the overlays and tools; clearing both seek flags makes later seek
    // changes fall back to imageview.
    this.activity.bottomLayout.setVisibility(0);
    this.activity.galleryImage3.setVisibility(8);
    this.activity.galleryImage4.setVisibility(8);
    this.activity.editLayout.setVisibility(8);
    myTouchListener.firstSeekActive = false;
    myTouchListener.secondSeekActive = false;
    this.activity.filterRecycler.setVisibility(8);
    this.activity.seekBarLayout.setVisibility(8);
    this.activity.doneIcon.setVisibility(8);
  }
}
