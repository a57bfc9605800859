package com.cyletia.love.photo.frames.loveCalculator;

import androidx.activity.result.ActivityResultCallback;

import com.cyletia.love.photo.frames.unified.OnAdCloseListener;

/**
 * kind and target must match: kind 0 needs a CalculateChooseActivity$1 and other kinds a
 * CalculateChooseActivity$2. onActivityResult ignores kind and always casts target to
 * NameMatchActivity.
 */
public final class ActivityResultDispatcher implements OnAdCloseListener, ActivityResultCallback {
    public final int kind;
    public final Object target;

    public ActivityResultDispatcher(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void passActivity() {
        int i = this.kind;
        Object obj = this.target;
        switch (i) {
            case 0:
                CalculateChooseActivity$1.launchNameMatchActivity((CalculateChooseActivity$1) obj);
                return;
            default:
                CalculateChooseActivity$2.launchLoveResultActivity((CalculateChooseActivity$2) obj);
                return;
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        NameMatchActivity.onPermissionResult((NameMatchActivity) this.target, (Boolean) obj);
    }
}
