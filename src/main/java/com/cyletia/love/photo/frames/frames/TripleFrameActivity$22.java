/*
 * Adds a shadow to the activity's editText whenever the color bar changes. The new shadow uses the
 * bar's current color and the raw float values of xSeekBar and ySeekBar as its x and y offsets,
 * with the blur radius fixed at 2.
 */
package com.cyletia.love.photo.frames.frames;

import com.divyanshu.colorseekbar.ColorSeekBar;
import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;

class TripleFrameActivity$22 implements ColorSeekBar.OnColorChangeListener {

    public final TripleFrameActivity activity;
    public final ColorSeekBar colorSeekBar;
    public final TwoLineSeekBar xSeekBar;
    public final TwoLineSeekBar ySeekBar;

    public TripleFrameActivity$22(ColorSeekBar colorSeekBar, TwoLineSeekBar xSeekBar, TwoLineSeekBar ySeekBar,TripleFrameActivity tripleFrameActivity) {
        this.activity = tripleFrameActivity;
        this.colorSeekBar = colorSeekBar;
        this.xSeekBar = xSeekBar;
        this.ySeekBar = ySeekBar;
    }
    @Override
    public void onColorChangeListener(int i) {
        // The int the callback passes in is not used. The color is read from colorSeekBar again,
        // so the shadow always matches getColor().
        int color = colorSeekBar.getColor();
        this.activity.editText.setShadowLayer(2.0f, (float) xSeekBar.getValue(), (float) ySeekBar.getValue(), color);
    }
}
