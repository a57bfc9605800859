/*
 * Shared callback for CupsFrameActivity's result launchers and its ad-close hook. caseIndex
 * selects both the handler and the result type the cast expects.
 */
package com.cyletia.love.photo.frames.frames;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.cyletia.love.photo.frames.unified.OnAdCloseListener;

public final class CupsFrameResultListener implements ActivityResultCallback, OnAdCloseListener {
    public final CupsFrameActivity activity;
    public final int caseIndex;

    public CupsFrameResultListener(CupsFrameActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        int caseIndex = this.caseIndex;
        CupsFrameActivity activity = this.activity;
        // Cases 0 and 3 or higher cast raw results (Uri, Boolean), while 1 and 2 expect an
        // ActivityResult wrapper. Each index must match the contract of the launcher it is
        // registered with, or the cast throws ClassCastException.
        switch (caseIndex) {
            case 0:
                activity.onGalleryPicked((Uri) result);
                return;
            case 1:
                activity.onAlbumResult((ActivityResult) result);
                return;
            case 2:
                activity.onStickerResult((ActivityResult) result);
                return;
            default:
                activity.onPermissionResult((Boolean) result);
                return;
        }
    }

    /**
     * Ignores caseIndex: every instance calls openStickerPicker when the ad closes.
     */
    @Override
    public final void passActivity() {
        activity.openStickerPicker();
    }
}
