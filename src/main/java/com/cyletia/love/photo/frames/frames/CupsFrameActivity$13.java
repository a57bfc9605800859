/*
 * Holds the sheet's behavior and answers its state changes: the start of a drag is overridden by
 * setting STATE_EXPANDED, and onSlide does nothing.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Snaps any drag of the text sheet back to expanded, so it cannot be swiped closed.
 */
class CupsFrameActivity$13 extends BottomSheetBehavior.BottomSheetCallback {
    public final BottomSheetBehavior<FrameLayout> behavior;

    public CupsFrameActivity$13(BottomSheetBehavior<FrameLayout> behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Other states, such as collapsed or hidden set from code, pass through unchanged.
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
