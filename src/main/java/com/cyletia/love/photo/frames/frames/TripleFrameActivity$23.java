/*
 * Seek listener that rebuilds the editText shadow whenever either offset bar moves. It reads both
 * offsets and the color bar's color each time, and keeps the blur radius at 2.
 */
package com.cyletia.love.photo.frames.frames;

import com.divyanshu.colorseekbar.ColorSeekBar;
import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;

class TripleFrameActivity$23 implements TwoLineSeekBar.OnSeekChangeListener {

    public final TripleFrameActivity activity;
    public final TwoLineSeekBar xSeekBar;
    public final TwoLineSeekBar ySeekBar;
    public final ColorSeekBar colorSeekBar;

    public TripleFrameActivity$23(ColorSeekBar colorSeekBar, TwoLineSeekBar xSeekBar, TwoLineSeekBar ySeekBar, TripleFrameActivity tripleFrameActivity) {
        this.activity = tripleFrameActivity;
        this.xSeekBar = xSeekBar;
        this.ySeekBar = ySeekBar;
        this.colorSeekBar = colorSeekBar;
    }
    @Override
    public void onSeekChanged(float newValue, float newValue2) {
        // The two float arguments are not used. Both offsets are read from the bars and cut to int
        // before being widened back to float, so a value of 3.7 gives a shadow offset of 3.
        int newValue3 = (int) xSeekBar.getValue();
        int newValue4 = (int) ySeekBar.getValue();
        int color = colorSeekBar.getColor();
        activity.editText.setShadowLayer(2.0f, newValue3, newValue4, color);
    }

    /**
     * The shadow is already applied on every change, so nothing is left to do when the drag ends.
     */
    @Override
    public void onSeekStopped(float newValue, float newValue2) {
    }
}
