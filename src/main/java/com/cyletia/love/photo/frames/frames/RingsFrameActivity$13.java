/*
 * Redraws the edit text's shadow while either offset bar is dragged. It reads both offsets and the
 * color bar's color every time, so dragging one bar never resets the other offset or the color.
 */
package com.cyletia.love.photo.frames.frames;

import com.divyanshu.colorseekbar.ColorSeekBar;
import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;

class RingsFrameActivity$13 implements TwoLineSeekBar.OnSeekChangeListener {
    public final ColorSeekBar colorS;
    public final TwoLineSeekBar dxxBar;
    public final RingsFrameActivity activity;
    public final TwoLineSeekBar dyyBar;

    public RingsFrameActivity$13(ColorSeekBar colorS, TwoLineSeekBar dxxBar, TwoLineSeekBar dyyBar, RingsFrameActivity activity) {
        this.activity = activity;
        this.dxxBar = dxxBar;
        this.dyyBar = dyyBar;
        this.colorS = colorS;
    }

    @Override
    public void onSeekChanged(float x, float y) {
        // The offsets are cast to int and back, so fractional values are dropped: 3.7 becomes 3.0
        // and -2.9 becomes -2.0.
        int dxx = (int) this.dxxBar.getValue();
        int dyy = (int) this.dyyBar.getValue();
        int cc = this.colorS.getColor();
        this.activity.editText.setShadowLayer(2.0f, (float) dxx, (float) dyy, cc);
    }

    @Override
    public void onSeekStopped(float x, float y) {
    }
}
