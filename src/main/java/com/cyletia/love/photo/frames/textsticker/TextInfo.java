/*
 * Holds what AutofitTextRel.setTextInfo applies: the text, the size as layout width and height,
 * and the position through setX and setY.
 */
package com.cyletia.love.photo.frames.textsticker;

/**
 * Text, size (px) and position (px in the parent) of an AutofitTextRel.
 */
public class TextInfo {
    /**
     * Starts empty, not null; WIDTH and HEIGHT default to 0, so an info with no size set gives a
     * zero-sized box.
     */
    private String TEXT = "";
    private int WIDTH;
    private int HEIGHT;
    private float POS_X;
    private float POS_Y;

    public String getTEXT() {
        return TEXT;
    }

    public void setTEXT(String TEXT) {
        this.TEXT = TEXT;
    }

    public int getWIDTH() {
        return WIDTH;
    }

    public void setWIDTH(int WIDTH) {
        this.WIDTH = WIDTH;
    }

    public int getHEIGHT() {
        return HEIGHT;
    }

    public void setHEIGHT(int HEIGHT) {
        this.HEIGHT = HEIGHT;
    }

    public float getPOS_X() {
        return POS_X;
    }

    public void setPOS_X(float POS_X) {
        this.POS_X = POS_X;
    }

    public float getPOS_Y() {
        return POS_Y;
    }

    public void setPOS_Y(float POS_Y) {
        this.POS_Y = POS_Y;
    }
}
