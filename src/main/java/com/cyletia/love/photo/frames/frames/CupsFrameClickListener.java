package com.cyletia.love.photo.frames.frames;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The two constructors take the same parameter types in a different order, and that order alone
 * sets caseIndex. Label-first builds the showKeyboardOptions listener (0); frame-first builds the
 * hideKeyboardThenStart listener (1). Swapping the argument order silently switches the behaviour.
 */
public final class CupsFrameClickListener implements View.OnClickListener {
    public final CupsFrameActivity activity;
    public final int caseIndex;
    public final FrameLayout frame;
    public final RecyclerView list;
    public final TextView label;
    public final LinearLayout layout;
    public final int firstValue;
    public final int secondValue;

    public CupsFrameClickListener(CupsFrameActivity activity, TextView label, int firstValue, int secondValue, FrameLayout frame, RecyclerView list, LinearLayout layout) {
        this.caseIndex = 0;
        this.activity = activity;
        this.label = label;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.frame = frame;
        this.list = list;
        this.layout = layout;
    }

    public CupsFrameClickListener(CupsFrameActivity activity, FrameLayout frame, RecyclerView list, LinearLayout layout, TextView label, int firstValue, int secondValue) {
        this.caseIndex = 1;
        this.activity = activity;
        this.frame = frame;
        this.list = list;
        this.layout = layout;
        this.label = label;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void onClick(View view) {
        // Both branches pass the same values, each in the order its target method takes them.
        switch (caseIndex) {
            case 0: {
                CupsFrameActivity activity = this.activity;
                TextView label = this.label; // Explicitly hoist field
                int firstValue = this.firstValue; // Explicitly hoist field
                int secondValue = this.secondValue; // Explicitly hoist field
                FrameLayout frame = this.frame; // Explicitly hoist field
                RecyclerView list = this.list; // Explicitly hoist field
                activity.showKeyboardOptions(label, firstValue, secondValue, frame, list, this.layout, view);
                return;
            }
            default: {
                CupsFrameActivity activity = this.activity;
                FrameLayout frame = this.frame; // Explicitly hoist field
                RecyclerView list = this.list; // Explicitly hoist field
                LinearLayout layout = this.layout; // Explicitly hoist field
                TextView label = this.label; // Explicitly hoist field
                activity.hideKeyboardThenStart(frame, list, layout, label, this.firstValue, this.secondValue, view);
                return;
            }
        }
    }
}
