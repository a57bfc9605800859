package com.cyletia.love.photo.frames.crop;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.Toast;

import com.cyletia.love.photo.frames.R;

/**
 * The loaded picture on the crop screen: shows it under the crop box and serves the discard,
 * save, rotate-left and rotate-right buttons.
 */
class CropImageBg$1$1 {
    public final CropImageBg activity;
    public final Bitmap bitmap;

    public CropImageBg$1$1(CropImageBg activity, Bitmap bitmap) {
        this.activity = activity;
        this.bitmap = bitmap;
    }

    public static void runAction(CropImageBg$1$1 loaded) {
        CropImageBg activity = loaded.activity;
        if (loaded.bitmap == null) {
            Toast.makeText(activity, "Photo Error", Toast.LENGTH_SHORT).show();
            activity.finish();
            return;
        }
        activity.mImageView.setImage(loaded.bitmap, activity.mAspectX, activity.mAspectY);
        activity.findViewById(R.id.discard).setOnClickListener(new SwitchClickListener(loaded, 0));
        activity.findViewById(R.id.save).setOnClickListener(new SwitchClickListener(loaded, 1));
        activity.findViewById(R.id.rotateLeft).setOnClickListener(new SwitchClickListener(loaded, 2));
        activity.findViewById(R.id.rotateRight).setOnClickListener(new SwitchClickListener(loaded, 3));
    }

    public static void onFirstActionClick(CropImageBg$1$1 loaded, View view) {
        loaded.activity.setResult(CropImageBg.RESULT_CANCELED);
        loaded.activity.finish();
    }

    /** Scaling and handing back the crop run as a background job with a "Saving" dialog. */
    public static void onSecondActionClick(CropImageBg$1$1 loaded, View view) {
        CropImageBg$3 save = new CropImageBg$3(loaded.activity, loaded.activity.mImageView.getCroppedBitmap());
        loaded.activity.startBackgroundJob(new SwitchRunnable(save, 1), "Saving image");
    }

    public static void onThirdActionClick(CropImageBg$1$1 loaded, View view) {
        loaded.activity.mImageView.rotate(-90);
    }

    public static void onFourthActionClick(CropImageBg$1$1 loaded, View view) {
        loaded.activity.mImageView.rotate(90);
    }
}
