package com.cyletia.love.photo.frames.frames;

import com.divyanshu.colorseekbar.ColorSeekBar;
import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;

/**
 * Its main function is to read the current color from the color picker, combine it with two X/Y offset values from the SeekBars,
 * and apply a text shadow effect to the edited text.
 */
class LocketFrameActivity$10 implements ColorSeekBar.OnColorChangeListener {

    public final LocketFrameActivity activity;  // The reference to LocketFrameActivity
    public final ColorSeekBar colorBar;
    public final TwoLineSeekBar firstSeekBar;
    public final TwoLineSeekBar secondSeekBar;

    public LocketFrameActivity$10(ColorSeekBar colorSeekBar, TwoLineSeekBar seekBar1, TwoLineSeekBar seekBar2, LocketFrameActivity locketFrameActivity) {
        this.activity = locketFrameActivity;
        this.colorBar = colorSeekBar;
        this.firstSeekBar = seekBar1;
        this.secondSeekBar = seekBar2;
    }

    @Override
    public void onColorChangeListener(int i) {
        // The callback argument is not used; the colour is read back from the bar itself.
        int currentColor = this.colorBar.getColor();
        // Radius stays at 2 and the offsets are the raw float values, while the seek listeners
        // truncate them to whole pixels.
        this.activity.editEditText.setShadowLayer(2.0f, this.firstSeekBar.getValue(), this.secondSeekBar.getValue(), currentColor);
    }
}
