/*
 * Reapplies a text shadow each time the color bar changes: on EditorActivity's editText for kind
 * 0, or on TemplateFrameActivity's inputText for any other kind.
 */
package com.cyletia.love.photo.frames.editor;

import androidx.appcompat.app.AppCompatActivity;

import com.divyanshu.colorseekbar.ColorSeekBar;
import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;
import com.cyletia.love.photo.frames.frames.TemplateFrameActivity;

public final class EditorColorChangeListener implements ColorSeekBar.OnColorChangeListener {

    public final int kind;
    public final AppCompatActivity activity;
    public final ColorSeekBar colorBar;
    public final TwoLineSeekBar firstLineBar;
    public final TwoLineSeekBar secondLineBar;

    public EditorColorChangeListener(AppCompatActivity appCompatActivity, ColorSeekBar colorSeekBar, TwoLineSeekBar twoLineSeekBar, TwoLineSeekBar twoLineSeekBar2, int kind) {
        this.kind = kind;
        this.activity = appCompatActivity;
        this.colorBar = colorSeekBar;
        this.firstLineBar = twoLineSeekBar;
        this.secondLineBar = twoLineSeekBar2;
    }

    @Override
    public final void onColorChangeListener(int i) {
        // The callback's color argument is ignored and the color is read back from colorBar. The
        // two line bars give the x and y offsets and the radius is fixed at 2, so bars at 3 and 5
        // shift the shadow 3 right and 5 down.
        switch (this.kind) {
            case 0:
                ((EditorActivity) this.activity).editText.setShadowLayer(2f, this.firstLineBar.getValue(), this.secondLineBar.getValue(), this.colorBar.getColor());
                return;
            default:
                ((TemplateFrameActivity) this.activity).inputText.setShadowLayer(2f, this.firstLineBar.getValue(), this.secondLineBar.getValue(), this.colorBar.getColor());
                return;
        }
    }
}
