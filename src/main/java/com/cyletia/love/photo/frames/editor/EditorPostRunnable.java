/*
 * Stores the arguments of a font or text-panel call in a Runnable, and when it runs, passes them
 * to the screen the kind selects. Seven branches call a method on the cast activity. PipFrame and
 * TripleFrameActivity get static calls with the activity first. All nine branches pass the same
 * seven values in the same order. The kind must match the activity's class, or the cast throws
 * ClassCastException only when run executes.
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

public final class EditorPostRunnable implements Runnable {

    public final int kind;
    public final AppCompatActivity activity;
    /**
     * Filled from the first LinearLayout parameter and passed first; linearContainer holds the
     * second one and is passed fourth. Swapping the two layouts at construction still compiles but
     * reverses their roles.
     */
    public final LinearLayout container;
    public final FrameLayout frame;
    /**
     * Passed third, after the two layouts around it in the constructor's order.
     */
    public final RecyclerView recycler;
    public final LinearLayout linearContainer;
    public final TextView label;
    /**
     * firstValue and secondValue are passed through unchanged; run never reads or checks them.
     */
    public final int firstValue;
    public final int secondValue;

    /**
     * The parameter order matches the call order exactly, with the kind added last.
     */
    public EditorPostRunnable(AppCompatActivity appCompatActivity, LinearLayout linearLayout, FrameLayout frameLayout, RecyclerView recyclerView, LinearLayout linearLayout2, TextView textView, int firstValue, int secondValue, int kind) {
        this.kind = kind;
        this.activity = appCompatActivity;
        this.container = linearLayout;
        this.frame = frameLayout;
        this.recycler = recyclerView;
        this.linearContainer = linearLayout2;
        this.label = textView;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void run() {
        // 0 is EditorActivity, 1 to 7 are the frame screens in switch order, and any other value
        // is TripleFrameActivity.
        switch (this.kind) {
            case 0:
                ((EditorActivity) this.activity).showFontsAfterInput(this.container, this.frame, this.recycler, this.linearContainer, this.label, this.firstValue, this.secondValue);
                return;
            case 1:
                ((CupsFrameActivity) this.activity).showFontOptions(this.container, this.frame, this.recycler, this.linearContainer, this.label, this.firstValue, this.secondValue);
                return;
            case 2:
                ((DualFrameActivity) this.activity).showFontsPanel(this.container, this.frame, this.recycler, this.linearContainer, this.label, this.firstValue, this.secondValue);
                return;
            case 3:
                ((LocketFrameActivity) this.activity).showFontPicker(this.container, this.frame, this.recycler, this.linearContainer, this.label, this.firstValue, this.secondValue);
                return;
            case 4:
                // PipFrame's entry point is static, so the activity goes in as its first argument.
                PipFrame.onEditDoneDelayed((PipFrame) this.activity, this.container, this.frame, this.recycler, this.linearContainer, this.label, this.firstValue, this.secondValue);
                return;
            case 5:
                ((RingsFrameActivity) this.activity).showSelectionTabs(this.container, this.frame, this.recycler, this.linearContainer, this.label, this.firstValue, this.secondValue);
                return;
            case 6:
                ((SingleFrameActivity) this.activity).showFontTab(this.container, this.frame, this.recycler, this.linearContainer, this.label, this.firstValue, this.secondValue);
                return;
            case 7:
                ((TemplateFrameActivity) this.activity).showStyleTab(this.container, this.frame, this.recycler, this.linearContainer, this.label, this.firstValue, this.secondValue);
                return;
            default:
                // Any unlisted kind lands here, and it fails on the cast unless the activity is a
                // TripleFrameActivity.
                TripleFrameActivity.showFontPanel((TripleFrameActivity) this.activity, this.container, this.frame, this.recycler, this.linearContainer, this.label, this.firstValue, this.secondValue);
                return;
        }
    }
}
