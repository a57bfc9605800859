/*
 * Reapplies the text shadow each time the shadow colour changes, with radius 2 and offsets read
 * from the two offset bars.
 */
package com.cyletia.love.photo.frames.frames;

import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;
import com.divyanshu.colorseekbar.ColorSeekBar;

/**
 * Shadow colour: rebuilds the text's shadow from the colour bar and both offset bars.
 */
class PipFrame$20 implements ColorSeekBar.OnColorChangeListener {
    public final PipFrame frame;
    public final ColorSeekBar shaderBar;
    public final TwoLineSeekBar xBar;
    public final TwoLineSeekBar yBar;

    public PipFrame$20(ColorSeekBar shaderBar, TwoLineSeekBar xBar, TwoLineSeekBar yBar, PipFrame pipFrame) {
        this.frame = pipFrame;
        this.shaderBar = shaderBar;
        this.xBar = xBar;
        this.yBar = yBar;
    }

    @Override
    public void onColorChangeListener(int color) {
        // The colour comes from shaderBar.getColor(), not from the callback's color argument, and
        // the offsets are passed without the int truncation PipFrame$21 applies.
        this.frame.editText.setShadowLayer(2.0f, this.xBar.getValue(), this.yBar.getValue(), this.shaderBar.getColor());
    }
}
