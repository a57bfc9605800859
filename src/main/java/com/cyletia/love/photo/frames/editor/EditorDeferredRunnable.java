/*
 * Stores the arguments of a style or color panel call so the call can run later as a Runnable,
 * then sends them to the screen that the kind selects. Each of the nine branches passes the same
 * nine values in the same order. Construction stores them unchanged, and run only reads them. The
 * kind must match the activity's real class, or the cast throws ClassCastException when run
 * executes rather than when the object is built.
 */
package com.cyletia.love.photo.frames.editor;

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

public final class EditorDeferredRunnable implements Runnable {

    /**
     * Picks the target: 0 is EditorActivity, 1 to 7 are the frame screens in the order of the
     * switch, and any other value is TripleFrameActivity.
     */
    public final int kind;
    public final AppCompatActivity activity;
    public final FrameLayout frame;
    public final RecyclerView recycler;
    public final LinearLayout container;
    public final TextView label;
    /**
     * firstValue and secondValue are passed along exactly as given; this class never reads or
     * checks them.
     */
    public final int firstValue;
    public final int secondValue;
    public final ColorSeekBar colorBar;
    public final SeekBar seekBar;
    public final RecyclerView listView;

    /**
     * Both RecyclerView parameters share a type, so swapping them still compiles. recyclerView
     * always becomes the second argument of each call, and recyclerView2 becomes the last one.
     */
    public EditorDeferredRunnable(AppCompatActivity appCompatActivity, FrameLayout frameLayout, RecyclerView recyclerView, LinearLayout linearLayout, TextView textView, int value1, int value2, ColorSeekBar colorSeekBar, SeekBar seekBar2, RecyclerView recyclerView2, int kind) {
        this.kind = kind;
        this.activity = appCompatActivity;
        this.frame = frameLayout;
        this.recycler = recyclerView;
        this.container = linearLayout;
        this.label = textView;
        this.firstValue = value1;
        this.secondValue = value2;
        this.colorBar = colorSeekBar;
        this.seekBar = seekBar2;
        this.listView = recyclerView2;
    }

    @Override
    public final void run() {
        // Every branch returns at once, so exactly one screen method runs per execution.
        switch (this.kind) {
            case 0:
                ((EditorActivity) this.activity).showColorStyles(this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue, this.colorBar, this.seekBar, this.listView);
                return;
            case 1:
                ((CupsFrameActivity) this.activity).showColorShaderOptions(this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue, this.colorBar, this.seekBar, this.listView);
                return;
            case 2:
                ((DualFrameActivity) this.activity).showColorTab(this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue, this.colorBar, this.seekBar, this.listView);
                return;
            case 3:
                ((LocketFrameActivity) this.activity).showStylesPanel(this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue, this.colorBar, this.seekBar, this.listView);
                return;
            case 4:
                // PipFrame's entry point is static and takes the activity as its first argument
                // instead of being called on it.
                PipFrame.onStyleTabDelayed((PipFrame) this.activity, this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue, this.colorBar, this.seekBar, this.listView);
                return;
            case 5:
                ((RingsFrameActivity) this.activity).showShaderPanel(this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue, this.colorBar, this.seekBar, this.listView);
                return;
            case 6:
                ((SingleFrameActivity) this.activity).showShaderPanel(this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue, this.colorBar, this.seekBar, this.listView);
                return;
            case 7:
                ((TemplateFrameActivity) this.activity).showShaderTab(this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue, this.colorBar, this.seekBar, this.listView);
                return;
            default:
                // TripleFrameActivity's entry point is also static. Because this is the default
                // branch, any unlisted kind ends up here, and it fails on the cast unless the
                // activity really is a TripleFrameActivity.
                TripleFrameActivity.showShaderTab((TripleFrameActivity) this.activity, this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue, this.colorBar, this.seekBar, this.listView);
                return;
        }
    }
}
