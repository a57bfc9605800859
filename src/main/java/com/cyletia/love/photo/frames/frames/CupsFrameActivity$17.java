package com.cyletia.love.photo.frames.frames;

import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;
import com.divyanshu.colorseekbar.ColorSeekBar;

/**
 * Shadow x offset of the text being edited; the offsets are whole pixels, the colour is the shadow
 * bar's.
 */
class CupsFrameActivity$17 implements TwoLineSeekBar.OnSeekChangeListener {
    public final ColorSeekBar colorBar;
    public final TwoLineSeekBar xBar, yBar;
    public final CupsFrameActivity activity;

    public CupsFrameActivity$17(ColorSeekBar colorBar, TwoLineSeekBar xBar, TwoLineSeekBar yBar, CupsFrameActivity activity) {
        this.colorBar = colorBar;
        this.xBar = xBar;
        this.yBar = yBar;
        this.activity = activity;
    }

    @Override
    public void onSeekChanged(float value, float step) {
        activity.editText.setShadowLayer(2.0f, (int) xBar.getValue(), (int) yBar.getValue(), colorBar.getColor());
    }

    @Override
    public void onSeekStopped(float value, float step) {
    }
}
