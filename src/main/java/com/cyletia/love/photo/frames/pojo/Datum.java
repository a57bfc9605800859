package com.cyletia.love.photo.frames.pojo;

import java.util.List;

/**
 * One frame: its thumbnail, the frame image (background) or, for templates and pip, the zip of its
 * parts, and one Point per photo slot.
 */
public class Datum {
    private String thumbnail;
    private String background;
    private String zip;
    private List<Point> points;

    public String getThumbnail() {
        return thumbnail;
    }

    public String getBackground() {
        return background;
    }

    public String getZip() {
        return zip;
    }

    public List<Point> getPoints() {
        return points;
    }
}
