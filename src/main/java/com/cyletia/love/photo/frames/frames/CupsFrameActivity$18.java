package com.cyletia.love.photo.frames.frames;

import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;
import com.divyanshu.colorseekbar.ColorSeekBar;

/**
 * Shadow y offset of the text being edited: the same update as CupsFrameActivity$17.
 */
class CupsFrameActivity$18 extends CupsFrameActivity$17 {
    public CupsFrameActivity$18(ColorSeekBar colorBar, TwoLineSeekBar xBar, TwoLineSeekBar yBar, CupsFrameActivity activity) {
        super(colorBar, xBar, yBar, activity);
    }
}
