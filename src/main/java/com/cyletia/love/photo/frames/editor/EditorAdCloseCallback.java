/*
 * Serves EditorActivity both as an ad-close listener and as an Activity Result callback, and
 * forwards each event to a static handler on that activity.
 */
package com.cyletia.love.photo.frames.editor;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.cyletia.love.photo.frames.unified.OnAdCloseListener;

public final class EditorAdCloseCallback implements OnAdCloseListener, ActivityResultCallback {
    public final int kind;
    public final EditorActivity activity;
    public EditorAdCloseCallback(EditorActivity editorActivity, int kind) {
        this.kind = kind;
        this.activity = editorActivity;
    }

    @Override
    public final void passActivity() {
        // The kind plays no part here, so every instance reports an ad close the same way.
        EditorActivity.onAdClosed(this.activity);
    }

    @Override
    public final void onActivityResult(Object object) {
        // The object's runtime type comes from the launcher's contract. Kind 1 needs an
        // ActivityResult and any other kind needs a Boolean, or the cast throws
        // ClassCastException.
        switch (this.kind) {
            case 1:
                EditorActivity.onActivityResultReceived(this.activity, (ActivityResult) object);
                return;
            default:
                EditorActivity.onRequestResult(this.activity, (Boolean) object);
                return;
        }
    }
}
