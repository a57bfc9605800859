package com.cyletia.love.photo.frames.frames;

import com.divyanshu.colorseekbar.ColorSeekBar;
import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;

class RingsFrameActivity$14 implements TwoLineSeekBar.OnSeekChangeListener {
    public final ColorSeekBar val$colorS;
    public final TwoLineSeekBar val$dxx;
    public final RingsFrameActivity val$editText;
    public final TwoLineSeekBar val$dyy;

    public RingsFrameActivity$14(ColorSeekBar colorS, TwoLineSeekBar dxx, TwoLineSeekBar dyy, RingsFrameActivity editText) {
        this.val$editText = editText;
        this.val$dxx = dxx;
        this.val$dyy = dyy;
        this.val$colorS = colorS;
    }

    @Override
    public void onSeekChanged(float x, float y) {
        int dxx = (int) this.val$dxx.getValue();
        int dyy = (int) this.val$dyy.getValue();
        // The current picker color is reused, so a drag changes only the offsets.
        int cc = this.val$colorS.getColor();
        this.val$editText.editText.setShadowLayer(2.0f, (float) dxx, (float) dyy, cc);
    }

    @Override
    public void onSeekStopped(float x, float y) {
    }
}
