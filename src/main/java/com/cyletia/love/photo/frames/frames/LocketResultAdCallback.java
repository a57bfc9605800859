package com.cyletia.love.photo.frames.frames;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.cyletia.love.photo.frames.unified.OnAdCloseListener;

/**
 * Acts both as an ad-close listener and as an activity-result callback for LocketFrameActivity,
 * sharing one action field.
 */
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
        LocketFrameActivity.openStickerActivity(this.activity);
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        switch (this.action) {
            case 1:
                LocketFrameActivity.onImagePicked(this.activity, (Uri) obj);
                return;
            case 2:
                LocketFrameActivity.onGalleryResult(this.activity, (ActivityResult) obj);
                return;
            case 3:
                LocketFrameActivity.onStickerResult(this.activity, (ActivityResult) obj);
                return;
            // There is no case 0, so action 0 and any other unlisted value expect a Boolean
            // result.
            default:
                LocketFrameActivity.onStoragePermissionResult(this.activity, (Boolean) obj);
                return;
        }
    }
}
