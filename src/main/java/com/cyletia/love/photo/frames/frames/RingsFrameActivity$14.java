/*
 * Redraws the edit text's shadow from both offset bars and the color bar whenever one of the
 * offset bars moves. It reads all three values on every change, so the shadow always reflects the
 * full current setting.
 */
package com.cyletia.love.photo.frames.frames;

import com.divyanshu.colorseekbar.ColorSeekBar;
import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;

class RingsFrameActivity$14 implements TwoLineSeekBar.OnSeekChangeListener {
    public final ColorSeekBar colorS;
    public final TwoLineSeekBar dxxBar;
    public final RingsFrameActivity activity;
    public final TwoLineSeekBar dyyBar;

    public RingsFrameActivity$14(ColorSeekBar colorS, TwoLineSeekBar dxxBar, TwoLineSeekBar dyyBar, RingsFrameActivity activity) {
        this.activity = activity;
        this.dxxBar = dxxBar;
        this.dyyBar = dyyBar;
        this.colorS = colorS;
    }

    @Override
    public void onSeekChanged(float x, float y) {
        // The truncation toward zero matches the other offset listener: a bar value of 5.6 gives a
        // shadow offset of 5.0.
        int dxx = (int) this.dxxBar.getValue();
        int dyy = (int) this.dyyBar.getValue();
        int cc = this.colorS.getColor();
        this.activity.editText.setShadowLayer(2.0f, (float) dxx, (float) dyy, cc);
    }

    @Override
    public void onSeekStopped(float x, float y) {
    }
}
