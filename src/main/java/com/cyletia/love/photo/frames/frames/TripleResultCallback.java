/*
 * Routes an activity-result callback to one of four static TripleFrameActivity handlers, chosen by
 * the action code given at construction. Each branch casts the raw result to the type its launcher
 * produces: a Uri for a picked image, an ActivityResult for gallery and sticker results, and a
 * Boolean for a permission request.
 */
package com.cyletia.love.photo.frames.frames;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

public final class TripleResultCallback implements ActivityResultCallback {
    // Selects which activity handler the result is forwarded to.
    public final int action;
    public final TripleFrameActivity activity;

    public TripleResultCallback(TripleFrameActivity tripleFrameActivity, int action) {
        this.action = action;
        this.activity = tripleFrameActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // Every code above 2 is treated as a permission result. If a code is registered with a
        // launcher of another result type, the cast throws ClassCastException.
        switch (this.action) {
            case 0:
                TripleFrameActivity.handleImagePicked(this.activity, (Uri) obj);
                return;
            case 1:
                TripleFrameActivity.handleGalleryResult(this.activity, (ActivityResult) obj);
                return;
            case 2:
                TripleFrameActivity.handleStickerResult(this.activity, (ActivityResult) obj);
                return;
            default:
                TripleFrameActivity.handlePermissionResult(this.activity, (Boolean) obj);
                return;
        }
    }
}
