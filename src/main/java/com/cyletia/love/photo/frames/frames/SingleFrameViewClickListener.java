/*
 * Click handler that carries a text label, a frame container, a frame list, an options layout and
 * two ints into SingleFrameActivity's text-editing flow. The constructor used fixes the action:
 * the one taking the FrameLayout second gives action 1, which saves edited text, and the one
 * taking the TextView second gives action 0, which opens the keyboard tab. On click, both routes
 * pass the same arguments in the same order to the chosen static method.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class SingleFrameViewClickListener implements View.OnClickListener {
    public final int action;
    public final SingleFrameActivity activity;
    public final FrameLayout frameContainer;
    public final RecyclerView frameList;
    public final LinearLayout optionsLayout;
    public final TextView label;
    /**
     * Taken from the constructor's position and count parameters; this class never reads them and
     * hands them on as the first two arguments.
     */
    public final int first, second;

    public SingleFrameViewClickListener(SingleFrameActivity activity, FrameLayout frameContainer, RecyclerView frameList, LinearLayout optionsLayout, TextView label, int position, int count) {
        this.action = 1;
        this.activity = activity;
        this.frameContainer = frameContainer;
        this.frameList = frameList;
        this.optionsLayout = optionsLayout;
        this.label = label;
        this.first = position;
        this.second = count;
    }

    public SingleFrameViewClickListener(SingleFrameActivity activity, TextView label, int position, int count, FrameLayout frameContainer, RecyclerView frameList, LinearLayout optionsLayout) {
        this.action = 0;
        this.activity = activity;
        this.label = label;
        this.first = position;
        this.second = count;
        this.frameContainer = frameContainer;
        this.frameList = frameList;
        this.optionsLayout = optionsLayout;
    }

    @Override
    public final void onClick(View view) {
        if (action == 0) {
            SingleFrameActivity.onKeyboardTabClicked(this.first, this.second, view, this.frameContainer, this.optionsLayout, this.label, this.frameList, this.activity);
        } else {
            SingleFrameActivity.onEditTextSaved(this.first, this.second, view, this.frameContainer, this.optionsLayout, this.label, this.frameList, this.activity);
        }
    }
}
