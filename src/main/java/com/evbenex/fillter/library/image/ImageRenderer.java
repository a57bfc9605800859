package com.evbenex.fillter.library.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;

import com.evbenex.fillter.library.filter.FilterManager;

/**
 * Draws a bitmap through the colour matrix of the chosen filter. It works on plain bitmaps, so it
 * runs wherever a Canvas does. destroy() only lets go of the bitmap: the renderer can take a new
 * bitmap and filter afterwards.
 */
public class ImageRenderer {
    private FilterManager.FilterType filterType;
    private Bitmap bitmap;

    public ImageRenderer(Context context, FilterManager.FilterType filterType) {
        this.filterType = filterType;
    }

    public void changeFilter(FilterManager.FilterType filterType) {
        this.filterType = filterType;
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void destroy() {
        bitmap = null;
    }

    /**
     * Draws the bitmap filtered and stretched to the canvas.
     */
    void draw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix(filterType)));
        canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), paint);
    }

    private static ColorMatrix colorMatrix(FilterManager.FilterType type) {
        ColorMatrix m = new ColorMatrix();
        switch (type) {
            case Filter1: // black and white
                m.setSaturation(0f);
                break;
            case Filter2: // sepia
                m.setSaturation(0f);
                m.postConcat(scale(1.07f, 0.74f, 0.43f, 0f));
                break;
            case Filter3: // warm
                m.set(scale(1.1f, 1.0f, 0.85f, 10f));
                break;
            case Filter4: // cool
                m.set(scale(0.85f, 1.0f, 1.15f, 0f));
                break;
            case Filter5: // faded
                m.setSaturation(0.6f);
                m.postConcat(scale(0.8f, 0.8f, 0.8f, 40f));
                break;
            case Filter6: // high contrast
                m.set(scale(1.5f, 1.5f, 1.5f, -64f));
                break;
            case Filter7: // vivid
                m.setSaturation(1.8f);
                break;
            case Filter8: // rose
                m.set(scale(1.15f, 0.9f, 1.0f, 15f));
                break;
            case Filter9: // violet
                m.set(scale(1.0f, 0.8f, 1.2f, 0f));
                break;
            case Filter10: // green
                m.set(scale(0.85f, 1.15f, 0.85f, 0f));
                break;
            case Filter11: // dark
                m.setSaturation(1.3f);
                m.postConcat(scale(0.75f, 0.75f, 0.75f, 0f));
                break;
            default: // Normal
                break;
        }
        return m;
    }

    private static ColorMatrix scale(float r, float g, float b, float offset) {
        return new ColorMatrix(new float[]{
                r, 0, 0, 0, offset,
                0, g, 0, 0, offset,
                0, 0, b, 0, offset,
                0, 0, 0, 1, 0});
    }
}
