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
    // Editing opens only if an overlay image is visible; INVISIBLE hides the bottom bar but keeps
    // its space.
    if (this.activity.galleryImage3.getVisibility() == View.VISIBLE || this.activity.galleryImage4.getVisibility() == View.VISIBLE) {
      this.activity.bottomLayout.setVisibility(View.INVISIBLE);
      this.activity.editLayout.setVisibility(View.VISIBLE);
    } else {
      Toast.makeText(this.activity.getApplicationContext(), "Touch any one gallery Image", Toast.LENGTH_SHORT).show();
    } 
  }
}
