/*
 * Routes a click to a handler on one of several frame activities, chosen by an integer mode fixed
 * at construction. The listener stores the activity, a BottomSheetDialog, a LinearLayout and a
 * FrameLayout. onClick casts the activity to the class for its mode and hands it the dialog,
 * layout and frame layout, adding the clicked view for most modes.
 */
package com.cyletia.love.photo.frames.editor;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.cyletia.love.photo.frames.frames.CupsFrameActivity;
import com.cyletia.love.photo.frames.frames.DualFrameActivity;
import com.cyletia.love.photo.frames.frames.LocketFrameActivity;
import com.cyletia.love.photo.frames.frames.PipFrame;
import com.cyletia.love.photo.frames.frames.RingsFrameActivity;
import com.cyletia.love.photo.frames.frames.SingleFrameActivity;
import com.cyletia.love.photo.frames.frames.TemplateFrameActivity;
import com.cyletia.love.photo.frames.frames.TripleFrameActivity;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class SheetClickListener implements View.OnClickListener {

    /**
     * Must be an instance of the class that mode selects, or the cast in onClick throws
     * ClassCastException.
     */
    public final AppCompatActivity activity;
    public final BottomSheetDialog sheet;
    public final LinearLayout container;
    public final FrameLayout frame;
    // Selects which activity handles the click
    public final int mode;

    public SheetClickListener(AppCompatActivity appCompatActivity,
                              BottomSheetDialog bottomSheetDialog,
                              LinearLayout linearLayout,
                              FrameLayout frameLayout,
                              int i) {
        mode = i;

        activity = appCompatActivity;
        sheet = bottomSheetDialog;
        container = linearLayout;
        frame = frameLayout;
    }

    @Override
    public final void onClick(View view) {
        AppCompatActivity activity = this.activity;
        BottomSheetDialog sheet = this.sheet;
        FrameLayout frame = this.frame;
        LinearLayout container = this.container;
        int mode = this.mode;
        // The mode numbering matches EditorActionListener: 0 is EditorActivity through 7
        // TemplateFrameActivity, and every other value is treated as TripleFrameActivity.
        switch (mode) {
            // Modes 0 and 7 leave out the clicked view; the other modes pass it last.
            case 0:
                ((EditorActivity) activity).closeTextDialog(sheet, container, frame);
                break;
            case 1:
                ((CupsFrameActivity) activity).resetEditText(sheet, container, frame, view);
                break;
            case 2:
                ((DualFrameActivity) activity).cancelTextEdit(sheet, container, frame, view);
                break;
            case 3:
                ((LocketFrameActivity) activity).resetTextEditor(sheet, container, frame, view);
                break;
            case 4:
                // PipFrame and TripleFrameActivity take the activity as an argument to a static
                // method rather than being called on it.
                PipFrame.onCloseTextClicked((PipFrame) activity, sheet, container, frame, view);
                break;
            case 5:
                ((RingsFrameActivity) activity).resetTextStyles(sheet, container, frame, view);
                break;
            case 6:
                ((SingleFrameActivity) activity).onTextCancel(sheet, container, frame, view);
                break;
            case 7:
                ((TemplateFrameActivity) activity).closeTextDialog(sheet, container, frame);
                break;
            default:
                TripleFrameActivity.resetTextEditor((TripleFrameActivity) activity, sheet, container, frame, view);
                break;
        }
    }
}
