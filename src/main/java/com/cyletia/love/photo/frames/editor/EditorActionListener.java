/*
 * Routes a keyboard editor action on a text field to a handler on one of several frame activities,
 * chosen by an integer mode fixed at construction. The constructor captures the activity, a sheet
 * LinearLayout, a FrameLayout, a RecyclerView, a toolbar LinearLayout, a TextView and a frame
 * width and height. onEditorAction casts the activity to the class for its mode and forwards those
 * captured values with the event's action id and key event. The handler's boolean result is
 * returned as is, and the TextView takes it as whether the action was consumed.
 */
package com.cyletia.love.photo.frames.editor;

import android.view.KeyEvent;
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

public final class EditorActionListener implements TextView.OnEditorActionListener {

    /**
     * Must be an instance of the class that mode selects, or the cast in onEditorAction throws
     * ClassCastException.
     */
    public final AppCompatActivity activity;
    public final LinearLayout sheetContainer;
    public final FrameLayout frameContainer;
    public final RecyclerView recyclerView;
    public final LinearLayout toolbarLayout;
    public final TextView textView;
    /**
     * Passed through to the handler unchanged; this class never reads the size itself.
     */
    public final int frameWidth;
    public final int frameHeight;
    // Selects which activity handles the editor action
    public final int mode;

    public EditorActionListener(AppCompatActivity appCompatActivity,
                                LinearLayout linearLayout,
                                FrameLayout frameLayout,
                                RecyclerView recyclerView,
                                LinearLayout linearLayout2,
                                TextView textView,
                                int frameWidth,
                                int frameHeight,
                                int i) {
        mode = i;

        activity = appCompatActivity;
        sheetContainer = linearLayout;
        frameContainer = frameLayout;
        this.recyclerView = recyclerView;
        toolbarLayout = linearLayout2;
        this.textView = textView;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
    }

    @Override
    public final boolean onEditorAction(TextView textView,
                                        int i,
                                        KeyEvent keyEvent) {
        AppCompatActivity appCompatActivity = activity;
        // Mode 0 is EditorActivity, 1 CupsFrameActivity, 2 DualFrameActivity, 3
        // LocketFrameActivity, 4 PipFrame, 5 RingsFrameActivity, 6 SingleFrameActivity and 7
        // TemplateFrameActivity.
        switch (mode) {
            case 0:
                // Other handlers get two text views: first the one stored at construction, then
                // the one that raised the event. The action id and key event follow, and the key
                // event may be null.
                return ((EditorActivity) appCompatActivity).handleEditorAction(sheetContainer, frameContainer, recyclerView, toolbarLayout, this.textView, frameWidth, frameHeight, i, keyEvent);
            case 1:
                return ((CupsFrameActivity) appCompatActivity).onTextEditorAction(sheetContainer, frameContainer, recyclerView, toolbarLayout, this.textView, frameWidth, frameHeight, textView, i, keyEvent);
            case 2:
                return ((DualFrameActivity) appCompatActivity).onEditorDone(sheetContainer, frameContainer, recyclerView, toolbarLayout, this.textView, frameWidth, frameHeight, textView, i, keyEvent);
            case 3:
                return ((LocketFrameActivity) appCompatActivity).onEditorDone(sheetContainer, frameContainer, recyclerView, toolbarLayout, this.textView, frameWidth, frameHeight, textView, i, keyEvent);
            case 4:
                // PipFrame, like TripleFrameActivity below, exposes a static handler that takes
                // the activity as its first argument instead of being called on it.
                return PipFrame.onEditTextAction((PipFrame) appCompatActivity, sheetContainer, frameContainer, recyclerView, toolbarLayout, this.textView, frameWidth, frameHeight, textView, i, keyEvent);
            case 5:
                return ((RingsFrameActivity) appCompatActivity).onEditorAction(sheetContainer, frameContainer, recyclerView, toolbarLayout, this.textView, frameWidth, frameHeight, textView, i, keyEvent);
            case 6:
                return ((SingleFrameActivity) appCompatActivity).onEditorKeyDone(sheetContainer, frameContainer, recyclerView, toolbarLayout, this.textView, frameWidth, frameHeight, textView, i, keyEvent);
            case 7:
                return ((TemplateFrameActivity) appCompatActivity).onEditTextAction(sheetContainer, frameContainer, recyclerView, toolbarLayout, this.textView, frameWidth, frameHeight, textView, i, keyEvent);
            // Any mode outside 0 to 7, negatives included, lands here and is treated as
            // TripleFrameActivity.
            default:
                return TripleFrameActivity.onEditorDone((TripleFrameActivity) appCompatActivity, sheetContainer, frameContainer, recyclerView, toolbarLayout, this.textView, frameWidth, frameHeight, textView, i, keyEvent);
        }
    }
}
