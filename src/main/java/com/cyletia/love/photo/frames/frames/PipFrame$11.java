/*
 * Runnable that installs the change listener on adjustSeekBar. On each move the listener reads
 * adjustMode and maps it to a code. It then filters originalBitmap with the matching Utils call,
 * stores the result in filteredBitmap and shows it in galleryImage. Every call starts again from
 * originalBitmap, so moves do not stack on the previous filtered result.
 */
package com.cyletia.love.photo.frames.frames;

import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;
import com.cyletia.love.photo.frames.edit.Utils;

class PipFrame$11 implements Runnable {
    public final PipFrame frame;

    public PipFrame$11(PipFrame pipFrame) {
        this.frame = pipFrame;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.frame.adjustSeekBar.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekStopped(float f, float f2) {
            }

            @Override
            public void onSeekChanged(float f, float f2) {
                int c;
                String str = PipFrame$11.this.frame.adjustMode;
                // Mode names map to codes 0 for contrast, 1 for saturation and 2 for brightness;
                // any other string maps to -1.
                switch (str) {
                    case "saturation":
                        c = 1;
                        break;
                    case "brightness":
                        c = 2;
                        break;
                    case "contrast":
                        c = 0;
                        break;
                    default:
                        c = -1;
                        break;
                }
                switch (c) {
                    case 0:
                        // Negative contrast goes through ScreenHelpers.clampedScale; positive contrast uses f/10, so
                        // 1000 gives 100.
                        if (f < 0.0f) {
                            PipFrame pipFrame = PipFrame$11.this.frame;
                            pipFrame.filteredBitmap = Utils.contrastBitmap(pipFrame.originalBitmap, (int) androidx.activity.result.ScreenHelpers.clampedScale(f, 10.0f, -180.0f, 1.0f));
                            break;
                        } else {
                            PipFrame pipFrame2 = PipFrame$11.this.frame;
                            pipFrame2.filteredBitmap = Utils.contrastBitmap(pipFrame2.originalBitmap, f / 10.0f);
                            break;
                        }
                    case 1:
                        // The test is true for every nonzero value, so 250 gives a factor of 2.5
                        // and -300 gives -3.0, while exactly 0 passes 1.0 instead of 0.
                        if (f < 0.0f || f != 0.0f) {
                            PipFrame pipFrame3 = PipFrame$11.this.frame;
                            pipFrame3.filteredBitmap = Utils.saturationBitmap(pipFrame3.originalBitmap, f / 100.0f);
                            break;
                        } else {
                            PipFrame pipFrame4 = PipFrame$11.this.frame;
                            pipFrame4.filteredBitmap = Utils.saturationBitmap(pipFrame4.originalBitmap, 1.0f);
                            break;
                        }
                    case 2:
                        PipFrame pipFrame5 = PipFrame$11.this.frame;
                        // The int cast truncates toward zero: 555 gives 55 and -555 gives -55.
                        pipFrame5.filteredBitmap = Utils.brightBitmap(pipFrame5.originalBitmap, (int) (f / 10.0f));
                        break;
                    default:
                        // An unknown mode returns before setImageBitmap, so galleryImage keeps its
                        // current picture and filteredBitmap is unchanged.
                        return;
                }
                PipFrame$11.this.frame.galleryImage.setImageBitmap(PipFrame$11.this.frame.filteredBitmap);
            }
        });
    }
}
