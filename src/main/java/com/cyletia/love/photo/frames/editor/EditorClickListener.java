/*
 * Forwards a click to one of two static EditorActivity methods, F or w. Both get the stored width
 * and height values, the clicked view, the FrameLayout, the LinearLayout, the TextView, the
 * RecyclerView and the activity, in that order. Which method runs is fixed by the constructor
 * used.
 */
package com.cyletia.love.photo.frames.editor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class EditorClickListener implements View.OnClickListener {

    public final EditorActivity editor;
    public final FrameLayout frameContainer;
    public final RecyclerView recyclerView;
    public final LinearLayout linearContainer;
    public final TextView textView;
    // Set by the chosen constructor; selects the EditorActivity handler
    public final int mode;
    public final int widthValue;
    public final int heightValue;

    /**
     * This form takes the FrameLayout, RecyclerView, LinearLayout and TextView before the sizes;
     * it sets mode 1, so clicks go to w.
     */
    public EditorClickListener(EditorActivity editorActivity,
                               FrameLayout editText,
                               RecyclerView recyclerView,
                               LinearLayout linearLayout,
                               TextView textView,
                               int widthValue,
                               int heightValue) {
        mode = 1;
        editor = editorActivity;
        frameContainer = editText;
        this.recyclerView = recyclerView;
        linearContainer = linearLayout;
        this.textView = textView;
        this.widthValue = widthValue;
        this.heightValue = heightValue;
    }

    /**
     * This form starts with the TextView and sizes; it sets mode 0, so clicks go to F.
     */
    public EditorClickListener(EditorActivity editorActivity,
                               TextView editText,
                               int widthValue,
                               int heightValue,
                               FrameLayout frameLayout,
                               RecyclerView recyclerView,
                               LinearLayout linearLayout) {
        mode = 0;
        editor = editorActivity;
        textView = editText;
        this.widthValue = widthValue;
        this.heightValue = heightValue;
        frameContainer = frameLayout;
        this.recyclerView = recyclerView;
        linearContainer = linearLayout;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                EditorActivity.F(widthValue, heightValue, view, frameContainer, linearContainer, textView, recyclerView, editor);
                break;
            // Any mode other than 0 takes this branch, though the constructors only ever set 0 or
            // 1.
            default:
                EditorActivity.w(widthValue, heightValue, view, frameContainer, linearContainer, textView, recyclerView, editor);
                break;
        }
    }
}
