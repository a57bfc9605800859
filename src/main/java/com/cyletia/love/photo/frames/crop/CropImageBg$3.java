package com.cyletia.love.photo.frames.crop;

import android.graphics.Bitmap;

/**
 * Hands the crop back: scaled to the requested output size when "scale" is set, kept in
 * CropImageBg.croppedImage, then the screen returns RESULT_OK.
 */
class CropImageBg$3 {
    public final CropImageBg activity;
    public final Bitmap cropped;

    public CropImageBg$3(CropImageBg activity, Bitmap cropped) {
        this.activity = activity;
        this.cropped = cropped;
    }

    public static void runCallback(CropImageBg$3 save) {
        CropImageBg activity = save.activity;
        Bitmap result = save.cropped;
        if (activity.mScale && activity.mOutputX > 0 && activity.mOutputY > 0) {
            result = Bitmap.createScaledBitmap(result, activity.mOutputX, activity.mOutputY, true);
        }
        CropImageBg.croppedImage = result;
        activity.mHandler.post(() -> {
            activity.setResult(CropImageBg.RESULT_OK);
            activity.finish();
        });
    }
}
