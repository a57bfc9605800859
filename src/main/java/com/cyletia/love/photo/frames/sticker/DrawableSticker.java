/*
 * Wraps one Bitmap whose pixel size is the sticker's size, which Sticker uses for corners, centre
 * and hit tests; draw maps the bitmap through the shared matrix.
 */
package com.cyletia.love.photo.frames.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A picture sticker, drawn at the bitmap's own size before its matrix applies.
 */
public class DrawableSticker extends Sticker {
    private final Bitmap bitmap;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

    public DrawableSticker(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public int getWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        // The matrix carries all placement, so the bitmap itself is never resized; the filtering
        // paint smooths it when it is scaled or rotated.
        canvas.drawBitmap(bitmap, matrix, paint);
    }
}
