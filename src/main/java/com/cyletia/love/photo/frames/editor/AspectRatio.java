/*
 * Fits a source size into a bounding width and height and returns the result as an
 * android.graphics.Point, x being the width and y the height. One static method picks a case from
 * how each source dimension compares with its bound: one over and one under, both under, an exact
 * match, both over, or one equal. Apart from the exact match, one bound dimension is kept and the
 * other is derived from the source proportions or copied from the source size, truncated by an int
 * cast.
 */
package com.cyletia.love.photo.frames.editor;

import android.graphics.Point;

public final class AspectRatio {

    /**
     * Computes the width and height to use for a source of srcWidth x srcHeight
     * within the given width and height.
     */
    public static Point checkAspectRatio(float srcWidth, float srcHeight, int width, int height) {
        float boundWidth = (float) width;
        // The comparisons are strict, so a source dimension equal to its bound never enters this
        // case; 150x400 in 150x300 falls through to the equal-width case below.
        if (srcWidth > boundWidth && srcHeight < height || srcWidth < boundWidth && srcHeight > height) {
            float ratio = srcWidth / srcHeight;
            if (srcWidth > srcHeight && srcWidth > boundWidth) {
                // A wider source that exceeds the bound width keeps the bound width and scales the
                // height, e.g. source 200x100 in 150x300 gives 150x75.
                height = (int) (srcHeight / srcWidth * boundWidth);
            } else if (srcWidth > boundWidth) {
                // Reached for a source at least as tall as wide that is wider than the bound but
                // shorter than it, so the height becomes boundWidth times srcHeight/srcWidth:
                // 200x250 in 150x300 gives 150x187.
                height = (int) (boundWidth * (srcHeight > srcWidth ? srcHeight / srcWidth : ratio));
            } else {
                // The source is narrower than the bound but taller, so the bound height is kept
                // and the width scaled: 100x400 in 300x200 gives ratio 0.25 and 50x200.
                width = (int) (height * ratio);
            }
            return new Point(width, height);
        }
        if (srcWidth < boundWidth) {
            float boundHeight = (float) height;
            if (srcHeight < boundHeight) {
                float widthScale = srcWidth / boundWidth;
                float heightScale = srcHeight / boundHeight;
                // The side that fills more of its bound is stretched to that bound: 100x50 in
                // 200x200 has scales 0.5 and 0.25, giving 200x100. Equal scales return the bound
                // size unchanged.
                if (widthScale > heightScale) {
                    height = (int) (srcHeight / srcWidth * boundWidth);
                } else if (heightScale > widthScale) {
                    width = (int) (srcWidth / srcHeight * boundHeight);
                }
                return new Point(width, height);
            }
        }
        if (srcWidth == boundWidth && srcHeight == height) {
            return new Point(width, height);
        }
        if (srcWidth != boundWidth) {
            float boundHeight = (float) height;
            if (srcHeight != boundHeight) {
                if (srcWidth > boundWidth && srcHeight > boundHeight) {
                    // Both sides exceed the bound, so the smaller scale limits the fit: 600x400 in
                    // 200x300 has scales 0.33 and 0.75, giving 200x133.
                    float widthScale = boundWidth / srcWidth;
                    float heightScale = boundHeight / srcHeight;
                    if (widthScale < heightScale) {
                        height = (int) (srcHeight / srcWidth * boundWidth);
                    } else if (heightScale < widthScale) {
                        width = (int) (srcWidth / srcHeight * boundHeight);
                    }
                    return new Point(width, height);
                }
                if (srcWidth < srcHeight) {
                    float scale = srcHeight / srcWidth;
                    if (width < height) {
                        height = (int) (scale * boundWidth);
                    } else {
                        width = (int) (scale * boundHeight);
                    }
                    return new Point(width, height);
                }
                if (srcWidth > srcHeight) {
                    float scale = srcHeight / srcWidth;
                    if (width < height) {
                        height = (int) (scale * boundWidth);
                    } else {
                        width = (int) (scale * boundHeight);
                    }
                    return new Point(width, height);
                }
                if (width >= height) {
                    width = height;
                }
                return new Point(width, width);
            }
        }
        // Reached when exactly one source dimension equals its bound.
        float ratio = srcHeight / srcWidth;
        if (srcWidth == boundWidth) {
            float boundHeight = (float) height;
            if (srcHeight < boundHeight) {
                // A shorter source keeps its own height. A taller one keeps the bound height and
                // narrows: 150x400 in 150x300 gives 112x300.
                height = (int) srcHeight;
            } else {
                width = (int) (boundHeight * srcWidth / srcHeight);
            }
        } else if (srcWidth < boundWidth) {
            // Heights match here, so a narrower source keeps its own width. A wider one keeps the
            // bound width with the height scaled: 400x200 in 200x200 gives 200x100.
            width = (int) srcWidth;
        } else {
            height = (int) (boundWidth * ratio);
        }
        return new Point(width, height);
    }
}
