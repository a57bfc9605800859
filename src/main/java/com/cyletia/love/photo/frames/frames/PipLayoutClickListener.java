/*
 * Forwards a view click to one of two static PipFrame tab handlers, passing the clicked view plus
 * a text view, two ints and three layouts captured at construction. The constructor used fixes the
 * target: the one taking the TextView second selects onKeyboardTabClicked, and the one taking the
 * FrameLayout second selects onFontTabClicked. Every field is final, so an instance never changes
 * its target.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class PipLayoutClickListener implements View.OnClickListener {
    // Selects which activity handler the click is forwarded to; set by the constructor used.
    public final int action;
    public final PipFrame activity;
    public final FrameLayout frameLayout;
    public final LinearLayout linearLayout;
    public final RecyclerView recyclerView;
    public final TextView textView;
    public final int primaryValue;
    /**
     * Stored only to be passed to the handler; PipFrame decides what the two ints mean.
     */
    public final int secondaryValue;

    /**
     * Overload resolution on argument order picks this constructor, which sets action 0 so clicks
     * open the keyboard tab.
     */
    public PipLayoutClickListener(PipFrame pipFrame, TextView textView, int primaryValue, int secondaryValue, FrameLayout frameLayout, RecyclerView recyclerView, LinearLayout linearLayout) {
        this.action = 0;
        this.activity = pipFrame;
        this.textView = textView;
        this.primaryValue = primaryValue;
        this.secondaryValue = secondaryValue;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.linearLayout = linearLayout;
    }

    /**
     * Same values as the first constructor in a different order; this one sets action 1, so clicks
     * open the font tab.
     */
    public PipLayoutClickListener(PipFrame pipFrame, FrameLayout frameLayout, RecyclerView recyclerView, LinearLayout linearLayout, TextView textView, int primaryValue, int secondaryValue) {
        this.action = 1;
        this.activity = pipFrame;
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
                // The handler is static and receives the activity as its last argument.
                PipFrame.onKeyboardTabClicked(this.primaryValue, this.secondaryValue, view, this.frameLayout, this.linearLayout, this.textView, this.recyclerView, this.activity);
                return;
            default:
                // Any action other than 0 goes to the font tab, which covers the value 1 from the
                // second constructor.
                PipFrame.onFontTabClicked(this.primaryValue, this.secondaryValue, view, this.frameLayout, this.linearLayout, this.textView, this.recyclerView, this.activity);
                return;
        }
    }
}
