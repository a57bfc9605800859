/*
 * Implements both ActivityResultCallback and OnAdCloseListener, so one SeparateFrames-owned object
 * can be registered for either, with caseIndex steering both methods. The two switches read the
 * index differently, so one value selects unrelated targets in each callback.
 */
package com.cyletia.love.photo.frames.fragments;

import androidx.activity.result.ActivityResultCallback;

import com.cyletia.love.photo.frames.unified.OnAdCloseListener;

import java.util.Map;

public final class SeparateFramesResultListener implements ActivityResultCallback, OnAdCloseListener {
    public final int caseIndex;
    public final SeparateFrames owner;

    public SeparateFramesResultListener(SeparateFrames owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public final void onActivityResult(Object result) {
        int caseIndex = this.caseIndex;
        SeparateFrames owner = this.owner;
        // Index 0 casts the result to Map, as a multi-permission launcher returns. Any other index
        // casts it to Boolean, so a non-zero instance registered for a Map-returning launcher
        // throws ClassCastException.
        switch (caseIndex) {
            case 0:
                SeparateFrames.handlePermissionResult(owner, (Map) result);
                return;
            default:
                SeparateFrames.onPermissionResult(owner, (Boolean) result);
                return;
        }
    }

    @Override
    public final void passActivity() {
        int caseIndex = this.caseIndex;
        SeparateFrames owner = this.owner;
        // Indices 1, 2 and 3 reach openPhotoCollageGallery, openEditGallery and openCalculator.
        // Index 0 and every other value reach openQuotes, so the index-0 instance used for Map
        // results calls openQuotes on ad close.
        switch (caseIndex) {
            case 1:
                SeparateFrames.openPhotoCollageGallery(owner);
                return;
            case 2:
                SeparateFrames.openEditGallery(owner);
                return;
            case 3:
                SeparateFrames.openCalculator(owner);
                return;
            default:
                SeparateFrames.openQuotes(owner);
                return;
        }
    }
}
