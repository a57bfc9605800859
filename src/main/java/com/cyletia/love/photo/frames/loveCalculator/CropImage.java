/*
 * The picture moves as a file path in both directions: onCreate decodes it into the crop view, the
 * crop button overwrites the same file with the cropped bitmap as PNG, and the caller reads the
 * path back from the result. The static handlers take the activity as an argument and are reached
 * through CropImageClickListener objects.
 */
package com.cyletia.love.photo.frames.loveCalculator;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.crop.CropImageView;

import java.io.FileOutputStream;

/**
 * Crop screen of the photo love test. It opens the picture file at "image-path", lets the user
 * place a crop box of aspect "aspectX":"aspectY" on it, writes the crop back over the same file
 * and returns RESULT_OK with "image-path".
 */
public class CropImage extends AppCompatActivity {
    public CropImageView imageView;
    public String imagePath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cropimage);
        imagePath = getIntent().getStringExtra("image-path");
        // A missing extra or an unreadable file leaves bitmap null; finishing without setResult
        // returns the default RESULT_CANCELED to the caller.
        Bitmap bitmap = imagePath == null ? null : BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) {
            finish();
            return;
        }
        imageView = findViewById(R.id.image);
        // Missing aspect extras arrive as 0 and are passed on unchanged.
        imageView.setImage(bitmap, getIntent().getIntExtra("aspectX", 0), getIntent().getIntExtra("aspectY", 0));
        // Each button gets its own listener instance, and the instances differ only by the number
        // 0, 1 or 2.
        findViewById(R.id.back).setOnClickListener(new CropImageClickListener(this, 0));
        findViewById(R.id.crop_ok).setOnClickListener(new CropImageClickListener(this, 1));
        findViewById(R.id.rotateRight).setOnClickListener(new CropImageClickListener(this, 2));
    }

    public static void onBackClick(CropImage cropImage, View view) {
        cropImage.setResult(RESULT_CANCELED);
        cropImage.finish();
    }

    public static void onCropClick(CropImage cropImage, View view) {
        // try-with-resources closes the stream on both paths; a failure while opening, cropping or
        // compressing ends the screen as cancelled, so a failed write never reports RESULT_OK.
        try (FileOutputStream out = new FileOutputStream(cropImage.imagePath)) {
            cropImage.imageView.getCroppedBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            cropImage.setResult(RESULT_CANCELED);
            cropImage.finish();
            return;
        }
        Intent data = new Intent();
        data.putExtra("image-path", cropImage.imagePath);
        cropImage.setResult(RESULT_OK, data);
        cropImage.finish();
    }

    public static void onRotateClick(CropImage cropImage, View view) {
        // Each tap turns the picture a fixed 90 degrees inside the crop view.
        cropImage.imageView.rotate(90);
    }
}
