package com.cyletia.love.photo.frames.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * One item on a StickerView. Its matrix places it on the view: moving, scaling and rotating a
 * sticker only change the matrix.
 */
public abstract class Sticker {
    public final Matrix matrix = new Matrix();
    private String hint;

    public abstract int getWidth();

    public abstract int getHeight();

    /**
     * Draws the sticker through its matrix.
     */
    public abstract void draw(Canvas canvas);

    public void setHint(String hint) {
        this.hint = hint;
    }

    /**
     * The corners in view coordinates, clockwise from the top left: x0, y0, x1, y1, ...
     */
    public float[] getMappedCorners() {
        float[] points = {0, 0, getWidth(), 0, getWidth(), getHeight(), 0, getHeight()};
        matrix.mapPoints(points);
        return points;
    }

    public float[] getMappedCenter() {
        float[] point = {getWidth() / 2f, getHeight() / 2f};
        matrix.mapPoints(point);
        return point;
    }

    public boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        if (!matrix.invert(inverse)) {
            return false;
        }
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= getWidth() && point[1] <= getHeight();
    }
}
