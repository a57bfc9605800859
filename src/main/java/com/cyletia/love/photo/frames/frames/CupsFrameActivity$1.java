package com.cyletia.love.photo.frames.frames;

import com.cyletia.love.photo.frames.pojo.Point;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Keeps List<Point> at runtime so Gson can read the "points" and "points2" extras.
 */
class CupsFrameActivity$1 extends TypeToken<List<Point>> {
}
