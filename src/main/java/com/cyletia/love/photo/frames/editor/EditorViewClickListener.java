/*
 * On click, passes a style panel's frame, list, container, label, two integers, color bar, seek
 * bar and second list to the screen the kind selects. It takes the same nine values, in the same
 * order, as the deferred style runnable. Seven branches call a method on the cast activity, and
 * PipFrame and TripleFrameActivity get static calls with the activity first. Kinds 0 and 7 forward
 * only the nine values; every other branch also passes the clicked view last. The activity's class
 * must match the kind, or the cast throws ClassCastException at click time.
 */
package com.cyletia.love.photo.frames.editor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.divyanshu.colorseekbar.ColorSeekBar;
import com.cyletia.love.photo.frames.frames.CupsFrameActivity;
import com.cyletia.love.photo.frames.frames.DualFrameActivity;
import com.cyletia.love.photo.frames.frames.LocketFrameActivity;
import com.cyletia.love.photo.frames.frames.PipFrame;
import com.cyletia.love.photo.frames.frames.RingsFrameActivity;
import com.cyletia.love.photo.frames.frames.SingleFrameActivity;
import com.cyletia.love.photo.frames.frames.TemplateFrameActivity;
import com.cyletia.love.photo.frames.frames.TripleFrameActivity;

public final class EditorViewClickListener implements View.OnClickListener {

    /**
     * Picks the target: 0 is EditorActivity, 1 to 7 are the frame screens in switch order, and any
     * other value is TripleFrameActivity.
     */
    public final int kind;
    public final AppCompatActivity activity;
    public final FrameLayout frame;
    public final RecyclerView recycler;
    public final LinearLayout container;
    public final TextView label;
    /**
     * firstValue and secondValue are fixed at construction and forwarded unchanged on every click.
     */
    public final int firstValue;
    public final int secondValue;
    public final ColorSeekBar colorBar;
    public final SeekBar seekBar;
    public final RecyclerView listView;

    /**
     * The two RecyclerView parameters share a type. recyclerView is forwarded second and
     * recyclerView2 ninth, so swapping them still compiles but gives each screen the wrong list.
     */
    public EditorViewClickListener(AppCompatActivity appCompatActivity, FrameLayout frameLayout, RecyclerView recyclerView, LinearLayout linearLayout, TextView textView, int firstValue, int secondValue, ColorSeekBar colorSeekBar, SeekBar seekBar2, RecyclerView recyclerView2, int kind) {
        this.kind = kind;
        this.activity = appCompatActivity;
        this.frame = frameLayout;
        this.recycler = recyclerView;
        this.container = linearLayout;
        this.label = textView;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.colorBar = colorSeekBar;
        this.seekBar = seekBar2;
        this.listView = recyclerView2;
    }

    @Override
    public final void onClick(View view) {
        // Each branch returns right away, so one click reaches exactly one screen method.
        switch (this.kind) {
            case 0:
                ((EditorActivity) this.activity).onStyleTextClick(this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue, this.colorBar, this.seekBar, this.listView);
                return;
            case 1:
                ((CupsFrameActivity) this.activity).hideKeyboardThenDelay(this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue, this.colorBar, this.seekBar, this.listView, view);
                return;
            case 2:
                ((DualFrameActivity) this.activity).onTextSettingsApplied(this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue, this.colorBar, this.seekBar, this.listView, view);
                return;
            case 3:
                ((LocketFrameActivity) this.activity).applyTextStyle(this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue, this.colorBar, this.seekBar, this.listView, view);
                return;
            case 4:
                // PipFrame's handler is static, so the activity goes first, followed by the nine
                // values and the view.
                PipFrame.onStyleTabClicked((PipFrame) this.activity, this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue, this.colorBar, this.seekBar, this.listView, view);
                return;
            case 5:
                ((RingsFrameActivity) this.activity).onStyleTabClick(this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue, this.colorBar, this.seekBar, this.listView, view);
                return;
            case 6:
                ((SingleFrameActivity) this.activity).onDialogDoneDelayed(this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue, this.colorBar, this.seekBar, this.listView, view);
                return;
            case 7:
                ((TemplateFrameActivity) this.activity).onStyleTabClick(this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue, this.colorBar, this.seekBar, this.listView);
                return;
            default:
                // This default branch also catches any kind above 7 or below 0, and the cast fails
                // unless the activity is a TripleFrameActivity.
                TripleFrameActivity.onColorSelectorClosed((TripleFrameActivity) this.activity, this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue, this.colorBar, this.seekBar, this.listView, view);
                return;
        }
    }
}
