/*
 * Click handler that closes the edit panel: it restores the bottom bar, hides both overlay images,
 * the filter list, the seek bar and the done icon, and clears both seek flags.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

class DualFrameActivity$15 implements View.OnClickListener {
  public final DualFrameActivity activity;

  public DualFrameActivity$15(DualFrameActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view) {
    this.activity.bottomLayout.setVisibility(View.VISIBLE);
    this.activity.galleryImage3.setVisibility(View.GONE);
    this.activity.galleryImage4.setVisibility(View.GONE);
    this.activity.editLayout.setVisibility(View.GONE);
    // With both flags false, the next seek change in DualFrameActivity$14 takes its fallback
    // branch and edits drawableBitmap, unless a flag is set again first.
    myTouchListener.firstSeekActive = false;
    myTouchListener.secondSeekActive = false;
    this.activity.filterRecycler.setVisibility(View.GONE);
    this.activity.seekBarLayout.setVisibility(View.GONE);
    this.activity.doneIcon.setVisibility(View.GONE);
  }
}
