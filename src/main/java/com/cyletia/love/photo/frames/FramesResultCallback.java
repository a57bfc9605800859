/*
 * Bridges three callback interfaces to static handlers on the stored activity: activity results,
 * consent-gathering completion and frame category clicks from SingleFramesAdapter. The expected
 * activity class depends on the callback in use. An instance must be built with a FramesActivity
 * for results and item clicks, or with a SplashActivity for consent.
 */
package com.cyletia.love.photo.frames;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;

import com.cyletia.love.photo.frames.adapters.SingleFramesAdapter;
import com.cyletia.love.photo.frames.unified.GoogleMobileAdsConsentManager;
import com.google.android.ump.FormError;

import java.util.List;
import java.util.Map;

public final class FramesResultCallback implements SingleFramesAdapter.LoveFrameClickListener, ActivityResultCallback, GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener {
    public final int type;
    public final AppCompatActivity activity;

    public FramesResultCallback(AppCompatActivity appCompatActivity, int i) {
        this.type = i;
        this.activity = appCompatActivity;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        int i = this.type;
        // The cast runs before the switch, so every result needs a FramesActivity, whatever the
        // type.
        FramesActivity framesActivity = (FramesActivity) this.activity;
        switch (i) {
            // Type 1 expects the result to be a Map and any other type expects a Boolean. The
            // wrong one throws ClassCastException.
            case 1:
                FramesActivity.onPermissionResult(framesActivity, (Map) obj);
                return;
            default:
                FramesActivity.onStoragePermissionResult(framesActivity, (Boolean) obj);
                return;
        }
    }

    @Override // com.cyletia.love.photo.frames.unified.GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener
    public final void consentGatheringComplete(FormError formError) {
        // Type is ignored here. The formError is forwarded as received, along with the activity
        // cast to SplashActivity.
        SplashActivity.onConsentFormResult((SplashActivity) this.activity, formError);
    }

    @Override // com.cyletia.love.photo.frames.adapters.SingleFramesAdapter.LoveFrameClickListener
    public final void loveFrameItemClick(int i, String str, List list, List list2, List list3) {
        // Also ignores type. The position, the string and the three lists pass through unchanged
        // to the FramesActivity handler.
        FramesActivity.onCategorySelected((FramesActivity) this.activity, i, str, list, list2, list3);
    }
}
