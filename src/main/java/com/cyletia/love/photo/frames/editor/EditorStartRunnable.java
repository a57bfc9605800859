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

/**
 * Runnable that calls the static runStart of one screen, chosen by kind. It holds the same views
 * and ints as EditorPostRunnable except that runnable's first LinearLayout.
 */
public final class EditorStartRunnable implements Runnable {

    public final int kind;
    public final AppCompatActivity activity;
    public final FrameLayout frame;
    public final RecyclerView recycler;
    public final LinearLayout container;
    public final TextView label;
    public final int firstValue;
    public final int secondValue;

    /**
     * The activity must be an instance of the class that kind selects. The cast happens only
     * inside run, so a mismatch throws ClassCastException when the runnable executes rather than
     * here.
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
        // Kinds 0 to 7 select screens in the shared order, and any other value goes to
        // TripleFrameActivity.
        switch (this.kind) {
            case 0:
                EditorActivity.runStart((EditorActivity) this.activity, this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue);
                return;
            case 1:
                CupsFrameActivity.runStart((CupsFrameActivity) this.activity, this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue);
                return;
            case 2:
                DualFrameActivity.runStart((DualFrameActivity) this.activity, this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue);
                return;
            case 3:
                LocketFrameActivity.runStart((LocketFrameActivity) this.activity, this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue);
                return;
            case 4:
                PipFrame.runStart((PipFrame) this.activity, this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue);
                return;
            case 5:
                RingsFrameActivity.runStart((RingsFrameActivity) this.activity, this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue);
                return;
            case 6:
                SingleFrameActivity.runStart((SingleFrameActivity) this.activity, this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue);
                return;
            case 7:
                TemplateFrameActivity.runStart((TemplateFrameActivity) this.activity, this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue);
                return;
            default:
                TripleFrameActivity.runStart((TripleFrameActivity) this.activity, this.frame, this.recycler, this.container, this.label, this.firstValue, this.secondValue);
                return;
        }
    }
}
