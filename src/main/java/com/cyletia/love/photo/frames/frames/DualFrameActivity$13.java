/*
 * Click handler that switches the edit panel to brightness mode. It captures the bitmap shown in
 * myTouchListener.imageview as the activity's drawableBitmap, highlights the brightness tab and
 * dims the other three. It then hides the filter list and shows a reset seek bar. Setting editMode
 * to "brightness" is what makes DualFrameActivity$14 send later seek changes to its brightness
 * case.
 */
package com.cyletia.love.photo.frames.frames;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.cyletia.love.photo.frames.R;

import java.io.PrintStream;

class DualFrameActivity$13 implements View.OnClickListener {
  public final DualFrameActivity activity;
  
  /**
   * Text colors for the selected tab and for the three unselected tabs, supplied by the activity
   * when it builds this listener.
   */
  public final int highlightColor;
  
  public final int dimColor;
  
  public DualFrameActivity$13(DualFrameActivity activity, int highlightColor, int dimColor) {
    this.activity = activity;
    this.highlightColor = highlightColor;
    this.dimColor = dimColor;
  }
  
  @Override
  public void onClick(View view) {
    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams)this.activity.doneIcon.getLayoutParams();
    marginLayoutParams.bottomMargin = 0;
    this.activity.doneIcon.setLayoutParams(marginLayoutParams);
    // drawableBitmap is replaced only when the view holds a BitmapDrawable; otherwise it keeps the
    // bitmap from an earlier capture, and the fallback branches of the seek listener then edit
    // that one.
    Drawable drawable1 = myTouchListener.imageview.getDrawable();
    if (drawable1 instanceof BitmapDrawable)
      this.activity.drawableBitmap = ((BitmapDrawable)drawable1).getBitmap(); 
    Drawable drawable2 = ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.brightness);
    this.activity.brightnessTab.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
    drawable2 = ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.ic_baseline_light_mode_24);
    this.activity.saturationTab.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
    drawable2 = ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.ic_baseline_contrast_24);
    this.activity.contrastTab.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
    drawable2 = ContextCompat.getDrawable(this.activity.getApplicationContext(), R.drawable.ic_baseline_auto_fix_high_24);
    this.activity.filterTab.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
    this.activity.brightnessTab.setTextColor(this.highlightColor);
    this.activity.saturationTab.setTextColor(this.dimColor);
    this.activity.contrastTab.setTextColor(this.dimColor);
    this.activity.filterTab.setTextColor(this.dimColor);
    PrintStream printStream = System.out;
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("NNN  1111 bit   ");
    stringBuilder.append(this.activity.drawableBitmap);
    printStream.println(stringBuilder.toString());
    this.activity.filterRecycler.setVisibility(8);
    this.activity.editMode = "brightness";
    this.activity.seekBarLayout.setVisibility(0);
    this.activity.seekBar.setVisibility(0);
    this.activity.doneIcon.setVisibility(0);
    this.activity.seekBar.reset();
    // If seek values run from -1000 to 1000 as passed here, the brightness step value / 10 in
    // DualFrameActivity$14 gives -100 to 100, and the value starts at the centre 0.
    this.activity.seekBar.setSeekLength(-1000, 1000, 0, 1.0F);
    this.activity.seekBar.setValue(0.0F);
  }
}
