/*
 * Applies the seek bar value as contrast, saturation or brightness to one image, with the
 * adjustment chosen by the activity's editMode string, and records the edited bitmap in
 * resultBitmap1 or resultBitmap2. Each mode writes its own output field (contrast frameBitmap2,
 * saturation frameBitmap1, brightness sourceBitmap1, sourceBitmap2 or originalBitmap) and sets its
 * own pending flag. The other modes can take that output as their input while the flag stays set,
 * so different adjustments stack. onSeekStopped clears every flag but the current mode's, and when
 * no flag applies, filterChanged makes the next change start from the Normal-filter result of the
 * stored original.
 */
package com.cyletia.love.photo.frames.frames;

import android.graphics.Bitmap;
import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;
import com.cyletia.love.photo.frames.edit.Utils;
import com.evbenex.fillter.library.filter.FilterManager;

class DualFrameActivity$14 implements TwoLineSeekBar.OnSeekChangeListener {
  public final DualFrameActivity activity;
  
  public DualFrameActivity$14(DualFrameActivity activity) {
    this.activity = activity;
  }
  
  @Override
  public void onSeekChanged(float value, float step) {
      // A switch on a null String throws NullPointerException, so editMode must be set before the
      // first seek change. Any other string leaves mode at -1 and reaches the default, which
      // changes nothing.
      int mode = -1;
      String str = this.activity.editMode;
      switch (str) {
          case "contrast":
              mode = 0;
              break;
          case "saturation":
              mode = 1;
              break;
          case "brightness":
              mode = 2;
              break;
          default:
              break;
      }
      // Each case sets its own pending flag before computing. It then picks its input by a fixed
      // priority: the other modes' pending outputs, then filterChanged, then the stored originals.
      // No case ever reads its own output, and each one ends with return.
      switch (mode) {
          case 0:
              // Contrast output goes to frameBitmap2; setting filterPending3 first lets a
              // saturation or brightness change after this drag read that bitmap.
              this.activity.filterPending3 = true;
              // Brightness output is checked before saturation output, so with both flags set
              // contrast starts from sourceBitmap1 or sourceBitmap2.
              if (this.activity.filterPending1) {
                  // Target image: firstSeekActive edits the first image in newImage and stores it
                  // as resultBitmap1, and secondSeekActive edits the second in newImage2 and
                  // stores resultBitmap2. With neither set, the image in myTouchListener.imageview
                  // is edited.
                  if (myTouchListener.firstSeekActive) {
                      // Non-negative values use the float overload with value / 10, so 50 becomes
                      // 5.0 and 0 becomes 0.0. Negative values go through
                      // ScreenHelpers.clampedScale(value, 10, -180, 1) and are truncated to int,
                      // which selects the int overload.
                      this.activity.frameBitmap2 = (value < 0.0F) ? Utils.contrastBitmap(this.activity.sourceBitmap1, (int) androidx.activity.result.ScreenHelpers.clampedScale(value, 10.0F, -180.0F, 1.0F)) : Utils.contrastBitmap(this.activity.sourceBitmap1, value / 10.0F);
                      // After this change the view and resultBitmap1 hold the same object, and
                      // forImage later tests that by reference.
                      myTouchListener.newImage.setImageBitmap(this.activity.frameBitmap2);
                      this.activity.resultBitmap1 = this.activity.frameBitmap2;
                  } else if (myTouchListener.secondSeekActive) {
                      // The second image reads sourceBitmap2, brightness output kept apart from
                      // the first image's sourceBitmap1.
                      this.activity.frameBitmap2 = (value < 0.0F) ? Utils.contrastBitmap(this.activity.sourceBitmap2, (int) androidx.activity.result.ScreenHelpers.clampedScale(value, 10.0F, -180.0F, 1.0F)) : Utils.contrastBitmap(this.activity.sourceBitmap2, value / 10.0F);
                      myTouchListener.newImage2.setImageBitmap(this.activity.frameBitmap2);
                      this.activity.resultBitmap2 = this.activity.frameBitmap2;
                  } else {
                      // Fallback: edit drawableBitmap, captured from imageview when the brightness
                      // tab was opened. The result is filed under resultBitmap1 when galleryImage3
                      // is shown (it and all its ancestors visible), otherwise under
                      // resultBitmap2.
                      this.activity.frameBitmap2 = (value < 0.0F) ? Utils.contrastBitmap(this.activity.drawableBitmap, (int) androidx.activity.result.ScreenHelpers.clampedScale(value, 10.0F, -180.0F, 1.0F)) : Utils.contrastBitmap(this.activity.drawableBitmap, value / 10.0F);
                      myTouchListener.imageview.setImageBitmap(this.activity.frameBitmap2);
                      if (!this.activity.galleryImage3.isShown())
                          this.activity.resultBitmap2 = this.activity.frameBitmap2;
                      else
                          this.activity.resultBitmap1 = this.activity.frameBitmap2;
                  }
                  // The flag is consumed on release, so the whole drag takes this branch.
              } else if (this.activity.filterPending2) {
                  if (myTouchListener.firstSeekActive) {
                      // frameBitmap1 is the one shared saturation output; the image it was not
                      // shown on starts from its stored original.
                      this.activity.frameBitmap2 = (value < 0.0F) ? Utils.contrastBitmap(forImage(this.activity.frameBitmap1, this.activity.resultBitmap2, myTouchListener.firstBitmap), (int) androidx.activity.result.ScreenHelpers.clampedScale(value, 10.0F, -180.0F, 1.0F)) : Utils.contrastBitmap(forImage(this.activity.frameBitmap1, this.activity.resultBitmap2, myTouchListener.firstBitmap), value / 10.0F);
                      myTouchListener.newImage.setImageBitmap(this.activity.frameBitmap2);
                      this.activity.resultBitmap1 = this.activity.frameBitmap2;
                  } else if (myTouchListener.secondSeekActive) {
                      // Here forImage checks against resultBitmap1, skipping frameBitmap1 when it
                      // is the first image's current result.
                      this.activity.frameBitmap2 = (value < 0.0F) ? Utils.contrastBitmap(forImage(this.activity.frameBitmap1, this.activity.resultBitmap1, myTouchListener.secondBitmap), (int) androidx.activity.result.ScreenHelpers.clampedScale(value, 10.0F, -180.0F, 1.0F)) : Utils.contrastBitmap(forImage(this.activity.frameBitmap1, this.activity.resultBitmap1, myTouchListener.secondBitmap), value / 10.0F);
                      myTouchListener.newImage2.setImageBitmap(this.activity.frameBitmap2);
                      this.activity.resultBitmap2 = this.activity.frameBitmap2;
                  } else {
                      // The fallback ignores the pending outputs and starts from drawableBitmap;
                      // only the flag clearing at the end of this branch still applies.
                      this.activity.frameBitmap2 = (value < 0.0F) ? Utils.contrastBitmap(this.activity.drawableBitmap, (int) androidx.activity.result.ScreenHelpers.clampedScale(value, 10.0F, -180.0F, 1.0F)) : Utils.contrastBitmap(this.activity.drawableBitmap, value / 10.0F);
                      myTouchListener.imageview.setImageBitmap(this.activity.frameBitmap2);
                      if (!this.activity.galleryImage3.isShown())
                          this.activity.resultBitmap2 = this.activity.frameBitmap2;
                      else
                          this.activity.resultBitmap1 = this.activity.frameBitmap2;
                  }
                  // Cleared after one change, so only the first change of the drag starts from
                  // frameBitmap1; the following ones fall through to filterChanged or the
                  // originals.
                  this.activity.filterPending2 = false;
              } else if (this.activity.filterChanged) {
                  // After a filter change the stored original is first passed through
                  // triggerApplyEffects with FilterType.Normal, and contrast is applied to that
                  // result.
                  if (myTouchListener.firstSeekActive) {
                      this.activity.frameBitmap2 = (value < 0.0F) ? Utils.contrastBitmap(DualFrameActivity.triggerApplyEffects(this.activity, myTouchListener.firstBitmap, FilterManager.FilterType.Normal), (int) androidx.activity.result.ScreenHelpers.clampedScale(value, 10.0F, -180.0F, 1.0F)) : Utils.contrastBitmap(DualFrameActivity.triggerApplyEffects(this.activity, myTouchListener.firstBitmap, FilterManager.FilterType.Normal), value / 10.0F);
                      myTouchListener.newImage.setImageBitmap(this.activity.frameBitmap2);
                      this.activity.resultBitmap1 = this.activity.frameBitmap2;
                  } else if (myTouchListener.secondSeekActive) {
                      this.activity.frameBitmap2 = (value < 0.0F) ? Utils.contrastBitmap(DualFrameActivity.triggerApplyEffects(this.activity, myTouchListener.secondBitmap, FilterManager.FilterType.Normal), (int) androidx.activity.result.ScreenHelpers.clampedScale(value, 10.0F, -180.0F, 1.0F)) : Utils.contrastBitmap(DualFrameActivity.triggerApplyEffects(this.activity, myTouchListener.secondBitmap, FilterManager.FilterType.Normal), value / 10.0F);
                      myTouchListener.newImage2.setImageBitmap(this.activity.frameBitmap2);
                      this.activity.resultBitmap2 = this.activity.frameBitmap2;
                  } else {
                      this.activity.frameBitmap2 = (value < 0.0F) ? Utils.contrastBitmap(this.activity.drawableBitmap, (int) androidx.activity.result.ScreenHelpers.clampedScale(value, 10.0F, -180.0F, 1.0F)) : Utils.contrastBitmap(this.activity.drawableBitmap, value / 10.0F);
                      myTouchListener.imageview.setImageBitmap(this.activity.frameBitmap2);
                      if (!this.activity.galleryImage3.isShown())
                          this.activity.resultBitmap2 = this.activity.frameBitmap2;
                      else
                          this.activity.resultBitmap1 = this.activity.frameBitmap2;
                  }
                  // Also cleared after a single change, so later changes of the drag start from
                  // the plain originals.
                  this.activity.filterChanged = false;
              } else {
                  // With no pending output and no filter change, contrast starts from firstBitmap
                  // or secondBitmap, the originals held by myTouchListener. Each change of the
                  // drag therefore replaces the last one instead of stacking on it.
                  if (myTouchListener.firstSeekActive) {
                      this.activity.frameBitmap2 = (value < 0.0F) ? Utils.contrastBitmap(myTouchListener.firstBitmap, (int) androidx.activity.result.ScreenHelpers.clampedScale(value, 10.0F, -180.0F, 1.0F)) : Utils.contrastBitmap(myTouchListener.firstBitmap, value / 10.0F);
                      myTouchListener.newImage.setImageBitmap(this.activity.frameBitmap2);
                      this.activity.resultBitmap1 = this.activity.frameBitmap2;
                  } else if (myTouchListener.secondSeekActive) {
                      this.activity.frameBitmap2 = (value < 0.0F) ? Utils.contrastBitmap(myTouchListener.secondBitmap, (int) androidx.activity.result.ScreenHelpers.clampedScale(value, 10.0F, -180.0F, 1.0F)) : Utils.contrastBitmap(myTouchListener.secondBitmap, value / 10.0F);
                      myTouchListener.newImage2.setImageBitmap(this.activity.frameBitmap2);
                      this.activity.resultBitmap2 = this.activity.frameBitmap2;
                  } else {
                      this.activity.frameBitmap2 = (value < 0.0F) ? Utils.contrastBitmap(this.activity.drawableBitmap, (int) androidx.activity.result.ScreenHelpers.clampedScale(value, 10.0F, -180.0F, 1.0F)) : Utils.contrastBitmap(this.activity.drawableBitmap, value / 10.0F);
                      myTouchListener.imageview.setImageBitmap(this.activity.frameBitmap2);
                      if (!this.activity.galleryImage3.isShown())
                          this.activity.resultBitmap2 = this.activity.frameBitmap2;
                      else
                          this.activity.resultBitmap1 = this.activity.frameBitmap2;
                  }
              }
              return;
          case 1:
              // Saturation output goes to frameBitmap1, and filterPending2 marks it for the other
              // modes.
              this.activity.filterPending2 = true;
              // Brightness output is checked before contrast output, as in the contrast case.
              if (this.activity.filterPending1) {
                  if (myTouchListener.firstSeekActive) {
                      // The println calls report which target the change went to.
                      System.out.println("NNN  touch1");
                      // The factor is value / 100 for any non-zero value, so 50 gives 0.5 and -30
                      // gives -0.3; exactly 0 passes 1.0 instead of 0.0.
                      this.activity.frameBitmap1 = (value < 0.0F || value != 0.0F) ? Utils.saturationBitmap(this.activity.sourceBitmap1, value / 100.0F) : Utils.saturationBitmap(this.activity.sourceBitmap1, 1.0F);
                      myTouchListener.newImage.setImageBitmap(this.activity.frameBitmap1);
                      this.activity.resultBitmap1 = this.activity.frameBitmap1;
                  } else if (myTouchListener.secondSeekActive) {
                      System.out.println("NNN  touch2");
                      this.activity.frameBitmap1 = (value < 0.0F || value != 0.0F) ? Utils.saturationBitmap(this.activity.sourceBitmap2, value / 100.0F) : Utils.saturationBitmap(this.activity.sourceBitmap2, 1.0F);
                      myTouchListener.newImage2.setImageBitmap(this.activity.frameBitmap1);
                      this.activity.resultBitmap2 = this.activity.frameBitmap1;
                  } else {
                      System.out.println("NNN  touch");
                      this.activity.frameBitmap1 = (value < 0.0F || value != 0.0F) ? Utils.saturationBitmap(this.activity.drawableBitmap, value / 100.0F) : Utils.saturationBitmap(this.activity.drawableBitmap, 1.0F);
                      myTouchListener.imageview.setImageBitmap(this.activity.frameBitmap1);
                      if (!this.activity.galleryImage3.isShown())
                          this.activity.resultBitmap2 = this.activity.frameBitmap1;
                      else
                          this.activity.resultBitmap1 = this.activity.frameBitmap1;
                  }
                  // Consumed on release, as in the contrast branch.
              } else if (this.activity.filterPending3) {
                  if (myTouchListener.firstSeekActive) {
                      System.out.println("NNN  touch1");
                      // frameBitmap2 is the shared contrast output; the image it was not shown on
                      // starts from its stored original.
                      this.activity.frameBitmap1 = (value < 0.0F || value != 0.0F) ? Utils.saturationBitmap(forImage(this.activity.frameBitmap2, this.activity.resultBitmap2, myTouchListener.firstBitmap), value / 100.0F) : Utils.saturationBitmap(forImage(this.activity.frameBitmap2, this.activity.resultBitmap2, myTouchListener.firstBitmap), 1.0F);
                      myTouchListener.newImage.setImageBitmap(this.activity.frameBitmap1);
                      this.activity.resultBitmap1 = this.activity.frameBitmap1;
                  } else if (myTouchListener.secondSeekActive) {
                      System.out.println("NNN  touch2");
                      this.activity.frameBitmap1 = (value < 0.0F || value != 0.0F) ? Utils.saturationBitmap(forImage(this.activity.frameBitmap2, this.activity.resultBitmap1, myTouchListener.secondBitmap), value / 100.0F) : Utils.saturationBitmap(forImage(this.activity.frameBitmap2, this.activity.resultBitmap1, myTouchListener.secondBitmap), 1.0F);
                      myTouchListener.newImage2.setImageBitmap(this.activity.frameBitmap1);
                      this.activity.resultBitmap2 = this.activity.frameBitmap1;
                  } else {
                      System.out.println("NNN  touch");
                      this.activity.frameBitmap1 = (value < 0.0F || value != 0.0F) ? Utils.saturationBitmap(this.activity.drawableBitmap, value / 100.0F) : Utils.saturationBitmap(this.activity.drawableBitmap, 1.0F);
                      myTouchListener.imageview.setImageBitmap(this.activity.frameBitmap1);
                      if (!this.activity.galleryImage3.isShown())
                          this.activity.resultBitmap2 = this.activity.frameBitmap1;
                      else
                          this.activity.resultBitmap1 = this.activity.frameBitmap1;
                  }
                  // Cleared after one change, as filterPending2 is in the contrast case, so later
                  // changes of the drag fall through to filterChanged or the originals.
                  this.activity.filterPending3 = false;
              } else if (this.activity.filterChanged) {
                  // Same Normal-filter step as in the contrast case, here feeding saturation.
                  if (myTouchListener.firstSeekActive) {
                      System.out.println("NNN  touch1");
                      this.activity.frameBitmap1 = (value < 0.0F || value != 0.0F) ? Utils.saturationBitmap(DualFrameActivity.triggerApplyEffects(this.activity, myTouchListener.firstBitmap, FilterManager.FilterType.Normal), value / 100.0F) : Utils.saturationBitmap(DualFrameActivity.triggerApplyEffects(this.activity, myTouchListener.firstBitmap, FilterManager.FilterType.Normal), 1.0F);
                      myTouchListener.newImage.setImageBitmap(this.activity.frameBitmap1);
                      this.activity.resultBitmap1 = this.activity.frameBitmap1;
                  } else if (myTouchListener.secondSeekActive) {
                      System.out.println("NNN  touch2");
                      this.activity.frameBitmap1 = (value < 0.0F || value != 0.0F) ? Utils.saturationBitmap(DualFrameActivity.triggerApplyEffects(this.activity, myTouchListener.secondBitmap, FilterManager.FilterType.Normal), value / 100.0F) : Utils.saturationBitmap(DualFrameActivity.triggerApplyEffects(this.activity, myTouchListener.secondBitmap, FilterManager.FilterType.Normal), 1.0F);
                      myTouchListener.newImage2.setImageBitmap(this.activity.frameBitmap1);
                      this.activity.resultBitmap2 = this.activity.frameBitmap1;
                  } else {
                      System.out.println("NNN  touch");
                      this.activity.frameBitmap1 = (value < 0.0F || value != 0.0F) ? Utils.saturationBitmap(this.activity.drawableBitmap, value / 100.0F) : Utils.saturationBitmap(this.activity.drawableBitmap, 1.0F);
                      myTouchListener.imageview.setImageBitmap(this.activity.frameBitmap1);
                      if (!this.activity.galleryImage3.isShown())
                          this.activity.resultBitmap2 = this.activity.frameBitmap1;
                      else
                          this.activity.resultBitmap1 = this.activity.frameBitmap1;
                  }
                  // Cleared after a single change; later changes of the drag use the originals.
                  this.activity.filterChanged = false;
              } else {
                  // With nothing pending the originals are the input, so saturation changes do not
                  // stack over the drag.
                  if (myTouchListener.firstSeekActive) {
                      System.out.println("NNN  touch1");
                      this.activity.frameBitmap1 = (value < 0.0F || value != 0.0F) ? Utils.saturationBitmap(myTouchListener.firstBitmap, value / 100.0F) : Utils.saturationBitmap(myTouchListener.firstBitmap, 1.0F);
                      myTouchListener.newImage.setImageBitmap(this.activity.frameBitmap1);
                      this.activity.resultBitmap1 = this.activity.frameBitmap1;
                  } else if (myTouchListener.secondSeekActive) {
                      System.out.println("NNN  touch2");
                      this.activity.frameBitmap1 = (value < 0.0F || value != 0.0F) ? Utils.saturationBitmap(myTouchListener.secondBitmap, value / 100.0F) : Utils.saturationBitmap(myTouchListener.secondBitmap, 1.0F);
                      myTouchListener.newImage2.setImageBitmap(this.activity.frameBitmap1);
                      this.activity.resultBitmap2 = this.activity.frameBitmap1;
                  } else {
                      System.out.println("NNN  touch");
                      this.activity.frameBitmap1 = (value < 0.0F || value != 0.0F) ? Utils.saturationBitmap(this.activity.drawableBitmap, value / 100.0F) : Utils.saturationBitmap(this.activity.drawableBitmap, 1.0F);
                      myTouchListener.imageview.setImageBitmap(this.activity.frameBitmap1);
                      if (!this.activity.galleryImage3.isShown())
                          this.activity.resultBitmap2 = this.activity.frameBitmap1;
                      else
                          this.activity.resultBitmap1 = this.activity.frameBitmap1;
                  }
              }
              return;
          case 2:
              // Brightness writes sourceBitmap1 or sourceBitmap2 per image, or originalBitmap in
              // the fallback, and filterPending1 tells contrast and saturation to read them.
              this.activity.filterPending1 = true;
              // Saturation output is checked before contrast output. Unlike the contrast and
              // saturation cases, this branch leaves filterPending2 set, so every change of the
              // drag reads frameBitmap1 until onSeekStopped clears the flag.
              if (this.activity.filterPending2) {
                  if (myTouchListener.firstSeekActive) {
                      // The amount is value / 10 truncated toward zero: 255 gives 25, -15 gives -1
                      // and 5 gives 0. forImage swaps in firstBitmap when frameBitmap1 is the
                      // second image's current result.
                      this.activity.sourceBitmap1 = Utils.brightBitmap(forImage(this.activity.frameBitmap1, this.activity.resultBitmap2, myTouchListener.firstBitmap), (int)(value / 10.0F));
                      myTouchListener.newImage.setImageBitmap(this.activity.sourceBitmap1);
                      this.activity.resultBitmap1 = this.activity.sourceBitmap1;
                  } else if (myTouchListener.secondSeekActive) {
                      this.activity.sourceBitmap2 = Utils.brightBitmap(forImage(this.activity.frameBitmap1, this.activity.resultBitmap1, myTouchListener.secondBitmap), (int)(value / 10.0F));
                      myTouchListener.newImage2.setImageBitmap(this.activity.sourceBitmap2);
                      this.activity.resultBitmap2 = this.activity.sourceBitmap2;
                  } else {
                      // The fallback writes originalBitmap from drawableBitmap and files it by
                      // galleryImage3.isShown(), as in the other cases.
                      this.activity.originalBitmap = Utils.brightBitmap(this.activity.drawableBitmap, (int)(value / 10.0F));
                      myTouchListener.imageview.setImageBitmap(this.activity.originalBitmap);
                      if (this.activity.galleryImage3.isShown()) {
                          this.activity.resultBitmap1 = this.activity.originalBitmap;
                      } else {
                          this.activity.resultBitmap2 = this.activity.originalBitmap;
                      }
                  }
              } else if (this.activity.filterPending3) {
                  if (myTouchListener.firstSeekActive) {
                      this.activity.sourceBitmap1 = Utils.brightBitmap(forImage(this.activity.frameBitmap2, this.activity.resultBitmap2, myTouchListener.firstBitmap), (int)(value / 10.0F));
                      myTouchListener.newImage.setImageBitmap(this.activity.sourceBitmap1);
                      this.activity.resultBitmap1 = this.activity.sourceBitmap1;
                  } else if (myTouchListener.secondSeekActive) {
                      // forImage checks resultBitmap1 here, so the first image's contrast result
                      // is not reused for the second image.
                      this.activity.sourceBitmap2 = Utils.brightBitmap(forImage(this.activity.frameBitmap2, this.activity.resultBitmap1, myTouchListener.secondBitmap), (int)(value / 10.0F));
                      myTouchListener.newImage2.setImageBitmap(this.activity.sourceBitmap2);
                      this.activity.resultBitmap2 = this.activity.sourceBitmap2;
                  } else {
                      this.activity.originalBitmap = Utils.brightBitmap(this.activity.drawableBitmap, (int)(value / 10.0F));
                      myTouchListener.imageview.setImageBitmap(this.activity.originalBitmap);
                      if (this.activity.galleryImage3.isShown()) {
                          this.activity.resultBitmap1 = this.activity.originalBitmap;
                      } else {
                          this.activity.resultBitmap2 = this.activity.originalBitmap;
                      }
                  }
                  // Cleared after one change, so later changes of the drag go to filterChanged or
                  // the originals.
                  this.activity.filterPending3 = false;

              } else if (this.activity.filterChanged) {
                  // Normal-filter step on the original, as in the other two cases.
                  if (myTouchListener.firstSeekActive) {
                      this.activity.sourceBitmap1 = Utils.brightBitmap(DualFrameActivity.triggerApplyEffects(this.activity, myTouchListener.firstBitmap, FilterManager.FilterType.Normal), (int)(value / 10.0F));
                      myTouchListener.newImage.setImageBitmap(this.activity.sourceBitmap1);
                      this.activity.resultBitmap1 = this.activity.sourceBitmap1;
                  } else if (myTouchListener.secondSeekActive) {
                      this.activity.sourceBitmap2 = Utils.brightBitmap(DualFrameActivity.triggerApplyEffects(this.activity, myTouchListener.secondBitmap, FilterManager.FilterType.Normal), (int)(value / 10.0F));
                      myTouchListener.newImage2.setImageBitmap(this.activity.sourceBitmap2);
                      this.activity.resultBitmap2 = this.activity.sourceBitmap2;
                  } else {
                      this.activity.originalBitmap = Utils.brightBitmap(this.activity.drawableBitmap, (int)(value / 10.0F));
                      myTouchListener.imageview.setImageBitmap(this.activity.originalBitmap);
                      if (this.activity.galleryImage3.isShown()) {
                          this.activity.resultBitmap1 = this.activity.originalBitmap;
                      } else {
                          this.activity.resultBitmap2 = this.activity.originalBitmap;
                      }
                  }
                  this.activity.filterChanged = false;
              } else {
                  // Brightness never takes sourceBitmap1, sourceBitmap2 or originalBitmap as
                  // input, so each value replaces the previous brightness instead of adding to it.
                  if (myTouchListener.firstSeekActive) {
                      this.activity.sourceBitmap1 = Utils.brightBitmap(myTouchListener.firstBitmap, (int)(value / 10.0F));
                      myTouchListener.newImage.setImageBitmap(this.activity.sourceBitmap1);
                      this.activity.resultBitmap1 = this.activity.sourceBitmap1;
                  } else if (myTouchListener.secondSeekActive) {
                      this.activity.sourceBitmap2 = Utils.brightBitmap(myTouchListener.secondBitmap, (int)(value / 10.0F));
                      myTouchListener.newImage2.setImageBitmap(this.activity.sourceBitmap2);
                      this.activity.resultBitmap2 = this.activity.sourceBitmap2;
                  } else {
                      this.activity.originalBitmap = Utils.brightBitmap(this.activity.drawableBitmap, (int)(value / 10.0F));
                      myTouchListener.imageview.setImageBitmap(this.activity.originalBitmap);
                      if (this.activity.galleryImage3.isShown()) {
                          this.activity.resultBitmap1 = this.activity.originalBitmap;
                      } else {
                          this.activity.resultBitmap2 = this.activity.originalBitmap;
                      }
                  }
              }
              return;
          default:
              // Unknown modes leave every bitmap and flag unchanged.
              return;
      }
  }
  
  /**
   * Every change is applied while dragging; on release only the current mode's pending flag is
   * kept, so the next mode reads this mode's output.
   */
  @Override
  public void onSeekStopped(float value, float step) {
      String str = this.activity.editMode;
      // equals is called on the literals, so a null editMode skips this block, and any mode
      // outside the three leaves the flags as they were. Example: releasing a contrast drag clears
      // filterPending1 and filterPending2 and keeps filterPending3. A saturation drag that follows
      // then takes its filterPending3 branch and starts from frameBitmap2.
      if ("contrast".equals(str) || "saturation".equals(str) || "brightness".equals(str)) {
          if (!"brightness".equals(str)) this.activity.filterPending1 = false;
          if (!"saturation".equals(str)) this.activity.filterPending2 = false;
          if (!"contrast".equals(str)) this.activity.filterPending3 = false;
      }
  }

  /**
   * Returns the shared mode output, or the stored original when that output is the other image's
   * current result.
   */
  private static Bitmap forImage(Bitmap shared, Bitmap otherResult, Bitmap original) {
      // The test compares references, not pixels. Example: after a saturation change on the second
      // image, resultBitmap2 and frameBitmap1 are the same object. A contrast change on the first
      // image then gets firstBitmap instead of the second image's output.
      return (shared == otherResult) ? original : shared;
  }
}
