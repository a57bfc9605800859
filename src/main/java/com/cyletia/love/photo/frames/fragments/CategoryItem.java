/*
 * Describes one category entry: a name, a URL, an id and up to three lists of Point values. The
 * constructors differ only in how many lists they fill; lists not given stay null, so readers of
 * getPointList2 and getPointList3 must handle null.
 */
package com.cyletia.love.photo.frames.fragments;

import com.cyletia.love.photo.frames.pojo.Point;

import java.util.List;

public class CategoryItem {

    private String category;
    private String url;
    private int id;
    /**
     * The list fields are public and raw-typed, so code can bypass the typed setters and store
     * lists of any element type; the getters then return them as List<Point> without a check.
     */
    public List pointList;
    public List pointList2;
    public List pointList3;

    public CategoryItem(String category, String url, int id, List<Point> pointList) {
        this.category = category;
        this.url = url;
        this.id = id;
        this.pointList = pointList;
    }

    public CategoryItem(String category, String url, int id, List<Point> pointList, List<Point> pointList2) {
        this.category = category;
        this.url = url;
        this.id = id;
        this.pointList = pointList;
        this.pointList2 = pointList2;
    }

    public CategoryItem(String category, String url, int id, List<Point> pointList, List<Point> pointList2, List<Point> pointList3) {
        this.category = category;
        this.url = url;
        this.id = id;
        this.pointList = pointList;
        this.pointList2 = pointList2;
        this.pointList3 = pointList3;
    }

    /**
     * category and url have no setters, so after construction only id and the three lists can
     * change.
     */
    public String getCategory() {
        return category;
    }

    public int getId() {
        return id;
    }

    public List<Point> getPointList() {
        return pointList;
    }

    public List<Point> getPointList2() {
        return pointList2;
    }

    public List<Point> getPointList3() {
        return pointList3;
    }

    public String getUrl() {
        return url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPointList(List<Point> pointList) {
        this.pointList = pointList;
    }

    public void setPointList2(List<Point> pointList2) {
        this.pointList2 = pointList2;
    }

    public void setPointList3(List<Point> pointList3) {
        this.pointList3 = pointList3;
    }
}
