/*
 * Click handler that clears the sticker layer, hides both overlay gallery images (8 is View.GONE)
 * and then finishes the activity.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

class DualFrameActivity$1 implements View.OnClickListener {
  public final DualFrameActivity activity;

  public DualFrameActivity$1(DualFrameActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    this.activity.disableSticker();
    this.activity.stickerView.removeAllViews();
    this.activity.galleryImage3.setVisibility(8);
    this.activity.galleryImage4.setVisibility(8);
    this.activity.finish();
  }
}
