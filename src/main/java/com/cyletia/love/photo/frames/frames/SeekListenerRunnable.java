/*
 * Applies contrast, saturation or brightness to one of three frame photos, or to the main image,
 * while the activity's two-line seek bar moves. run() registers a listener on that bar. On each
 * change the listener reads the effect from activity.currentEffect and picks a source bitmap from
 * the pending flags, filterChanged and whichever photo is active. It then writes the output to
 * frameBitmap1, 2 or 3, shows it and stores the same object in a filteredBitmap slot. When the bar
 * is released, onSeekStopped keeps only the current effect's pending flag, so the next effect
 * starts from this one's output. forImage stops one photo's result from being used as another
 * photo's source.
 */
package com.cyletia.love.photo.frames.frames;

import android.graphics.Bitmap;

import androidx.activity.result.ScreenHelpers;

import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;
import com.cyletia.love.photo.frames.edit.Utils;
import com.evbenex.fillter.library.filter.FilterManager;

/**
 * Keeps no state of its own beyond the activity. Every bitmap, flag and view it touches lives on
 * TripleFrameActivity or on myTouchListener, so each change works on whatever values those hold at
 * that moment.
 */
class SeekListenerRunnable implements Runnable {

    /**
     * The activity whose seekBar gets the listener and whose bitmaps and flags are read and
     * replaced on every change. It is assigned once here, since the field is final.
     */
    public final TripleFrameActivity activity;

    /**
     * Only stores the activity. No listener is registered until run() is called, so the seek bar
     * gets nothing from this class before then.
     */
    public SeekListenerRunnable(TripleFrameActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call passes a new anonymous listener to setOnSeekChangeListener. The listener has no
     * fields, so the flags and bitmaps it uses carry over between calls because they live on the
     * activity.
     */
    @Override
    public void run() {
        // The anonymous listener reaches the enclosing object's activity field, so it always edits
        // the TripleFrameActivity given to the constructor.
        activity.seekBar.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            // f is the bar value and the only input that sets the effect strength. The effect
            // itself comes from activity.currentEffect, which is read on every change rather than
            // fixed when the listener was made.
            @Override
            public void onSeekChanged(float f, float f2) {
                // Every case of the following switch assigns str, default included, so it is
                // always set before the second switch reads it.
                String str;

                // Maps currentEffect onto one of three known names. Any other value becomes the
                // empty string and falls to the default case below, which changes nothing. A null
                // currentEffect makes this switch on a String throw NullPointerException.
                switch (activity.currentEffect) {
                    case "contrast":
                        str = "contrast";
                        break;
                    case "saturation":
                        str = "saturation";
                        break;
                    case "brightness":
                        str = "brightness";
                        break;
                    default:
                        str = "";
                        break;
                }


                // Each case first raises its own flag, which marks it as the last adjustment made.
                // It then checks the other effects' flags in a fixed order. The first flag found
                // set supplies the source bitmap for the whole drag; onSeekStopped clears every
                // flag but the current effect's. An effect never reads its own earlier output: contrast never reads
                // frameBitmap3, saturation never reads frameBitmap2 and brightness never reads
                // frameBitmap1. So moving the bar back and forth within one effect does not build
                // up.
                switch (str) {
                    // In every branch, contrast writes its output to frameBitmap3, shows it in one
                    // view, and then stores the same object in the edited photo's filteredBitmap
                    // slot.
                    case "contrast":
                        // Remember that contrast was the last adjustment made
                        activity.filter3Pending = true;
                        // Brightness was the last adjustment, so start from its output,
                        // frameBitmap1, unless it is another photo's result: then the photo's own
                        // bitmap. Every change of this drag reads it, as filter1Pending stays set
                        // until the bar is released.
                        if (activity.filter1Pending) {
                            // The active photo is the first of firstSeekActive, secondSeekActive
                            // and thirdSeekActive that is set, checked in that order. If none is
                            // set, the edit goes to the main image instead. All three effects use
                            // this same order in every branch.
                            if (myTouchListener.firstSeekActive) {
                                // A negative f goes through ScreenHelpers.clampedScale with the constants shown and is
                                // cut to an int. Zero and positive f are divided by ten and passed
                                // as a float, so f = 25 gives 2.5 and f = 0 gives 0.0. The two
                                // paths call contrastBitmap with different argument types.
                                if (f < 0.0f) {
                                    // For the first photo, frameBitmap1 is compared only with the
                                    // second and third photos' results. Brightness applied earlier
                                    // to this same photo is kept, and contrast builds on it.
                                    // Brightness left over from another photo is replaced by
                                    // firstBitmap.
                                    activity.frameBitmap3 = Utils.contrastBitmap(
                                            forImage(activity.frameBitmap1, activity.filteredBitmap2, activity.filteredBitmap3, myTouchListener.firstBitmap),
                                            (int) ScreenHelpers.clampedScale(f, 10.0f, -180.0f, 1.0f));
                                } else {
                                    activity.frameBitmap3 = Utils.contrastBitmap(forImage(activity.frameBitmap1, activity.filteredBitmap2, activity.filteredBitmap3, myTouchListener.firstBitmap), f / 10.0f);
                                }
                                // Shows the result in the first photo's view straight away, so
                                // each movement of the bar is visible while dragging.
                                myTouchListener.newImage.setImageBitmap(activity.frameBitmap3);

                                // Storing the same object in filteredBitmap1 lets forImage later
                                // recognise frameBitmap3, by reference, as this photo's result
                                // when another photo is being edited.
                                activity.filteredBitmap1 = activity.frameBitmap3;
                            } else if (myTouchListener.secondSeekActive) {
                                // For the second photo the exclusions are filteredBitmap1 and
                                // filteredBitmap3. Its own filteredBitmap2 is not passed, so its
                                // earlier result can be built on.
                                if (f < 0.0f) {
                                    activity.frameBitmap3 = Utils.contrastBitmap(
                                            forImage(activity.frameBitmap1, activity.filteredBitmap1, activity.filteredBitmap3, myTouchListener.secondBitmap),
                                            (int) ScreenHelpers.clampedScale(f, 10.0f, -180.0f, 1.0f));
                                } else {
                                    activity.frameBitmap3 = Utils.contrastBitmap(forImage(activity.frameBitmap1, activity.filteredBitmap1, activity.filteredBitmap3, myTouchListener.secondBitmap), f / 10.0f);
                                }
                                myTouchListener.newImage2.setImageBitmap(activity.frameBitmap3);

                                activity.filteredBitmap2 = activity.frameBitmap3;
                            } else if (myTouchListener.thirdSeekActive) {
                                // For the third photo, a shared output that matches
                                // filteredBitmap1 or filteredBitmap2 belongs to another photo, so
                                // thirdBitmap is used in its place.
                                if (f < 0.0f) {
                                    activity.frameBitmap3 = Utils.contrastBitmap(
                                            forImage(activity.frameBitmap1, activity.filteredBitmap1, activity.filteredBitmap2, myTouchListener.thirdBitmap),
                                            (int) ScreenHelpers.clampedScale(f, 10.0f, -180.0f, 1.0f));
                                } else {
                                    activity.frameBitmap3 = Utils.contrastBitmap(forImage(activity.frameBitmap1, activity.filteredBitmap1, activity.filteredBitmap2, myTouchListener.thirdBitmap), f / 10.0f);
                                }
                                myTouchListener.newImage3.setImageBitmap(activity.frameBitmap3);

                                activity.filteredBitmap3 = activity.frameBitmap3;
                            } else {
                                // No frame is active, so the edit applies to baseBitmap and shows
                                // in imageview. frameBitmap1 is not read here even though
                                // filter1Pending is set.
                                if (f < 0.0f) {
                                    activity.frameBitmap3 = Utils.contrastBitmap(
                                            activity.baseBitmap,
                                            (int) ScreenHelpers.clampedScale(f, 10.0f, -180.0f, 1.0f));
                                } else {
                                    activity.frameBitmap3 = Utils.contrastBitmap(activity.baseBitmap, f / 10.0f);
                                }
                                myTouchListener.imageview.setImageBitmap(activity.frameBitmap3);
                                // The visible gallery view decides which slot takes the main-image
                                // result. If galleryImage4 is shown, the result goes to
                                // filteredBitmap1. Otherwise, if galleryImage5 is shown, it goes
                                // to filteredBitmap2, and otherwise to filteredBitmap3. If both
                                // are shown, galleryImage4 wins because it is checked first.
                                if (activity.galleryImage4.isShown()) {
                                    activity.filteredBitmap1 = activity.frameBitmap3;
                                } else if (activity.galleryImage5.isShown()) {
                                    activity.filteredBitmap2 = activity.frameBitmap3;
                                } else {
                                    activity.filteredBitmap3 = activity.frameBitmap3;
                                }
                            }
                        } else if (activity.filter2Pending) {
                            // Here saturation was the last adjustment kept, so frameBitmap2 is the
                            // source, with the same per-photo exclusions as above. This branch
                            // runs only when filter1Pending is clear, so brightness output takes
                            // priority when both flags are set.
                            if (myTouchListener.firstSeekActive) {
                                if (f < 0.0f) {
                                    activity.frameBitmap3 = Utils.contrastBitmap(
                                            forImage(activity.frameBitmap2, activity.filteredBitmap2, activity.filteredBitmap3, myTouchListener.firstBitmap),
                                            (int) ScreenHelpers.clampedScale(f, 10.0f, -180.0f, 1.0f));
                                } else {
                                    activity.frameBitmap3 = Utils.contrastBitmap(forImage(activity.frameBitmap2, activity.filteredBitmap2, activity.filteredBitmap3, myTouchListener.firstBitmap), f / 10.0f);
                                }
                                myTouchListener.newImage.setImageBitmap(activity.frameBitmap3);

                                activity.filteredBitmap1 = activity.frameBitmap3;
                            } else if (myTouchListener.secondSeekActive) {
                                if (f < 0.0f) {
                                    activity.frameBitmap3 = Utils.contrastBitmap(
                                            forImage(activity.frameBitmap2, activity.filteredBitmap1, activity.filteredBitmap3, myTouchListener.secondBitmap),
                                            (int) ScreenHelpers.clampedScale(f, 10.0f, -180.0f, 1.0f));
                                } else {
                                    activity.frameBitmap3 = Utils.contrastBitmap(forImage(activity.frameBitmap2, activity.filteredBitmap1, activity.filteredBitmap3, myTouchListener.secondBitmap), f / 10.0f);
                                }
                                myTouchListener.newImage2.setImageBitmap(activity.frameBitmap3);

                                activity.filteredBitmap2 = activity.frameBitmap3;
                            } else if (myTouchListener.thirdSeekActive) {
                                if (f < 0.0f) {
                                    activity.frameBitmap3 = Utils.contrastBitmap(
                                            forImage(activity.frameBitmap2, activity.filteredBitmap1, activity.filteredBitmap2, myTouchListener.thirdBitmap),
                                            (int) ScreenHelpers.clampedScale(f, 10.0f, -180.0f, 1.0f));
                                } else {
                                    activity.frameBitmap3 = Utils.contrastBitmap(forImage(activity.frameBitmap2, activity.filteredBitmap1, activity.filteredBitmap2, myTouchListener.thirdBitmap), f / 10.0f);
                                }
                                myTouchListener.newImage3.setImageBitmap(activity.frameBitmap3);

                                activity.filteredBitmap3 = activity.frameBitmap3;
                            } else {
                                // As in the brightness-pending case, with no photo active the
                                // source is baseBitmap, and frameBitmap2 is not read.
                                if (f < 0.0f) {
                                    activity.frameBitmap3 = Utils.contrastBitmap(
                                            activity.baseBitmap,
                                            (int) ScreenHelpers.clampedScale(f, 10.0f, -180.0f, 1.0f));
                                } else {
                                    activity.frameBitmap3 = Utils.contrastBitmap(activity.baseBitmap, f / 10.0f);
                                }
                                myTouchListener.imageview.setImageBitmap(activity.frameBitmap3);
                                if (activity.galleryImage4.isShown()) {
                                    activity.filteredBitmap1 = activity.frameBitmap3;
                                } else if (activity.galleryImage5.isShown()) {
                                    activity.filteredBitmap2 = activity.frameBitmap3;
                                } else {
                                    activity.filteredBitmap3 = activity.frameBitmap3;
                                }
                            }
                        } else if (activity.filterChanged) {
                            // Neither other effect is pending, but the filter choice has changed.
                            // The photo's own bitmap first goes through applyFilter with
                            // FilterType.Normal, and contrast is then applied to that result.
                            if (myTouchListener.firstSeekActive) {
                                if (f < 0.0f) {
                                    activity.frameBitmap3 = Utils.contrastBitmap(
                                            TripleFrameActivity.applyFilter(activity,
                                                    myTouchListener.firstBitmap,
                                                    FilterManager.FilterType.Normal),
                                            (int) ScreenHelpers.clampedScale(f, 10.0f, -180.0f, 1.0f));
                                } else {
                                    activity.frameBitmap3 = Utils.contrastBitmap(
                                            TripleFrameActivity.applyFilter(activity, myTouchListener.firstBitmap, FilterManager.FilterType.Normal),
                                            f / 10.0f);
                                }
                                myTouchListener.newImage.setImageBitmap(activity.frameBitmap3);

                                activity.filteredBitmap1 = activity.frameBitmap3;
                                // Clearing filterChanged means only the first change of a drag
                                // takes this branch. With filter1Pending and filter2Pending still
                                // clear, later changes in the same drag fall to the branches
                                // below, which read firstBitmap directly. Contrast never checks
                                // its own filter3Pending, so setting that flag earlier does not
                                // redirect them.
                                activity.filterChanged = false;
                            } else if (myTouchListener.secondSeekActive) {
                                if (f < 0.0f) {
                                    activity.frameBitmap3 = Utils.contrastBitmap(
                                            TripleFrameActivity.applyFilter(activity,
                                                    myTouchListener.secondBitmap,
                                                    FilterManager.FilterType.Normal),
                                            (int) ScreenHelpers.clampedScale(f, 10.0f, -180.0f, 1.0f));
                                } else {
                                    activity.frameBitmap3 = Utils.contrastBitmap(
                                            TripleFrameActivity.applyFilter(activity, myTouchListener.secondBitmap, FilterManager.FilterType.Normal),
                                            f / 10.0f);
                                }
                                myTouchListener.newImage2.setImageBitmap(activity.frameBitmap3);

                                activity.filteredBitmap2 = activity.frameBitmap3;
                                activity.filterChanged = false;
                            } else if (myTouchListener.thirdSeekActive) {
                                if (f < 0.0f) {
                                    activity.frameBitmap3 = Utils.contrastBitmap(
                                            TripleFrameActivity.applyFilter(activity,
                                                    myTouchListener.thirdBitmap,
                                                    FilterManager.FilterType.Normal),
                                            (int) ScreenHelpers.clampedScale(f, 10.0f, -180.0f, 1.0f));
                                } else {
                                    activity.frameBitmap3 = Utils.contrastBitmap(
                                            TripleFrameActivity.applyFilter(activity, myTouchListener.thirdBitmap, FilterManager.FilterType.Normal),
                                            f / 10.0f);
                                }
                                myTouchListener.newImage3.setImageBitmap(activity.frameBitmap3);

                                activity.filteredBitmap3 = activity.frameBitmap3;
                                activity.filterChanged = false;
                            } else {
                                // With no photo active, applyFilter is not called even though
                                // filterChanged is set. baseBitmap is used, and the flag is still
                                // cleared on every path below.
                                if (f < 0.0f) {
                                    activity.frameBitmap3 = Utils.contrastBitmap(
                                            activity.baseBitmap,
                                            (int) ScreenHelpers.clampedScale(f, 10.0f, -180.0f, 1.0f));
                                } else {
                                    activity.frameBitmap3 = Utils.contrastBitmap(activity.baseBitmap, f / 10.0f);
                                }
                                myTouchListener.imageview.setImageBitmap(activity.frameBitmap3);
                                // Every path in this block clears filterChanged, whichever gallery
                                // slot receives the result. So the next change no longer goes down
                                // the filter branch.
                                if (activity.galleryImage4.isShown()) {
                                    activity.filteredBitmap1 = activity.frameBitmap3;
                                    activity.filterChanged = false;
                                } else if (activity.galleryImage5.isShown()) {
                                    activity.filteredBitmap2 = activity.frameBitmap3;
                                    activity.filterChanged = false;
                                } else {
                                    activity.filteredBitmap3 = activity.frameBitmap3;
                                    activity.filterChanged = false;
                                }
                            }
                        } else if (myTouchListener.firstSeekActive) {
                            // With no pending flag and no filter change, contrast starts from the
                            // first photo's stored bitmap. Each change replaces the previous
                            // contrast result instead of adding to it, so moving the bar back to a
                            // value gives the same image again.
                            if (f < 0.0f) {
                                activity.frameBitmap3 = Utils.contrastBitmap(
                                        myTouchListener.firstBitmap,
                                        (int) ScreenHelpers.clampedScale(f, 10.0f, -180.0f, 1.0f));
                            } else {
                                activity.frameBitmap3 = Utils.contrastBitmap(
                                        myTouchListener.firstBitmap,
                                        f / 10.0f);
                            }
                            myTouchListener.newImage.setImageBitmap(activity.frameBitmap3);

                            activity.filteredBitmap1 = activity.frameBitmap3;
                        } else if (myTouchListener.secondSeekActive) {
                            if (f < 0.0f) {
                                activity.frameBitmap3 = Utils.contrastBitmap(
                                        myTouchListener.secondBitmap,
                                        (int) ScreenHelpers.clampedScale(f, 10.0f, -180.0f, 1.0f));
                            } else {
                                activity.frameBitmap3 = Utils.contrastBitmap(
                                        myTouchListener.secondBitmap,
                                        f / 10.0f);
                            }
                            myTouchListener.newImage2.setImageBitmap(activity.frameBitmap3);

                            activity.filteredBitmap2 = activity.frameBitmap3;
                        } else if (myTouchListener.thirdSeekActive) {
                            if (f < 0.0f) {
                                activity.frameBitmap3 = Utils.contrastBitmap(
                                        myTouchListener.thirdBitmap,
                                        (int) ScreenHelpers.clampedScale(f, 10.0f, -180.0f, 1.0f));
                            } else {
                                activity.frameBitmap3 = Utils.contrastBitmap(
                                        myTouchListener.thirdBitmap,
                                        f / 10.0f);
                            }
                            myTouchListener.newImage3.setImageBitmap(activity.frameBitmap3);

                            activity.filteredBitmap3 = activity.frameBitmap3;
                        } else {
                            // Nothing is active and nothing is pending, so contrast works on
                            // baseBitmap. The result goes to imageview and to the slot chosen by
                            // gallery visibility.
                            if (f < 0.0f) {
                                activity.frameBitmap3 = Utils.contrastBitmap(
                                        activity.baseBitmap,
                                        (int) ScreenHelpers.clampedScale(f, 10.0f, -180.0f, 1.0f));
                            } else {
                                activity.frameBitmap3 = Utils.contrastBitmap(activity.baseBitmap, f / 10.0f);
                            }
                            myTouchListener.imageview.setImageBitmap(activity.frameBitmap3);
                            if (activity.galleryImage4.isShown()) {
                                activity.filteredBitmap1 = activity.frameBitmap3;
                            } else if (activity.galleryImage5.isShown()) {
                                activity.filteredBitmap2 = activity.frameBitmap3;
                            } else {
                                activity.filteredBitmap3 = activity.frameBitmap3;
                            }
                        }
                        // Returning here ends onSeekChanged without falling into the saturation
                        // case.
                        return;
                    // Saturation follows the same layout as contrast. It writes frameBitmap2, and
                    // it checks brightness (filter1Pending) before contrast (filter3Pending).
                    case "saturation":
                        // Remember that saturation was the last adjustment made
                        activity.filter2Pending = true;
                        // When both flags are set, brightness output in frameBitmap1 is preferred
                        // over contrast output in frameBitmap3.
                        if (activity.filter1Pending) {
                            if (myTouchListener.firstSeekActive) {
                                // Writes a marker naming the branch to standard output. It has no
                                // effect on the images.
                                System.out.println("NNN  touch1");
                                // The condition is true for every nonzero f, so the split is only
                                // zero against nonzero. For example, f = 50 passes 0.5 and f = -30
                                // passes -0.3 to saturationBitmap. The same test appears in every
                                // saturation branch.
                                if (f < 0.0f || f != 0.0f) {
                                    // forImage excludes filteredBitmap2 and filteredBitmap3.
                                    // Brightness output that belongs to the second or third photo
                                    // is swapped for firstBitmap, while this photo's own earlier
                                    // brightness result is kept as the source.
                                    activity.frameBitmap2 = Utils.saturationBitmap(forImage(activity.frameBitmap1, activity.filteredBitmap2, activity.filteredBitmap3, myTouchListener.firstBitmap), f / 100.0f);
                                } else {
                                    // At f = 0 the factor passed is 1.0 rather than 0.0, the same
                                    // value that f = 100 gives through the other path.
                                    activity.frameBitmap2 = Utils.saturationBitmap(forImage(activity.frameBitmap1, activity.filteredBitmap2, activity.filteredBitmap3, myTouchListener.firstBitmap), 1.0f);
                                }
                                myTouchListener.newImage.setImageBitmap(activity.frameBitmap2);

                                activity.filteredBitmap1 = activity.frameBitmap2;
                            } else if (myTouchListener.secondSeekActive) {
                                System.out.println("NNN  touch2");
                                if (f < 0.0f || f != 0.0f) {
                                    activity.frameBitmap2 = Utils.saturationBitmap(forImage(activity.frameBitmap1, activity.filteredBitmap1, activity.filteredBitmap3, myTouchListener.secondBitmap), f / 100.0f);
                                } else {
                                    activity.frameBitmap2 = Utils.saturationBitmap(forImage(activity.frameBitmap1, activity.filteredBitmap1, activity.filteredBitmap3, myTouchListener.secondBitmap), 1.0f);
                                }
                                myTouchListener.newImage2.setImageBitmap(activity.frameBitmap2);

                                activity.filteredBitmap2 = activity.frameBitmap2;
                            } else if (myTouchListener.thirdSeekActive) {
                                System.out.println("NNN  touch2");
                                if (f < 0.0f || f != 0.0f) {
                                    activity.frameBitmap2 = Utils.saturationBitmap(forImage(activity.frameBitmap1, activity.filteredBitmap1, activity.filteredBitmap2, myTouchListener.thirdBitmap), f / 100.0f);
                                } else {
                                    activity.frameBitmap2 = Utils.saturationBitmap(forImage(activity.frameBitmap1, activity.filteredBitmap1, activity.filteredBitmap2, myTouchListener.thirdBitmap), 1.0f);
                                }
                                myTouchListener.newImage3.setImageBitmap(activity.frameBitmap2);

                                activity.filteredBitmap3 = activity.frameBitmap2;
                            } else {
                                System.out.println("NNN  touch");
                                // With no frame active, the source is baseBitmap, and the pending
                                // flag's bitmap is not read.
                                if (f < 0.0f || f != 0.0f) {
                                    activity.frameBitmap2 = Utils.saturationBitmap(activity.baseBitmap, f / 100.0f);
                                } else {
                                    activity.frameBitmap2 = Utils.saturationBitmap(activity.baseBitmap, 1.0f);
                                }
                                // The main-image result is shown in imageview. The filteredBitmap
                                // slot it is copied into follows the same gallery visibility rule
                                // as contrast.
                                myTouchListener.imageview.setImageBitmap(activity.frameBitmap2);
                                if (activity.galleryImage4.isShown()) {
                                    activity.filteredBitmap1 = activity.frameBitmap2;
                                } else if (activity.galleryImage5.isShown()) {
                                    activity.filteredBitmap2 = activity.frameBitmap2;
                                } else {
                                    activity.filteredBitmap3 = activity.frameBitmap2;
                                }
                            }
                        } else if (activity.filter3Pending) {
                            // Contrast was the last adjustment kept, so the source is
                            // frameBitmap3. It goes through the same per-photo check in forImage.
                            if (myTouchListener.firstSeekActive) {
                                System.out.println("NNN  touch1");
                                if (f < 0.0f || f != 0.0f) {
                                    activity.frameBitmap2 = Utils.saturationBitmap(forImage(activity.frameBitmap3, activity.filteredBitmap2, activity.filteredBitmap3, myTouchListener.firstBitmap), f / 100.0f);
                                } else {
                                    activity.frameBitmap2 = Utils.saturationBitmap(forImage(activity.frameBitmap3, activity.filteredBitmap2, activity.filteredBitmap3, myTouchListener.firstBitmap), 1.0f);
                                }
                                myTouchListener.newImage.setImageBitmap(activity.frameBitmap2);

                                activity.filteredBitmap1 = activity.frameBitmap2;
                            } else if (myTouchListener.secondSeekActive) {
                                System.out.println("NNN  touch2");
                                if (f < 0.0f || f != 0.0f) {
                                    activity.frameBitmap2 = Utils.saturationBitmap(forImage(activity.frameBitmap3, activity.filteredBitmap1, activity.filteredBitmap3, myTouchListener.secondBitmap), f / 100.0f);
                                } else {
                                    activity.frameBitmap2 = Utils.saturationBitmap(forImage(activity.frameBitmap3, activity.filteredBitmap1, activity.filteredBitmap3, myTouchListener.secondBitmap), 1.0f);
                                }
                                myTouchListener.newImage2.setImageBitmap(activity.frameBitmap2);

                                activity.filteredBitmap2 = activity.frameBitmap2;
                            } else if (myTouchListener.thirdSeekActive) {
                                System.out.println("NNN  touch2");
                                if (f < 0.0f || f != 0.0f) {
                                    activity.frameBitmap2 = Utils.saturationBitmap(forImage(activity.frameBitmap3, activity.filteredBitmap1, activity.filteredBitmap2, myTouchListener.thirdBitmap), f / 100.0f);
                                } else {
                                    activity.frameBitmap2 = Utils.saturationBitmap(forImage(activity.frameBitmap3, activity.filteredBitmap1, activity.filteredBitmap2, myTouchListener.thirdBitmap), 1.0f);
                                }
                                myTouchListener.newImage3.setImageBitmap(activity.frameBitmap2);

                                activity.filteredBitmap3 = activity.frameBitmap2;
                            } else {
                                System.out.println("NNN  touch");
                                // With no photo active, the source is baseBitmap, and frameBitmap3
                                // is not read.
                                if (f < 0.0f || f != 0.0f) {
                                    activity.frameBitmap2 = Utils.saturationBitmap(activity.baseBitmap, f / 100.0f);
                                } else {
                                    activity.frameBitmap2 = Utils.saturationBitmap(activity.baseBitmap, 1.0f);
                                }
                                myTouchListener.imageview.setImageBitmap(activity.frameBitmap2);
                                if (activity.galleryImage4.isShown()) {
                                    activity.filteredBitmap1 = activity.frameBitmap2;
                                } else if (activity.galleryImage5.isShown()) {
                                    activity.filteredBitmap2 = activity.frameBitmap2;
                                } else {
                                    activity.filteredBitmap3 = activity.frameBitmap2;
                                }
                            }
                        } else if (activity.filterChanged) {
                            // A filter change with no effect pending: the photo's bitmap goes
                            // through applyFilter with FilterType.Normal before saturation. Every
                            // path of this branch then clears filterChanged, so only the first
                            // change of a drag comes here.
                            if (myTouchListener.firstSeekActive) {
                                System.out.println("NNN  touch1");
                                if (f < 0.0f || f != 0.0f) {
                                    activity.frameBitmap2 = Utils.saturationBitmap(
                                            TripleFrameActivity.applyFilter(activity,
                                                    myTouchListener.firstBitmap,
                                                    FilterManager.FilterType.Normal),
                                            f / 100.0f);
                                } else {
                                    activity.frameBitmap2 = Utils.saturationBitmap(
                                            TripleFrameActivity.applyFilter(activity, myTouchListener.firstBitmap, FilterManager.FilterType.Normal),
                                            1.0f);
                                }
                                myTouchListener.newImage.setImageBitmap(activity.frameBitmap2);

                                activity.filteredBitmap1 = activity.frameBitmap2;
                                activity.filterChanged = false;
                            } else if (myTouchListener.secondSeekActive) {
                                System.out.println("NNN  touch2");
                                if (f < 0.0f || f != 0.0f) {
                                    activity.frameBitmap2 = Utils.saturationBitmap(
                                            TripleFrameActivity.applyFilter(activity, myTouchListener.secondBitmap, FilterManager.FilterType.Normal),
                                            f / 100.0f);
                                } else {
                                    activity.frameBitmap2 = Utils.saturationBitmap(
                                            TripleFrameActivity.applyFilter(activity, myTouchListener.secondBitmap, FilterManager.FilterType.Normal),
                                            1.0f);
                                }
                                myTouchListener.newImage2.setImageBitmap(activity.frameBitmap2);

                                activity.filteredBitmap2 = activity.frameBitmap2;
                                activity.filterChanged = false;
                            } else if (myTouchListener.thirdSeekActive) {
                                System.out.println("NNN  touch2");
                                if (f < 0.0f || f != 0.0f) {
                                    activity.frameBitmap2 = Utils.saturationBitmap(
                                            TripleFrameActivity.applyFilter(activity, myTouchListener.thirdBitmap, FilterManager.FilterType.Normal),
                                            f / 100.0f);
                                } else {
                                    activity.frameBitmap2 = Utils.saturationBitmap(
                                            TripleFrameActivity.applyFilter(activity, myTouchListener.thirdBitmap, FilterManager.FilterType.Normal),
                                            1.0f);
                                }
                                myTouchListener.newImage3.setImageBitmap(activity.frameBitmap2);

                                activity.filteredBitmap3 = activity.frameBitmap2;
                                activity.filterChanged = false;
                            } else {
                                System.out.println("NNN  touch");
                                if (f < 0.0f || f != 0.0f) {
                                    activity.frameBitmap2 = Utils.saturationBitmap(activity.baseBitmap, f / 100.0f);
                                } else {
                                    activity.frameBitmap2 = Utils.saturationBitmap(activity.baseBitmap, 1.0f);
                                }
                                myTouchListener.imageview.setImageBitmap(activity.frameBitmap2);
                                if (activity.galleryImage4.isShown()) {
                                    activity.filteredBitmap1 = activity.frameBitmap2;
                                    activity.filterChanged = false;
                                } else if (activity.galleryImage5.isShown()) {
                                    activity.filteredBitmap2 = activity.frameBitmap2;
                                    activity.filterChanged = false;
                                } else {
                                    activity.filteredBitmap3 = activity.frameBitmap2;
                                    activity.filterChanged = false;
                                }
                            }
                        } else if (myTouchListener.firstSeekActive) {
                            // With no pending flag, the source is the photo's own stored bitmap.
                            // Dragging saturation back and forth recomputes from the same input
                            // each time.
                            System.out.println("NNN  touch1");
                            if (f < 0.0f || f != 0.0f) {
                                activity.frameBitmap2 = Utils.saturationBitmap(
                                        myTouchListener.firstBitmap,
                                        f / 100.0f);
                            } else {
                                activity.frameBitmap2 = Utils.saturationBitmap(
                                        myTouchListener.firstBitmap,
                                        1.0f);
                            }
                            myTouchListener.newImage.setImageBitmap(activity.frameBitmap2);

                            activity.filteredBitmap1 = activity.frameBitmap2;
                        } else if (myTouchListener.secondSeekActive) {
                            // The output object is stored both in frameBitmap2 and in
                            // filteredBitmap2. forImage tests that shared reference when contrast
                            // or brightness later runs on another photo.
                            System.out.println("NNN  touch2");
                            if (f < 0.0f || f != 0.0f) {
                                activity.frameBitmap2 = Utils.saturationBitmap(
                                        myTouchListener.secondBitmap,
                                        f / 100.0f);
                            } else {
                                activity.frameBitmap2 = Utils.saturationBitmap(
                                        myTouchListener.secondBitmap,
                                        1.0f);
                            }
                            myTouchListener.newImage2.setImageBitmap(activity.frameBitmap2);

                            activity.filteredBitmap2 = activity.frameBitmap2;
                        } else if (myTouchListener.thirdSeekActive) {
                            System.out.println("NNN  touch2");
                            if (f < 0.0f || f != 0.0f) {
                                activity.frameBitmap2 = Utils.saturationBitmap(
                                        myTouchListener.thirdBitmap,
                                        f / 100.0f);
                            } else {
                                activity.frameBitmap2 = Utils.saturationBitmap(
                                        myTouchListener.thirdBitmap,
                                        1.0f);
                            }
                            myTouchListener.newImage3.setImageBitmap(activity.frameBitmap2);

                            activity.filteredBitmap3 = activity.frameBitmap2;
                        } else {
                            System.out.println("NNN  touch");
                            if (f < 0.0f || f != 0.0f) {
                                activity.frameBitmap2 = Utils.saturationBitmap(
                                        activity.baseBitmap,
                                        f / 100.0f);
                            } else {
                                activity.frameBitmap2 = Utils.saturationBitmap(
                                        activity.baseBitmap,
                                        1.0f);
                            }
                            myTouchListener.imageview.setImageBitmap(activity.frameBitmap2);
                            // When no photo is active, the gallery visibility rule again picks the
                            // slot, so frameBitmap2 and that slot end up as the same object.
                            if (activity.galleryImage4.isShown()) {
                                activity.filteredBitmap1 = activity.frameBitmap2;
                            } else if (activity.galleryImage5.isShown()) {
                                activity.filteredBitmap2 = activity.frameBitmap2;
                            } else {
                                activity.filteredBitmap3 = activity.frameBitmap2;
                            }
                        }
                        // Returning here keeps control out of the brightness case.
                        return;
                    // Brightness writes frameBitmap1. It checks saturation (filter2Pending) before
                    // contrast (filter3Pending), and it has a single path for all values of f
                    // because its strength is an int.
                    case "brightness":
                        // Remember that brightness was the last adjustment made
                        activity.filter1Pending = true;
                        // When both flags are set, saturation output in frameBitmap2 takes
                        // priority over contrast output.
                        if (activity.filter2Pending) {
                            if (myTouchListener.firstSeekActive) {
                                // (int)(f / 10.0f) truncates toward zero. So f = 25 gives 2, f =
                                // -25 gives -2, and any f strictly between -10 and 10 gives 0,
                                // which means small bar movements pass the same strength.
                                activity.frameBitmap1 = Utils.brightBitmap(forImage(activity.frameBitmap2, activity.filteredBitmap2, activity.filteredBitmap3, myTouchListener.firstBitmap), (int) (f / 10.0f));
                                myTouchListener.newImage.setImageBitmap(activity.frameBitmap1);
                                activity.filteredBitmap1 = activity.frameBitmap1;
                            } else if (myTouchListener.secondSeekActive) {
                                // For the second photo, frameBitmap2 is kept only when it is not
                                // the first or third photo's current result. Otherwise
                                // secondBitmap is used.
                                activity.frameBitmap1 = Utils.brightBitmap(forImage(activity.frameBitmap2, activity.filteredBitmap1, activity.filteredBitmap3, myTouchListener.secondBitmap), (int) (f / 10.0f));
                                myTouchListener.newImage2.setImageBitmap(activity.frameBitmap1);
                                activity.filteredBitmap2 = activity.frameBitmap1;
                            } else if (myTouchListener.thirdSeekActive) {
                                activity.frameBitmap1 = Utils.brightBitmap(forImage(activity.frameBitmap2, activity.filteredBitmap1, activity.filteredBitmap2, myTouchListener.thirdBitmap), (int) (f / 10.0f));
                                myTouchListener.newImage3.setImageBitmap(activity.frameBitmap1);
                                activity.filteredBitmap3 = activity.frameBitmap1;
                            } else {
                                // With no frame active, the source is baseBitmap, and
                                // frameBitmap2 is not read.
                                activity.frameBitmap1 = Utils.brightBitmap(activity.baseBitmap, (int) (f / 10.0f));
                                myTouchListener.imageview.setImageBitmap(activity.frameBitmap1);
                                // Gallery slot selection works as in the other effects.
                                // frameBitmap1 and the chosen slot end up as the same object.
                                if (activity.galleryImage4.isShown()) {
                                    activity.filteredBitmap1 = activity.frameBitmap1;
                                } else if (activity.galleryImage5.isShown()) {
                                    activity.filteredBitmap2 = activity.frameBitmap1;
                                } else {
                                    activity.filteredBitmap3 = activity.frameBitmap1;
                                }
                            }
                        } else if (activity.filter3Pending) {
                            if (myTouchListener.firstSeekActive) {
                                // When saturation is not pending, contrast output in frameBitmap3
                                // is the source. The edited photo falls back to its own bitmap if
                                // frameBitmap3 is another photo's result.
                                activity.frameBitmap1 = Utils.brightBitmap(forImage(activity.frameBitmap3, activity.filteredBitmap2, activity.filteredBitmap3, myTouchListener.firstBitmap), (int) (f / 10.0f));
                                myTouchListener.newImage.setImageBitmap(activity.frameBitmap1);
                                activity.filteredBitmap1 = activity.frameBitmap1;
                            } else if (myTouchListener.secondSeekActive) {
                                activity.frameBitmap1 = Utils.brightBitmap(forImage(activity.frameBitmap3, activity.filteredBitmap1, activity.filteredBitmap3, myTouchListener.secondBitmap), (int) (f / 10.0f));
                                myTouchListener.newImage2.setImageBitmap(activity.frameBitmap1);
                                activity.filteredBitmap2 = activity.frameBitmap1;
                            } else if (myTouchListener.thirdSeekActive) {
                                activity.frameBitmap1 = Utils.brightBitmap(forImage(activity.frameBitmap3, activity.filteredBitmap1, activity.filteredBitmap2, myTouchListener.thirdBitmap), (int) (f / 10.0f));
                                myTouchListener.newImage3.setImageBitmap(activity.frameBitmap1);
                                activity.filteredBitmap3 = activity.frameBitmap1;
                            } else {
                                // With no photo active, the source is baseBitmap, and frameBitmap3
                                // is not read.
                                activity.frameBitmap1 = Utils.brightBitmap(activity.baseBitmap, (int) (f / 10.0f));
                                myTouchListener.imageview.setImageBitmap(activity.frameBitmap1);
                                if (activity.galleryImage4.isShown()) {
                                    activity.filteredBitmap1 = activity.frameBitmap1;
                                } else if (activity.galleryImage5.isShown()) {
                                    activity.filteredBitmap2 = activity.frameBitmap1;
                                } else {
                                    activity.filteredBitmap3 = activity.frameBitmap1;
                                }
                            }
                        } else if (activity.filterChanged) {
                            // Here applyFilter with FilterType.Normal runs only on the first
                            // change of a drag, because filterChanged is cleared straight after.
                            if (myTouchListener.firstSeekActive) {
                                activity.frameBitmap1 = Utils.brightBitmap(
                                        TripleFrameActivity.applyFilter(activity, myTouchListener.firstBitmap, FilterManager.FilterType.Normal),
                                        (int) (f / 10.0f));
                                myTouchListener.newImage.setImageBitmap(activity.frameBitmap1);
                                activity.filteredBitmap1 = activity.frameBitmap1;
                                activity.filterChanged = false;
                            } else if (myTouchListener.secondSeekActive) {
                                activity.frameBitmap1 = Utils.brightBitmap(
                                        TripleFrameActivity.applyFilter(activity, myTouchListener.secondBitmap, FilterManager.FilterType.Normal),
                                        (int) (f / 10.0f));
                                myTouchListener.newImage2.setImageBitmap(activity.frameBitmap1);
                                activity.filteredBitmap2 = activity.frameBitmap1;
                                activity.filterChanged = false;
                            } else if (myTouchListener.thirdSeekActive) {
                                activity.frameBitmap1 = Utils.brightBitmap(
                                        TripleFrameActivity.applyFilter(activity, myTouchListener.thirdBitmap, FilterManager.FilterType.Normal),
                                        (int) (f / 10.0f));
                                myTouchListener.newImage3.setImageBitmap(activity.frameBitmap1);
                                activity.filteredBitmap3 = activity.frameBitmap1;
                                activity.filterChanged = false;
                            } else {
                                // With no photo active, the filter flag plays no part in choosing
                                // the source. baseBitmap is brightened, and filterChanged is still
                                // cleared on every path below.
                                activity.frameBitmap1 = Utils.brightBitmap(activity.baseBitmap, (int) (f / 10.0f));
                                myTouchListener.imageview.setImageBitmap(activity.frameBitmap1);
                                if (activity.galleryImage4.isShown()) {
                                    activity.filteredBitmap1 = activity.frameBitmap1;
                                    activity.filterChanged = false;
                                } else if (activity.galleryImage5.isShown()) {
                                    activity.filteredBitmap2 = activity.frameBitmap1;
                                    activity.filterChanged = false;
                                } else {
                                    activity.filteredBitmap3 = activity.frameBitmap1;
                                    activity.filterChanged = false;
                                }
                            }
                        } else if (myTouchListener.firstSeekActive) {
                            // Brightness works from the first photo's stored bitmap, so each
                            // change replaces the previous brightness result.
                            activity.frameBitmap1 = Utils.brightBitmap(myTouchListener.firstBitmap, (int) (f / 10.0f));
                            myTouchListener.newImage.setImageBitmap(activity.frameBitmap1);

                            activity.filteredBitmap1 = activity.frameBitmap1;
                        } else if (myTouchListener.secondSeekActive) {
                            activity.frameBitmap1 = Utils.brightBitmap(myTouchListener.secondBitmap, (int) (f / 10.0f));
                            myTouchListener.newImage2.setImageBitmap(activity.frameBitmap1);

                            activity.filteredBitmap2 = activity.frameBitmap1;
                        } else if (myTouchListener.thirdSeekActive) {
                            activity.frameBitmap1 = Utils.brightBitmap(myTouchListener.thirdBitmap, (int) (f / 10.0f));
                            myTouchListener.newImage3.setImageBitmap(activity.frameBitmap1);

                            activity.filteredBitmap3 = activity.frameBitmap1;
                        } else {
                            // With nothing active or pending, baseBitmap is brightened and shown
                            // in imageview. The result slot follows gallery visibility.
                            activity.frameBitmap1 = Utils.brightBitmap(activity.baseBitmap, (int) (f / 10.0f));
                            myTouchListener.imageview.setImageBitmap(activity.frameBitmap1);
                            if (activity.galleryImage4.isShown()) {
                                activity.filteredBitmap1 = activity.frameBitmap1;
                            } else if (activity.galleryImage5.isShown()) {
                                activity.filteredBitmap2 = activity.frameBitmap1;
                            } else {
                                activity.filteredBitmap3 = activity.frameBitmap1;
                            }
                        }
                        // Returning here ends the change. No flag other than filter1Pending was
                        // set in this case.
                        return;
                    // Any effect name other than the three leaves every flag, bitmap and view
                    // untouched.
                    default:
                        return;
                }
            }

            // Every result has already been produced and stored during onSeekChanged. On release
            // only the current effect's flag is kept, so the next effect reads this one's output.
            @Override
            public void onSeekStopped(float f, float f2) {
                // Read once into a local variable. The equals calls below put the literal first,
                // so a null currentEffect fails every test and leaves the flags unchanged.
                String effect = activity.currentEffect;
                // For saturation, this clears filter1Pending and filter3Pending and keeps
                // filter2Pending. So a following contrast drag and a following brightness drag
                // both read frameBitmap2. For any other effect name, no flag changes.
                if ("contrast".equals(effect) || "saturation".equals(effect) || "brightness".equals(effect)) {
                    if (!"brightness".equals(effect)) activity.filter1Pending = false;
                    if (!"saturation".equals(effect)) activity.filter2Pending = false;
                    if (!"contrast".equals(effect)) activity.filter3Pending = false;
                }
            }
        });
    }

    /**
     * Returns the shared effect output, or the photo's own bitmap when that output is one of the
     * other photos' current results.
     */
    private static Bitmap forImage(Bitmap shared, Bitmap otherResult, Bitmap anotherResult, Bitmap original) {
        // Compares references, not pixels. For example, with the second photo active and
        // frameBitmap1 the same object as filteredBitmap1, secondBitmap is returned. If
        // frameBitmap1 is instead the second photo's own filteredBitmap2, which is not passed,
        // frameBitmap1 is returned and the effects stack. If shared is null and either other
        // result is null too, original is returned.
        return (shared == otherResult || shared == anotherResult) ? original : shared;
    }
}
