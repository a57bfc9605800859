/*
 * Gson type token that keeps the generic type List<Point> at runtime for deserializing.
 */
package com.cyletia.love.photo.frames.frames;

import com.cyletia.love.photo.frames.pojo.Point;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class PipFrame$1 extends TypeToken<List<Point>> {
    public PipFrame$1() {
    }
}
