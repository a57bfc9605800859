package com.cyletia.love.photo.frames.frames;

import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;
import com.divyanshu.colorseekbar.ColorSeekBar;

/**
 * Shadow colour of the text being edited, with the offsets of the two shadow bars and radius 2.
 */
class CupsFrameActivity$16 implements ColorSeekBar.OnColorChangeListener {
    public final ColorSeekBar colorBar;
    public final TwoLineSeekBar xBar, yBar;
    public final CupsFrameActivity activity;

    public CupsFrameActivity$16(ColorSeekBar colorBar, TwoLineSeekBar xBar, TwoLineSeekBar yBar, CupsFrameActivity activity) {
        this.colorBar = colorBar;
        this.xBar = xBar;
        this.yBar = yBar;
        this.activity = activity;
    }

    @Override
    public void onColorChangeListener(int color) {
        activity.editText.setShadowLayer(2.0f, xBar.getValue(), yBar.getValue(), colorBar.getColor());
    }
}
