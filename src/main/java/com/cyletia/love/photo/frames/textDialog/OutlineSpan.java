/*
 * Measures and draws a text run as one unit, an outline pass and then a fill pass from the same
 * origin.
 */
package com.cyletia.love.photo.frames.textDialog;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

/**
 * Draws its text twice: first an outline in the stroke colour, then the fill colour over it.
 * The stroke width is in dp.
 */
public class OutlineSpan extends ReplacementSpan {
    private final int strokeColor;
    private final int fillColor;
    private final float strokeWidth;

    public OutlineSpan(int strokeColor, int fillColor, int strokeWidth) {
        this.strokeColor = strokeColor;
        this.fillColor = fillColor;
        // Converted to pixels with the system density, e.g. 2 dp at density 3 gives 6 px.
        this.strokeWidth = strokeWidth * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // Filling fm keeps the line height of the plain paint.
            paint.getFontMetricsInt(fm);
        }
        // The full stroke width is added, half for each side: 100 px of text with a 6 px stroke
        // reports 106.
        return Math.round(paint.measureText(text, start, end) + strokeWidth);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        // Shifting by half the stroke keeps the left edge of the outline at x.
        float textX = x + strokeWidth / 2;
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.ROUND);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.drawText(text, start, end, textX, y, paint);
        }
        // The style is set back to FILL because the stroke pass changed the shared paint.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(fillColor);
        canvas.drawText(text, start, end, textX, y, paint);
    }
}
