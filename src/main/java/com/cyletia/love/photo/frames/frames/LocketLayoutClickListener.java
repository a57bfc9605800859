/*
 * Forwards a view click to one of two LocketFrameActivity instance methods, passing the clicked
 * view plus a text view, two ints and three layouts captured at construction. The constructor used
 * sets the action: the one taking the TextView second selects showKeyboardPanel, and the one
 * taking the FrameLayout second selects hideEditorPanel. Every field is final, so an instance
 * keeps the same target.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class LocketLayoutClickListener implements View.OnClickListener {
    // Selects which activity handler the click is forwarded to; set by the constructor used.
    public final int action;
    public final LocketFrameActivity activity;
    public final FrameLayout frameLayout;
    public final LinearLayout linearLayout;
    public final RecyclerView recyclerView;
    public final TextView textView;
    public final int primaryValue;
    /**
     * The two ints are only stored and passed on; this class does not interpret them.
     */
    public final int secondaryValue;

    /**
     * Argument order alone separates this constructor from the next one; choosing it sets action
     * 0, so clicks open the keyboard panel.
     */
    public LocketLayoutClickListener(LocketFrameActivity locketFrameActivity, TextView textView, int primaryValue, int secondaryValue, FrameLayout frameLayout, RecyclerView recyclerView, LinearLayout linearLayout) {
        this.action = 0;
        this.activity = locketFrameActivity;
        this.textView = textView;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.linearLayout = linearLayout;
    }

    /**
     * Takes the same values as the first constructor, starting with the FrameLayout, and sets
     * action 1, so clicks go to hideEditorPanel.
     */
    public LocketLayoutClickListener(LocketFrameActivity locketFrameActivity, FrameLayout frameLayout, RecyclerView recyclerView, LinearLayout linearLayout, TextView textView, int primaryValue, int secondaryValue) {
        this.action = 1;
        this.activity = locketFrameActivity;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.linearLayout = linearLayout;
        this.textView = textView;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The two handlers take their arguments in different orders, so each call below matches
        // its own method's signature.
        switch (this.action) {
            case 0:
                this.activity.showKeyboardPanel(this.textView, this.primaryValue, this.secondaryValue, this.frameLayout, this.recyclerView, this.linearLayout, view);
                return;
            default:
                // Any action other than 0 ends up here, which covers the value 1 from the second
                // constructor.
                this.activity.hideEditorPanel(this.frameLayout, this.recyclerView, this.linearLayout, this.textView, this.primaryValue, this.secondaryValue, view);
                return;
        }
    }
}
