/*
 * Result and ad-close callback for SingleFrameActivity, with caseIndex selecting the handler and
 * the expected result type. The handlers are static methods that take the activity as their first
 * argument.
 */
package com.cyletia.love.photo.frames.frames;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.cyletia.love.photo.frames.unified.OnAdCloseListener;

public final class SingleFrameResultListener implements ActivityResultCallback, OnAdCloseListener {
    public final SingleFrameActivity activity;
    public final int caseIndex;

    public SingleFrameResultListener(SingleFrameActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        int caseIndex = this.caseIndex;
        SingleFrameActivity activity = this.activity;
        // Index 0 casts to Uri, 1 and 2 cast to ActivityResult, and any other index casts to
        // Boolean for onStoragePermissionResult. A mismatch with the registered launcher throws
        // ClassCastException.
        switch (caseIndex) {
            case 0:
                SingleFrameActivity.onPickedMedia(activity, (Uri) result);
                return;
            case 1:
                SingleFrameActivity.onGalleryResult(activity, (ActivityResult) result);
                return;
            case 2:
                SingleFrameActivity.onStickerResult(activity, (ActivityResult) result);
                return;
            default:
                SingleFrameActivity.onStoragePermissionResult(activity, (Boolean) result);
                return;
        }
    }

    /**
     * Ignores caseIndex: every instance calls openStickerPicker on ad close, including those
     * registered for gallery or permission results.
     */
    @Override
    public final void passActivity() {
        SingleFrameActivity.openStickerPicker(activity);
    }
}
