/*
 * Captures the generic type List<Point> in a Gson TypeToken so the element type is still known at
 * runtime, where generics are otherwise erased.
 */
package com.cyletia.love.photo.frames.frames;

import com.cyletia.love.photo.frames.pojo.Point;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class RingsFrameActivity$1 extends TypeToken<List<Point>> {
    public RingsFrameActivity$1() {
    }
}
