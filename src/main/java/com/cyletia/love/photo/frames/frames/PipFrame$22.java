package com.cyletia.love.photo.frames.frames;

import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;
import com.divyanshu.colorseekbar.ColorSeekBar;

/**
 * Shadow y offset: the same update as PipFrame$21.
 */
class PipFrame$22 extends PipFrame$21 {
    public PipFrame$22(ColorSeekBar shaderBar, TwoLineSeekBar xBar, TwoLineSeekBar yBar, PipFrame pipFrame) {
        super(shaderBar, xBar, yBar, pipFrame);
    }
}
