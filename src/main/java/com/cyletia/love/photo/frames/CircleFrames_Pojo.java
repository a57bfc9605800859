package com.cyletia.love.photo.frames;

import com.cyletia.love.photo.frames.pojo.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * One category row of the Home tab: its thumbnails, its frame (or zip) URLs, the title shown on the
 * row, the category key, and one point list per photo slot.
 */
public class CircleFrames_Pojo {
    private final ArrayList<String> frames;
    private final ArrayList<String> backgrounds;
    private final String category;
    private final String catagories;
    private final List<Point> points;
    private List<Point> points2;
    private List<Point> points3;

    public CircleFrames_Pojo(ArrayList<String> frames, ArrayList<String> backgrounds, String category, String catagories,
                             List<Point> points) {
        this.frames = frames;
        this.backgrounds = backgrounds;
        this.category = category;
        this.catagories = catagories;
        this.points = points;
    }

    public CircleFrames_Pojo(ArrayList<String> frames, ArrayList<String> backgrounds, String category, String catagories,
                             List<Point> points, List<Point> points2) {
        this(frames, backgrounds, category, catagories, points);
        this.points2 = points2;
    }

    public CircleFrames_Pojo(ArrayList<String> frames, ArrayList<String> backgrounds, String category, String catagories,
                             List<Point> points, List<Point> points2, List<Point> points3) {
        this(frames, backgrounds, category, catagories, points, points2);
        this.points3 = points3;
    }

    /** The row title, e.g. "Dual". */
    public String getCategory() {
        return category;
    }

    /** The category key, e.g. "dual". */
    public String getCatagories() {
        return catagories;
    }

    /** Thumbnail URLs. */
    public ArrayList<String> getFrames() {
        return frames;
    }

    /** Frame image or zip URLs, in the order of the thumbnails. */
    public ArrayList<String> getBackgrounds() {
        return backgrounds;
    }

    public List<Point> getPoints() {
        return points;
    }

    public List<Point> getPoints2() {
        return points2;
    }

    public List<Point> getPoints3() {
        return points3;
    }
}
