/*
 * Forwards a view click to one of two static DualFrameActivity handlers, passing the clicked view
 * plus the text view, two ints and three layouts that the handler works on. The constructor used
 * fixes which handler runs: the one taking the TextView second picks showKeyboardTab, and the one
 * taking the FrameLayout second picks showStyleTabDelayed. Every field is final, so an instance
 * dispatches the same way for its whole life.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DualFrameClickListener2 implements View.OnClickListener {
    // Selects which activity handler the click is forwarded to; set by the constructor used.
    public final int action;
    public final DualFrameActivity activity;
    public final FrameLayout frameLayout;
    public final LinearLayout linearLayout;
    public final RecyclerView recyclerView;
    public final TextView textView;
    /**
     * Both ints are handed to the handler unchanged; this class never reads them, so their meaning
     * is set by DualFrameActivity.
     */
    public final int primaryValue;
    public final int secondaryValue;

    /**
     * Overload resolution on argument order, not an explicit flag, selects this constructor and
     * with it action 0, so clicks go to showKeyboardTab.
     */
    public DualFrameClickListener2(DualFrameActivity dualFrameActivity, TextView textView, int primaryValue, int secondaryValue, FrameLayout frameLayout, RecyclerView recyclerView, LinearLayout linearLayout) {
        this.action = 0;
        this.activity = dualFrameActivity;
        this.textView = textView;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.linearLayout = linearLayout;
    }

    /**
     * Same values as the other constructor in a different order; this one sets action 1, which
     * onClick sends to showStyleTabDelayed.
     */
    public DualFrameClickListener2(DualFrameActivity dualFrameActivity, FrameLayout frameLayout, RecyclerView recyclerView, LinearLayout linearLayout, TextView textView, int primaryValue, int secondaryValue) {
        this.action = 1;
        this.activity = dualFrameActivity;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.linearLayout = linearLayout;
        this.textView = textView;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // The handler is static and takes the activity as its last argument instead of
                // being called on it.
                DualFrameActivity.showKeyboardTab(this.primaryValue, this.secondaryValue, view, this.frameLayout, this.linearLayout, this.textView, this.recyclerView, this.activity);
                return;
            default:
                // Any action other than 0 lands here, which covers the value 1 set by the second
                // constructor.
                DualFrameActivity.showStyleTabDelayed(this.primaryValue, this.secondaryValue, view, this.frameLayout, this.linearLayout, this.textView, this.recyclerView, this.activity);
                return;
        }
    }
}
