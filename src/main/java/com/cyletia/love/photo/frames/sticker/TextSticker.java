package com.cyletia.love.photo.frames.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * A text sticker: the text in its typeface and colour, with an optional outline drawn under the
 * fill and a shadow under both. resizeText fits the sticker's size to the text after styling.
 */
public class TextSticker extends Sticker {
    private static final int PADDING = 8;

    private final float density;
    private final TextPaint fillPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private int strokeWidth;
    private float shadowRadius, shadowDx, shadowDy;
    private int shadowColor;
    private StaticLayout fillLayout;
    private StaticLayout strokeLayout;

    public TextSticker(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        fillPaint.setTextSize(32 * density);
        fillPaint.setColor(Color.BLACK);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(int color) {
        fillPaint.setColor(color);
    }

    public void setTypeface(Typeface typeface) {
        fillPaint.setTypeface(typeface);
    }

    public void setStrokeColor(int color) {
        strokePaint.setColor(color);
    }

    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
    }

    public void setShadowLayer(float radius, float dx, float dy, int color) {
        shadowRadius = radius;
        shadowDx = dx;
        shadowDy = dy;
        shadowColor = color;
    }

    /**
     * Lays the text out again in the current style and takes the size of the result.
     */
    public void resizeText() {
        strokePaint.setTextSize(fillPaint.getTextSize());
        strokePaint.setTypeface(fillPaint.getTypeface());
        strokePaint.setStrokeWidth(strokeWidth * density);
        int width = 1;
        for (String line : text.split("\n")) {
            width = Math.max(width, (int) Math.ceil(Layout.getDesiredWidth(line, fillPaint) + strokeWidth * density));
        }
        fillLayout = new StaticLayout(text, fillPaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
        strokeLayout = new StaticLayout(text, strokePaint, width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false);
    }

    private StaticLayout layout() {
        if (fillLayout == null) {
            resizeText();
        }
        return fillLayout;
    }

    @Override
    public int getWidth() {
        return layout().getWidth() + 2 * PADDING;
    }

    @Override
    public int getHeight() {
        return layout().getHeight() + 2 * PADDING;
    }

    @Override
    public void draw(Canvas canvas) {
        StaticLayout layout = layout();
        canvas.save();
        canvas.concat(matrix);
        canvas.translate(PADDING, PADDING);
        // The shadow belongs under the outline as well, so it is drawn with a first pass of the fill.
        fillPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        layout.draw(canvas);
        if (strokeWidth > 0) {
            strokeLayout.draw(canvas);
            fillPaint.clearShadowLayer();
            layout.draw(canvas);
        }
        canvas.restore();
    }
}
