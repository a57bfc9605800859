/*
 * Serves LocketFrameActivity as both an ad-close listener and an activity-result callback.
 * passActivity opens the sticker activity no matter what the action code is. onActivityResult uses
 * the code to pick a handler and to cast the result to the type that handler expects.
 */
package com.cyletia.love.photo.frames.frames;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.cyletia.love.photo.frames.unified.OnAdCloseListener;

public final class LocketResultAdCallback implements OnAdCloseListener, ActivityResultCallback {
    // Selects which activity handler the result is forwarded to.
    public final int action;
    public final LocketFrameActivity activity;

    public LocketResultAdCallback(LocketFrameActivity locketFrameActivity, int action) {
        this.action = action;
        this.activity = locketFrameActivity;
    }

    @Override // com.cyletia.love.photo.frames.unified.OnAdCloseListener
    public final void passActivity() {
        this.activity.openStickerActivity();
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        // Codes 1 to 3 expect a Uri or an ActivityResult. Code 0 and any other unlisted value
        // expect the Boolean from a permission request. Registering this callback with a launcher
        // of another result type makes the cast fail.
        switch (this.action) {
            case 1:
                this.activity.onImagePicked((Uri) obj);
                return;
            case 2:
                this.activity.onGalleryResult((ActivityResult) obj);
                return;
            case 3:
                this.activity.onStickerResult((ActivityResult) obj);
                return;
            default:
                this.activity.onStoragePermissionResult((Boolean) obj);
                return;
        }
    }
}
