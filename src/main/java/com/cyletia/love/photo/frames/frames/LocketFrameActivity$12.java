/*
 * Listener for either two-line seek bar that reapplies a shadow to the activity's edit text on
 * every move, using the two bars' values as X/Y offsets and the color bar's current color.
 */
package com.cyletia.love.photo.frames.frames;

import com.divyanshu.colorseekbar.ColorSeekBar;
import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;

class LocketFrameActivity$12 implements TwoLineSeekBar.OnSeekChangeListener {

    public final LocketFrameActivity activity;
    public final TwoLineSeekBar firstSeekBar;
    public final TwoLineSeekBar secondSeekBar;
    public final ColorSeekBar colorBar;

    public LocketFrameActivity$12(ColorSeekBar colorSeekBar, TwoLineSeekBar seekBar1, TwoLineSeekBar seekBar2, LocketFrameActivity locketFrameActivity) {
        this.activity = locketFrameActivity;
        this.firstSeekBar = seekBar1;
        this.secondSeekBar = seekBar2;
        this.colorBar = colorSeekBar;
    }

    @Override
    public void onSeekStopped(float f, float f2) {
    }

    @Override
    public void onSeekChanged(float f, float f2) {
        // The callback's own f and f2 are ignored; both bars are read directly, so moving one
        // keeps the other's current offset. The int casts drop fractions, so 3.7 gives an offset
        // of 3.
        int p = (int) this.firstSeekBar.getValue();
        int i = (int) this.secondSeekBar.getValue();
        int now = this.colorBar.getColor();
        // The blur radius is fixed at 2, and each call replaces the previous shadow.
        this.activity.editEditText.setShadowLayer(2.0f, (float) p, (float) i, now);
    }
}
