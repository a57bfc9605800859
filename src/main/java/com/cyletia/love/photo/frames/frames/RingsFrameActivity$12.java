/*
 * Redraws the edit text's shadow each time the color bar moves. It combines the bar's current
 * color with the x and y offsets read from two seek bars, so every change keeps the existing
 * offsets.
 */
package com.cyletia.love.photo.frames.frames;

import com.divyanshu.colorseekbar.ColorSeekBar;
import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;

class RingsFrameActivity$12 implements ColorSeekBar.OnColorChangeListener {
    public final ColorSeekBar colorS;
    public final TwoLineSeekBar dxx;
    public final TwoLineSeekBar dyy;
    public final RingsFrameActivity activity;

    public RingsFrameActivity$12(ColorSeekBar colorS, TwoLineSeekBar dxx, TwoLineSeekBar dyy, RingsFrameActivity activity) {
        this.activity = activity;
        this.colorS = colorS;
        this.dxx = dxx;
        this.dyy = dyy;
    }

    @Override
    public void onColorChangeListener(int i) {
        // The color comes from the bar itself; the callback argument i is not read.
        int cc = this.colorS.getColor();
        RingsFrameActivity ringsFrameActivity = this.activity;
        // The blur radius is fixed at 2, and the offsets go in as raw floats: 3.7 stays 3.7 here,
        // while the seek-bar listeners truncate it to 3.
        ringsFrameActivity.editText.setShadowLayer(2.0f, this.dxx.getValue(), this.dyy.getValue(), cc);
    }
}
