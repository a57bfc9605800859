/*
 * Routes an activity-result callback to one of four static DualFrameActivity handlers, chosen by
 * the action code given at construction. The result arrives as a plain Object, and each branch
 * casts it to the type its launcher produces: an ActivityResult for sticker and gallery results, a
 * Uri for a picked image, a Boolean for a permission request.
 */
package com.cyletia.love.photo.frames.frames;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class DualFrameResultCallback implements ActivityResultCallback {
    // Selects which activity handler the result is forwarded to.
    public final int action;
    public final DualFrameActivity activity;

    public DualFrameResultCallback(DualFrameActivity dualFrameActivity, int action) {
        this.action = action;
        this.activity = dualFrameActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // If a code is paired with a launcher of another result type, the cast throws
        // ClassCastException. Every code above 2 is treated as a permission result.
        switch (this.action) {
            case 0:
                DualFrameActivity.onStickerResult(this.activity, (ActivityResult) obj);
                return;
            case 1:
                DualFrameActivity.onGalleryUriPicked(this.activity, (Uri) obj);
                return;
            case 2:
                DualFrameActivity.onGalleryResult(this.activity, (ActivityResult) obj);
                return;
            default:
                DualFrameActivity.onPermissionResult(this.activity, (Boolean) obj);
                return;
        }
    }
}
