/*
 * Renders a one-colour 8x8 bitmap through the filter library's ImageRenderer on an offscreen EGL
 * surface, and compares pixel (3,3) of each result. apply() makes a surface of the bitmap's size,
 * sets the filter and bitmap, draws one frame and reads it back. It then releases the surface and
 * destroys the renderer. One renderer is reused across every call.
 */
package com.cyletia.love.photo.frames.parts;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.evbenex.fillter.library.filter.FilterManager;
import com.evbenex.fillter.library.image.ImageEglSurface;
import com.evbenex.fillter.library.image.ImageRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FilterTest {

    private static Bitmap apply(ImageRenderer renderer, Bitmap bitmap, FilterManager.FilterType type) {
        ImageEglSurface surface = new ImageEglSurface(bitmap.getWidth(), bitmap.getHeight());
        surface.setRenderer(renderer);
        // Filter and bitmap are set before drawFrame, so the single frame uses them.
        renderer.changeFilter(type);
        renderer.setImageBitmap(bitmap);
        surface.drawFrame();
        Bitmap out = surface.getBitmap();
        surface.release();
        renderer.destroy();
        return out;
    }

    @Test
    public void eachFilterChangesThePixelsAndNormalKeepsThem() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Bitmap photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 120, 40));
        ImageRenderer renderer = new ImageRenderer(activity, FilterManager.FilterType.Normal);
        // Normal must return the input pixel unchanged.
        assertEquals(photo.getPixel(3, 3), apply(renderer, photo, FilterManager.FilterType.Normal).getPixel(3, 3));
        // The same renderer goes on working after destroy(), as the editors use it.
        int grey = apply(renderer, photo, FilterManager.FilterType.Filter1).getPixel(3, 3);
        // Filter1's output has equal red and blue channels.
        assertEquals(Color.red(grey), Color.blue(grey));
        List<Integer> seen = new ArrayList<>();
        // values() includes Normal, whose pixel equals the input. Requiring all pixels to differ
        // therefore also requires every other filter to change the colour.
        for (FilterManager.FilterType type : FilterManager.FilterType.values()) {
            int pixel = apply(renderer, photo, type).getPixel(3, 3);
            assertEquals(type + " looks like another filter", -1, seen.indexOf(pixel));
            seen.add(pixel);
        }
    }
}
