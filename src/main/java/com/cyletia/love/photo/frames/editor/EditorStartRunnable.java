/*
 * Stores the six arguments of a font panel call in a Runnable, and when it runs, passes them to
 * the screen the kind picks. Seven branches call a method on the cast activity, while PipFrame and
 * TripleFrameActivity get static calls with the activity first. Every branch passes frame,
 * recycler, container, label and the two integers in that order. The kind must match the
 * activity's class, or the cast throws ClassCastException when run executes rather than at
 * construction.
 */
package com.cyletia.love.photo.frames.editor;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.love.photo.frames.frames.CupsFrameActivity;
import com.cyletia.love.photo.frames.frames.DualFrameActivity;
import com.cyletia.love.photo.frames.frames.LocketFrameActivity;
import com.cyletia.love.photo.frames.frames.PipFrame;
import com.cyletia.love.photo.frames.frames.RingsFrameActivity;
import com.cyletia.love.photo.frames.frames.SingleFrameActivity;
import com.cyletia.love.photo.frames.frames.TemplateFrameActivity;
import com.cyletia.love.photo.frames.frames.TripleFrameActivity;

public final class EditorStartRunnable implements Runnable {

    public final int kind;
    public final AppCompatActivity activity;
    public final FrameLayout frame;
    public final RecyclerView recycler;
    public final LinearLayout container;
    public final TextView label;
    /**
     * firstValue and secondValue are forwarded unchanged and never read here.
     */
    public final int firstValue;
    public final int secondValue;

    /**
     * Parameters arrive in the same order they are forwarded, with the kind last.
     */
    public EditorStartRunnable(AppCompatActivity appCompatActivity, FrameLayout frameLayout, RecyclerView recyclerView, LinearLayout linearLayout, TextView textView, int firstValue, int secondValue, int kind) {
        this.kind = kind;
        this.activity = appCompatActivity;
        this.frame = frameLayout;
        this.recycler = recyclerView;
        this.container = linearLayout;
        this.label = textView;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void run() {
        // 0 is EditorActivity, 1 to 7 are the frame screens in switch order, and every other value
        // is TripleFrameActivity.
        switch (this.kind) {
            case 0:
                ((EditorActivity) this.activity).showFontList(this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue);
                return;
            case 1:
                ((CupsFrameActivity) this.activity).showFontOptionsWide(this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue);
                return;
            case 2:
                ((DualFrameActivity) this.activity).showFontTab(this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue);
                return;
            case 3:
                ((LocketFrameActivity) this.activity).showFontsPanel(this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue);
                return;
            case 4:
                // PipFrame's handler is static and takes the activity as its first argument.
                PipFrame.onFontTabDelayed((PipFrame) this.activity, this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue);
                return;
            case 5:
                ((RingsFrameActivity) this.activity).showFontPanel(this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue);
                return;
            case 6:
                ((SingleFrameActivity) this.activity).showFontPanel(this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue);
                return;
            case 7:
                ((TemplateFrameActivity) this.activity).showFontTab(this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue);
                return;
            default:
                // Any unlisted kind falls through to here, so the activity must be a
                // TripleFrameActivity or the cast fails.
                TripleFrameActivity.showFontTab((TripleFrameActivity) this.activity, this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue);
                return;
        }
    }
}
