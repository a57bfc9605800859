/*
 * Ignores the callback's arguments and reads all three controls, so moving either offset bar gives
 * the same shadow.
 */
package com.cyletia.love.photo.frames.frames;

import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;
import com.divyanshu.colorseekbar.ColorSeekBar;

/**
 * Shadow x offset: rebuilds the text's shadow from both offset bars, in whole pixels, and the
 * colour bar.
 */
class PipFrame$21 implements TwoLineSeekBar.OnSeekChangeListener {
    public final PipFrame frame;
    public final ColorSeekBar shaderBar;
    public final TwoLineSeekBar xBar;
    public final TwoLineSeekBar yBar;

    public PipFrame$21(ColorSeekBar shaderBar, TwoLineSeekBar xBar, TwoLineSeekBar yBar, PipFrame pipFrame) {
        this.frame = pipFrame;
        this.shaderBar = shaderBar;
        this.xBar = xBar;
        this.yBar = yBar;
    }

    @Override
    public void onSeekChanged(float minValue, float maxValue) {
        // The casts truncate toward zero: 3.7 becomes 3 and -2.5 becomes -2.
        this.frame.editText.setShadowLayer(2.0f, (int) this.xBar.getValue(), (int) this.yBar.getValue(), this.shaderBar.getColor());
    }

    /**
     * Nothing is done on release, because each change was already applied in onSeekChanged.
     */
    @Override
    public void onSeekStopped(float minValue, float maxValue) {
    }
}
