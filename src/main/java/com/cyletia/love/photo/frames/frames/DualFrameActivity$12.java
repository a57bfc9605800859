package com.cyletia.love.photo.frames.frames;

import android.view.View;
import android.widget.Toast;

class DualFrameActivity$12 implements View.OnClickListener {
  public final DualFrameActivity activity;

  public DualFrameActivity$12(DualFrameActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    this.activity.stickerView.removeAllViews();
    // Editing opens only if an overlay image is visible (0 is View.VISIBLE); 4 hides the bottom
    // bar but keeps its space.
    if (this.activity.galleryImage3.getVisibility() == 0 || this.activity.galleryImage4.getVisibility() == 0) {
      this.activity.bottomLayout.setVisibility(4);
      this.activity.editLayout.setVisibility(0);
    } else {
      Toast.makeText(this.activity.getApplicationContext(), "Touch any one gallery Image", 0).show();
    } 
  }
}
