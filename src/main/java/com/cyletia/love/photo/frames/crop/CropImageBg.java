package com.cyletia.love.photo.frames.crop;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import com.cyletia.love.photo.frames.R;

import java.io.InputStream;

/**
 * Crop screen for the quote background. It opens the picture at the "picturePath" Uri, lets the
 * user place a crop box of aspect "aspectX":"aspectY" on it and leaves the result, scaled to
 * "outputX" x "outputY" when "scale" is set, in croppedImage before it returns RESULT_OK.
 */
public class CropImageBg extends MonitoredActivity {
    public static Bitmap croppedImage;
    public final Handler mHandler = new Handler(Looper.getMainLooper());
    public CropImageView mImageView;
    public Uri mPictureUri;
    public int mAspectX, mAspectY, mOutputX, mOutputY;
    public boolean mScale;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropbg);
        mImageView = findViewById(R.id.image);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            mPictureUri = extras.getParcelable("picturePath");
            mScale = extras.getBoolean("scale");
            mAspectX = extras.getInt("aspectX");
            mAspectY = extras.getInt("aspectY");
            mOutputX = extras.getInt("outputX");
            mOutputY = extras.getInt("outputY");
        }
        findViewById(R.id.back).setOnClickListener(new SwitchClickListener(this, 4));
        // The picture is read off the main thread; LoadedPicture then shows it.
        startBackgroundJob(new SwitchRunnable(this, 2), "Please wait\u2026");
    }

    public void startBackgroundJob(SwitchRunnable job, String message) {
        ProgressDialog dialog = ProgressDialog.show(this, null, message, true, false);
        new Thread(new Util1.BackgroundJob(this, job, dialog, mHandler)).start();
    }

    public static void onActionClick(CropImageBg activity, View view) {
        activity.setResult(RESULT_CANCELED);
        activity.finish();
    }

    /**
     * Decodes the picture with a power-of-two sample size that keeps its longer side under 2048 px,
     * then posts it to the main thread. A picture that cannot be read comes through as null.
     */
    public static void runTask(CropImageBg activity) {
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream input = activity.getContentResolver().openInputStream(activity.mPictureUri);
            BitmapFactory.decodeStream(input, null, options);
            input.close();
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= 1024) {
                options.inSampleSize *= 2;
            }
            input = activity.getContentResolver().openInputStream(activity.mPictureUri);
            bitmap = BitmapFactory.decodeStream(input, null, options);
            input.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        activity.mHandler.post(new SwitchRunnable(new LoadedPicture(activity, bitmap), 0));
    }

    /**
     * The loaded picture on the crop screen: shows it under the crop box and serves the discard,
     * save, rotate-left and rotate-right buttons.
     */
    static class LoadedPicture {
        public final CropImageBg activity;
        public final Bitmap bitmap;

        public LoadedPicture(CropImageBg activity, Bitmap bitmap) {
            this.activity = activity;
            this.bitmap = bitmap;
        }

        public static void runAction(LoadedPicture loaded) {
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

        public static void onFirstActionClick(LoadedPicture loaded, View view) {
            loaded.activity.setResult(CropImageBg.RESULT_CANCELED);
            loaded.activity.finish();
        }

        /** Scaling and handing back the crop run as a background job with a "Saving" dialog. */
        public static void onSecondActionClick(LoadedPicture loaded, View view) {
            CropSave save = new CropSave(loaded.activity, loaded.activity.mImageView.getCroppedBitmap());
            loaded.activity.startBackgroundJob(new SwitchRunnable(save, 1), "Saving image");
        }

        public static void onThirdActionClick(LoadedPicture loaded, View view) {
            loaded.activity.mImageView.rotate(-90);
        }

        public static void onFourthActionClick(LoadedPicture loaded, View view) {
            loaded.activity.mImageView.rotate(90);
        }
    }

    /**
     * Hands the crop back: scaled to the requested output size when "scale" is set, kept in
     * CropImageBg.croppedImage, then the screen returns RESULT_OK.
     */
    static class CropSave {
        public final CropImageBg activity;
        public final Bitmap cropped;

        public CropSave(CropImageBg activity, Bitmap cropped) {
            this.activity = activity;
            this.cropped = cropped;
        }

        public static void runCallback(CropSave save) {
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
}
