package com.cyletia.love.photo.frames.frames;

import com.cyletia.love.photo.frames.pojo.Point;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Type token for a list of points.
 */
class LocketFrameActivity$1 extends TypeToken<List<Point>> {
    /**
     * Subclassing captures List<Point> at runtime, so Gson can read the generic element type.
     */
    public LocketFrameActivity$1() {
    }
}
