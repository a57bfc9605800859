/*
 * Click handler that copies currentPosition into lastPosition, the value the DualFrameActivity$11
 * handler restores, and hides the dual-frames picker.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

class DualFrameActivity$10 implements View.OnClickListener {
  public final DualFrameActivity activity;

  public DualFrameActivity$10(DualFrameActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    this.activity.lastPosition = this.activity.currentPosition;
    this.activity.dualFramesLayout.setVisibility(View.GONE);
  }
}
