/*
 * Extends PointF with in-place normalization and a signed angle, in degrees, from one vector to
 * another.
 */
package com.cyletia.love.photo.frames;

import android.graphics.PointF;

public class Vector2D extends PointF {
    public void normalize() {
        float length = (float) Math.sqrt(x * x + y * y);
        // A zero vector has length 0, so both components become NaN.
        x /= length;
        y /= length;
    }

    // Compute the angle between two vectors, in degrees.
    public static float getAngle(Vector2D v1, Vector2D v2) {
        // Both arguments are normalized in place, so the caller's vectors change.
        v1.normalize();
        v2.normalize();
        double angle = Math.atan2(v2.y, v2.x) - Math.atan2(v1.y, v1.x);
        // For v1 = (1, 0) and v2 = (0, 1), this gives 90; swapping the vectors gives -90.
        return (float) (angle * 57.29577951308232);
    }
}
