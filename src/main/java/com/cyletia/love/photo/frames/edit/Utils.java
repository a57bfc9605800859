package com.cyletia.love.photo.frames.edit;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

/**
 * Pixel adjustments that return a new bitmap and leave the source as it is.
 */
public class Utils {

    /**
     * Adds brightness to each colour channel, on the 0..255 scale; 0 leaves the picture as it is.
     */
    public static Bitmap brightBitmap(Bitmap src, int brightness) {
        return applyMatrix(src, new ColorMatrix(new float[]{
                1, 0, 0, 0, brightness,
                0, 1, 0, 0, brightness,
                0, 0, 1, 0, brightness,
                0, 0, 0, 1, 0}));
    }

    public static Bitmap contrastBitmap(Bitmap src, int contrast) {
        return contrastBitmap(src, (float) contrast);
    }

    /**
     * Contrast in percent around mid grey: 0 leaves the picture, 100 doubles the spread, -100 gives
     * flat grey.
     */
    public static Bitmap contrastBitmap(Bitmap src, float contrast) {
        float scale = (100.0f + contrast) / 100.0f;
        float translate = 128.0f * (1.0f - scale);
        return applyMatrix(src, new ColorMatrix(new float[]{
                scale, 0, 0, 0, translate,
                0, scale, 0, 0, translate,
                0, 0, scale, 0, translate,
                0, 0, 0, 1, 0}));
    }

    /**
     * 1 leaves the picture as it is, 0 turns it grey, above 1 makes the colours stronger.
     */
    public static Bitmap saturationBitmap(Bitmap src, float saturation) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(saturation);
        return applyMatrix(src, matrix);
    }

    private static Bitmap applyMatrix(Bitmap src, ColorMatrix matrix) {
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(out).drawBitmap(src, 0, 0, paint);
        return out;
    }
}
