package com.cyletia.love.photo.frames.frames;

import com.divyanshu.colorseekbar.ColorSeekBar;
import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;

class RingsFrameActivity$12 implements ColorSeekBar.OnColorChangeListener {
    public final ColorSeekBar val$colorS;
    public final TwoLineSeekBar val$dxx;
    public final TwoLineSeekBar val$dyy;
    public final RingsFrameActivity val$editText;

    public RingsFrameActivity$12(ColorSeekBar colorS, TwoLineSeekBar dxx, TwoLineSeekBar dyy, RingsFrameActivity editText) {
        this.val$editText = editText;
        this.val$colorS = colorS;
        this.val$dxx = dxx;
        this.val$dyy = dyy;
    }

    @Override
    public void onColorChangeListener(int i) {
        int cc = this.val$colorS.getColor();
        RingsFrameActivity ringsFrameActivity = this.val$editText;
        // Blur radius stays fixed at 2 while the offsets come from the dxx and dyy bars.
        ringsFrameActivity.editText.setShadowLayer(2.0f, this.val$dxx.getValue(), this.val$dyy.getValue(), cc);
    }
}
