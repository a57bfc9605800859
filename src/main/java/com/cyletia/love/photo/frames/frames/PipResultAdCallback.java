package com.cyletia.love.photo.frames.frames;

import android.net.Uri;
import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.cyletia.love.photo.frames.unified.OnAdCloseListener;

/**
 * Serves as both an ad-close listener and an activity-result callback for PipFrame, sharing one
 * action field.
 */
public final class PipResultAdCallback implements ActivityResultCallback, OnAdCloseListener {
    // Selects which activity handler the result is forwarded to.
    public final int action;
    public final PipFrame activity;

    public PipResultAdCallback(PipFrame pipFrame, int action) {
        this.action = action;
        this.activity = pipFrame;
    }

    @Override // com.cyletia.love.photo.frames.unified.OnAdCloseListener
    public final void passActivity() {
        // Action 4 is the save button's interstitial; the sticker button's opens the sticker picker.
        // Before R, writing to the public Pictures folder needs the storage permission first.
        if (this.action == 4 && Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            this.activity.permissionsForImages();
        } else if (this.action == 4) {
            this.activity.passActivity();
        } else {
            PipFrame.onStickerClicked(this.activity);
        }
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        switch (this.action) {
            case 0:
                PipFrame.onImagePicked(this.activity, (Uri) obj);
                return;
            case 1:
                PipFrame.onGalleryResult(this.activity, (ActivityResult) obj);
                return;
            case 2:
                PipFrame.onStickerResult(this.activity, (ActivityResult) obj);
                return;
            // Any action outside 0 to 2 expects a Boolean result.
            default:
                PipFrame.onPermissionResult(this.activity, (Boolean) obj);
                return;
        }
    }
}
