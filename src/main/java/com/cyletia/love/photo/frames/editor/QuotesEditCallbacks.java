/*
 * Forwards five callback interfaces to static hooks of one QuotesEditActivity, so a single object
 * can act as activity-result callback, font and background item listener, color-seekbar listener
 * and ad-close listener. Only the activity-result path reads kind; every other method ignores it
 * and passes its argument on unchanged.
 */
package com.cyletia.love.photo.frames.editor;

import android.net.Uri;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.divyanshu.colorseekbar.ColorSeekBar;
import com.cyletia.love.photo.frames.adapters.QutoesBgsAdapter;
import com.cyletia.love.photo.frames.textDialog.FontItemClickListner;
import com.cyletia.love.photo.frames.unified.OnAdCloseListener;

public final class QuotesEditCallbacks implements ActivityResultCallback, FontItemClickListner, OnAdCloseListener, ColorSeekBar.OnColorChangeListener, QutoesBgsAdapter.MyBgFramesClickListener {
    public final int kind;
    public final QuotesEditActivity activity;

    /**
     * kind must match the launcher this instance is registered with, because it decides how the
     * untyped result is cast.
     */
    public QuotesEditCallbacks(QuotesEditActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void myBgItemClicked(int position) {
        QuotesEditActivity.callOnBackgroundPositionSelected(activity, position);
    }

    @Override
    public final void onActivityResult(Object result) {
        int kind = this.kind;
        QuotesEditActivity activity = this.activity;
        // The result type follows kind: 0 and 1 expect an ActivityResult, 2 a Uri, and any other
        // value a Boolean; a mismatch throws ClassCastException.
        switch (kind) {
            case 0:
                QuotesEditActivity.callOnStickerResult(activity, (ActivityResult) result);
                return;
            case 1:
                QuotesEditActivity.callOnCropResult(activity, (ActivityResult) result);
                return;
            case 2:
                QuotesEditActivity.callOnCropUriPicked(activity, (Uri) result);
                return;
            default:
                QuotesEditActivity.callOnPermissionResult(activity, (Boolean) result);
                return;
        }
    }

    @Override
    public final void onColorChangeListener(int color) {
        QuotesEditActivity.callSetTextColorByIndex(activity, color);
    }

    @Override
    public final void onFontItemClick(int position) {
        QuotesEditActivity.callOnFontSelected(activity, position);
    }

    /**
     * Closing the ad leads straight to the sticker picker.
     */
    @Override
    public final void passActivity() {
        QuotesEditActivity.callOpenStickerPicker(activity);
    }
}
