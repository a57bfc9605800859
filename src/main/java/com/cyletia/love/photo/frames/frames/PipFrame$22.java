package com.cyletia.love.photo.frames.frames;

import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;
import com.divyanshu.colorseekbar.ColorSeekBar;

/**
 * Shadow y offset: rebuilds the text's shadow from both offset bars, in whole pixels, and the
 * colour bar.
 */
class PipFrame$22 implements TwoLineSeekBar.OnSeekChangeListener {
    public final PipFrame this$0;
    public final ColorSeekBar val$shaderBar;
    public final TwoLineSeekBar val$xBar;
    public final TwoLineSeekBar val$yBar;

    public PipFrame$22(ColorSeekBar shaderBar, TwoLineSeekBar xBar, TwoLineSeekBar yBar, PipFrame pipFrame) {
        this.this$0 = pipFrame;
        this.val$shaderBar = shaderBar;
        this.val$xBar = xBar;
        this.val$yBar = yBar;
    }

    @Override
    public void onSeekChanged(float minValue, float maxValue) {
        this.this$0.editText.setShadowLayer(2.0f, (int) this.val$xBar.getValue(), (int) this.val$yBar.getValue(), this.val$shaderBar.getColor());
    }

    @Override
    public void onSeekStopped(float minValue, float maxValue) {
    }
}
