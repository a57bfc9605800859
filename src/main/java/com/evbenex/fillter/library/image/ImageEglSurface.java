package com.evbenex.fillter.library.image;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * An offscreen picture of a fixed size: drawFrame lets the renderer draw into it, getBitmap gives
 * the result.
 */
public class ImageEglSurface {
    private final int width;
    private final int height;
    private ImageRenderer renderer;
    private Bitmap bitmap;

    public ImageEglSurface(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void setRenderer(ImageRenderer renderer) {
        this.renderer = renderer;
    }

    public void drawFrame() {
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        renderer.draw(new Canvas(bitmap));
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * Lets go of the picture; a bitmap already handed out stays valid.
     */
    public void release() {
        bitmap = null;
        renderer = null;
    }
}
