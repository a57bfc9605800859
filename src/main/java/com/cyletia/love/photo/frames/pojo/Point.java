package com.cyletia.love.photo.frames.pojo;

/**
 * Margins of one photo slot inside a frame, in the frame's own units (480 or 600 wide). The editors
 * read them as left, top, right and bottom margins.
 */
public class Point {
    private int left;
    private int top;
    private int right;
    private int bottom;

    /**
     * A key pair [a, b] of the lists catalogue gives the left and top margins.
     */
    public Point(int left, int top) {
        this.left = left;
        this.top = top;
    }

    public Integer getLeft() {
        return left;
    }

    public Integer getTop() {
        return top;
    }

    public Integer getRight() {
        return right;
    }

    public Integer getBottom() {
        return bottom;
    }
}
