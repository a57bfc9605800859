/*
 * On click, applies text from a bottom-sheet editor by handing the sheet, its layouts and its
 * color, size and shadow controls to the screen the kind selects. Seven branches call a method on
 * the cast activity. PipFrame and TripleFrameActivity instead get static calls that take the
 * activity as their first argument. Both constructors fill the same fields, and the first always
 * produces kind 0. The activity's class must match the kind, or the cast throws ClassCastException
 * at click time.
 */
package com.cyletia.love.photo.frames.editor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;

import com.divyanshu.colorseekbar.ColorSeekBar;
import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;
import com.cyletia.love.photo.frames.frames.CupsFrameActivity;
import com.cyletia.love.photo.frames.frames.DualFrameActivity;
import com.cyletia.love.photo.frames.frames.LocketFrameActivity;
import com.cyletia.love.photo.frames.frames.PipFrame;
import com.cyletia.love.photo.frames.frames.RingsFrameActivity;
import com.cyletia.love.photo.frames.frames.SingleFrameActivity;
import com.cyletia.love.photo.frames.frames.TemplateFrameActivity;
import com.cyletia.love.photo.frames.frames.TripleFrameActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

/**
 * All fields are final and set once, so one listener always applies to the same sheet and
 * controls.
 */
public final class EditorOptionClickListener implements View.OnClickListener {

    public final int kind;
    public final AppCompatActivity activity;
    public final BottomSheetDialog sheet;
    public final LinearLayout container;
    public final FrameLayout frame;
    /**
     * Filled from the first ColorSeekBar parameter in both constructors, and always passed right
     * after frame.
     */
    public final ColorSeekBar firstColorBar;
    public final SeekBar seekBar;
    public final TwoLineSeekBar firstLineBar;
    public final TwoLineSeekBar secondLineBar;
    /**
     * Filled from the second ColorSeekBar parameter. For kind 0 it goes before the two line bars;
     * every other branch passes it after them.
     */
    public final ColorSeekBar secondColorBar;
    /**
     * Fixes the kind at 0 and takes the second ColorSeekBar before the two line bars, the same
     * order EditorActivity.addTextSticker receives them in. The general constructor takes that bar
     * after the line bars.
     */
    public EditorOptionClickListener(EditorActivity editorActivity, BottomSheetDialog bottomSheetDialog, LinearLayout linearLayout, FrameLayout frameLayout, ColorSeekBar colorSeekBar, SeekBar seekBar2, ColorSeekBar colorSeekBar2, TwoLineSeekBar twoLineSeekBar, TwoLineSeekBar twoLineSeekBar2) {
        this.kind = 0;
        this.activity = editorActivity;
        this.sheet = bottomSheetDialog;
        this.container = linearLayout;
        this.frame = frameLayout;
        this.firstColorBar = colorSeekBar;
        this.seekBar = seekBar2;
        this.secondColorBar = colorSeekBar2;
        this.firstLineBar = twoLineSeekBar;
        this.secondLineBar = twoLineSeekBar2;
    }

    /**
     * Used for every other screen. Passing 0 here also reaches the EditorActivity branch, as long
     * as the activity is an EditorActivity.
     */
    public EditorOptionClickListener(AppCompatActivity appCompatActivity, BottomSheetDialog bottomSheetDialog, LinearLayout linearLayout, FrameLayout frameLayout, ColorSeekBar colorSeekBar, SeekBar seekBar2, TwoLineSeekBar twoLineSeekBar, TwoLineSeekBar twoLineSeekBar2, ColorSeekBar colorSeekBar2, int kind) {
        this.kind = kind;
        this.activity = appCompatActivity;
        this.sheet = bottomSheetDialog;
        this.container = linearLayout;
        this.frame = frameLayout;
        this.firstColorBar = colorSeekBar;
        this.seekBar = seekBar2;
        this.firstLineBar = twoLineSeekBar;
        this.secondLineBar = twoLineSeekBar2;
        this.secondColorBar = colorSeekBar2;
    }

    @Override
    public final void onClick(View view) {
        // Each branch returns at once, so exactly one screen method runs per click.
        switch (this.kind) {
            // Kinds 0 and 7 leave out the clicked view; the other branches pass it as the last
            // argument.
            case 0:
                ((EditorActivity) this.activity).addTextSticker(this.sheet, this.container, this.frame, this.firstColorBar, this.seekBar, this.secondColorBar, this.firstLineBar, this.secondLineBar);
                return;
            case 1:
                ((CupsFrameActivity) this.activity).addTextSticker(this.sheet, this.container, this.frame, this.firstColorBar, this.seekBar, this.firstLineBar, this.secondLineBar, this.secondColorBar, view);
                return;
            case 2:
                ((DualFrameActivity) this.activity).applyTextSticker(this.sheet, this.container, this.frame, this.firstColorBar, this.seekBar, this.firstLineBar, this.secondLineBar, this.secondColorBar, view);
                return;
            case 3:
                ((LocketFrameActivity) this.activity).applyTextSticker(this.sheet, this.container, this.frame, this.firstColorBar, this.seekBar, this.firstLineBar, this.secondLineBar, this.secondColorBar, view);
                return;
            case 4:
                // PipFrame takes the activity as an explicit first argument, because its entry
                // point is static.
                PipFrame.onApplyTextClicked((PipFrame) this.activity, this.sheet, this.container, this.frame, this.firstColorBar, this.seekBar, this.firstLineBar, this.secondLineBar, this.secondColorBar, view);
                return;
            case 5:
                ((RingsFrameActivity) this.activity).addTextSticker(this.sheet, this.container, this.frame, this.firstColorBar, this.seekBar, this.firstLineBar, this.secondLineBar, this.secondColorBar, view);
                return;
            case 6:
                ((SingleFrameActivity) this.activity).onTextApply(this.sheet, this.container, this.frame, this.firstColorBar, this.seekBar, this.firstLineBar, this.secondLineBar, this.secondColorBar, view);
                return;
            case 7:
                ((TemplateFrameActivity) this.activity).addTextSticker(this.sheet, this.container, this.frame, this.firstColorBar, this.seekBar, this.firstLineBar, this.secondLineBar, this.secondColorBar);
                return;
            default:
                // The default branch also covers any kind above 7 or below 0, and the cast fails
                // unless the activity is a TripleFrameActivity.
                TripleFrameActivity.applyTextSticker((TripleFrameActivity) this.activity, this.sheet, this.container, this.frame, this.firstColorBar, this.seekBar, this.firstLineBar, this.secondLineBar, this.secondColorBar, view);
                return;
        }
    }
}
