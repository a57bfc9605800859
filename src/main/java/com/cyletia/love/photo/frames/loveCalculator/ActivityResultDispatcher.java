package com.cyletia.love.photo.frames.loveCalculator;

import android.content.Intent;

import androidx.activity.result.ActivityResultCallback;

import com.cyletia.love.photo.frames.unified.OnAdCloseListener;

/**
 * kind and target must match: kinds 0 and 1 need a CalculateChooseActivity, whose choice they open
 * as its button listeners do. onActivityResult ignores kind and always casts target to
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
                ((CalculateChooseActivity) obj).startActivity(new Intent((CalculateChooseActivity) obj, NameMatchActivity.class));
                return;
            default:
                ((CalculateChooseActivity) obj).startActivity(new Intent((CalculateChooseActivity) obj, LoveResultActivity.class));
                return;
        }
    }

    @Override
    public final void onActivityResult(Object obj) {
        NameMatchActivity.onPermissionResult((NameMatchActivity) this.target, (Boolean) obj);
    }
}
