package com.cyletia.love.photo.frames.frames;

import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;
import com.divyanshu.colorseekbar.ColorSeekBar;

/**
 * Shadow colour: rebuilds the text's shadow from the colour bar and both offset bars.
 */
class PipFrame$20 implements ColorSeekBar.OnColorChangeListener {
    public final PipFrame this$0;
    public final ColorSeekBar val$shaderBar;
    public final TwoLineSeekBar val$xBar;
    public final TwoLineSeekBar val$yBar;

    public PipFrame$20(ColorSeekBar shaderBar, TwoLineSeekBar xBar, TwoLineSeekBar yBar, PipFrame pipFrame) {
        this.this$0 = pipFrame;
        this.val$shaderBar = shaderBar;
        this.val$xBar = xBar;
        this.val$yBar = yBar;
    }

    @Override
    public void onColorChangeListener(int color) {
        this.this$0.editText.setShadowLayer(2.0f, this.val$xBar.getValue(), this.val$yBar.getValue(), this.val$shaderBar.getColor());
    }
}
