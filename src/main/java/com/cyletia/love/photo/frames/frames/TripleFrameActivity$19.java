/*
 * Keeps the BottomSheetBehavior it listens to, because the callback has to call back into that
 * same behavior to change its state.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Keeps the text sheet expanded: a drag snaps it back instead of closing it.
 */
class TripleFrameActivity$19 extends BottomSheetBehavior.BottomSheetCallback {

    public final BottomSheetBehavior behavior;

    public TripleFrameActivity$19(BottomSheetBehavior behavior) {
        this.behavior = behavior;
    }

    @Override
    public void onStateChanged(@NonNull View bottomSheet, int newState) {
        // Only the dragging state gets an answer; other states pass through unchanged, and onSlide
        // does nothing with the offset.
        if (newState == BottomSheetBehavior.STATE_DRAGGING) {
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    @Override
    public void onSlide(@NonNull View bottomSheet, float slideOffset) {
    }
}
