/*
 * Shared callback for RingsFrameActivity's result launchers and its ad-close hook. caseIndex
 * selects both the handler and the result type the cast expects.
 */
package com.cyletia.love.photo.frames.frames;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import android.net.Uri;

import com.cyletia.love.photo.frames.unified.OnAdCloseListener;

public final class RingsFrameResultListener implements ActivityResultCallback, OnAdCloseListener {
    public final RingsFrameActivity activity;
    public final int caseIndex;

    public RingsFrameResultListener(RingsFrameActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object result) {
        int caseIndex = this.caseIndex;
        RingsFrameActivity activity = this.activity;
        // Cases 0 and 3 or higher cast raw results (Uri, Boolean), while 1 and 2 expect an
        // ActivityResult wrapper. Registering an index with a launcher of another result type
        // throws ClassCastException.
        switch (caseIndex) {
            case 0:
                activity.onImagePicked((Uri) result);
                return;
            case 1:
                activity.onGalleryResult((ActivityResult) result);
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
     * Ignores caseIndex: every instance calls launchStickerActivity when the ad closes.
     */
    @Override
    public final void passActivity() {
        activity.launchStickerActivity();
    }
}
