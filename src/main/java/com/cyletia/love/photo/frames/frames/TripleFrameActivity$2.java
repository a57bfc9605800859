package com.cyletia.love.photo.frames.frames;

import com.cyletia.love.photo.frames.pojo.Point;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The Gson type of the "points", "points2" and "points3" extras.
 */
class TripleFrameActivity$2 extends TypeToken<List<Point>> {
}
