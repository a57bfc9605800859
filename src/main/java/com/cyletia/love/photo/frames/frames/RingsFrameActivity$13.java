package com.cyletia.love.photo.frames.frames;

import com.divyanshu.colorseekbar.ColorSeekBar;
import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;

class RingsFrameActivity$13 implements TwoLineSeekBar.OnSeekChangeListener {
    public final ColorSeekBar val$colorS;
    public final TwoLineSeekBar val$dxx;
    public final RingsFrameActivity val$editText;
    public final TwoLineSeekBar val$dyy;

    public RingsFrameActivity$13(ColorSeekBar colorS, TwoLineSeekBar dxx, TwoLineSeekBar dyy, RingsFrameActivity editText) {
        this.val$editText = editText;
        this.val$dxx = dxx;
        this.val$dyy = dyy;
        this.val$colorS = colorS;
    }

    @Override
    public void onSeekChanged(float x, float y) {
        // Offsets are truncated toward zero to whole pixels, so 3.8 becomes 3 and -2.7 becomes -2.
        int dxx = (int) this.val$dxx.getValue();
        int dyy = (int) this.val$dyy.getValue();
        int cc = this.val$colorS.getColor();
        this.val$editText.editText.setShadowLayer(2.0f, (float) dxx, (float) dyy, cc);
    }

    @Override
    public void onSeekStopped(float x, float y) {
    }
}
