package com.cyletia.love.photo.frames.frames;

import com.divyanshu.colorseekbar.ColorSeekBar;
import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;

/**
 * Main function: This callback is triggered by changes to a two-line SeekBar. 
 * It gathers their current values, the selected color, and applies a shadow effect to a text field.
 */
class LocketFrameActivity$11 implements TwoLineSeekBar.OnSeekChangeListener {

    public final LocketFrameActivity activity;
    public final TwoLineSeekBar firstSeekBar;
    public final TwoLineSeekBar secondSeekBar;
    public final ColorSeekBar colorBar;

    public LocketFrameActivity$11(ColorSeekBar colorSeekBar, TwoLineSeekBar seekBar1, TwoLineSeekBar seekBar2, LocketFrameActivity locketFrameActivity) {
        this.activity = locketFrameActivity;
        this.firstSeekBar = seekBar1;
        this.secondSeekBar = seekBar2;
        this.colorBar = colorSeekBar;
    }

    /**
     * Nothing happens on release, because the shadow is already applied while dragging.
     */
    @Override
    public void onSeekStopped(float f, float f2) {
    }

    @Override
    public void onSeekChanged(float f, float f2) {
        // The f and f2 arguments are ignored; both offsets are re-read from the bars and truncated
        // toward zero, so 3.7 becomes 3.
        int p = (int) this.firstSeekBar.getValue();
        int i = (int) this.secondSeekBar.getValue();
        int now = this.colorBar.getColor();
        // Radius is fixed at 2, and the colour comes from the colour bar so that offset changes
        // keep the chosen shadow colour.
        this.activity.editEditText.setShadowLayer(2.0f, (float) p, (float) i, now);
    }
}
