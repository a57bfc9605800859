/*
 * Runs the background crop screen on a 200x100 picture whose left half is red and whose right half
 * is blue. Touches are sent straight to the crop view, and pixel colours show which part of the
 * picture the crop box held. The first test moves a square box and saves it, then reads the result
 * from the static croppedImage. The second test resizes a 2:1 box from its corner and then
 * discards it.
 */
package com.cyletia.love.photo.frames.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.cyletia.love.photo.frames.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropImageBgTest {

    /** A 200x100 picture, red on its left half and blue on its right. */
    static File halves(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // Blue fills the whole picture first, then the loop paints columns 0 to 99 red.
        bitmap.eraseColor(Color.BLUE);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the halves decode back to exactly Color.RED and Color.BLUE.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    static void drag(CropImageView view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        // A single-finger drag made of down, one move and up, 10 ms apart, with the move ending
        // where the finger is lifted.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    /**
     * Waits at most about 300 × 10 ms. Unlike the other waits it asserts nothing, so a timeout
     * surfaces in the caller's later assertions.
     */
    static void idleUntil(java.util.function.BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theBoxMovedOntoTheRedHalfReturnsItAtTheOutputSize() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageBg.class);
        intent.putExtra("picturePath", Uri.fromFile(halves("quote_bg.png")));
        // A 320:320 aspect is a square box. The 500x500 output is the size the saved crop must
        // come back at.
        intent.putExtra("scale", true).putExtra("aspectX", 320).putExtra("aspectY", 320);
        intent.putExtra("outputX", 500).putExtra("outputY", 500);
        CropImageBg activity = Robolectric.buildActivity(CropImageBg.class, intent).setup().get();
        idleUntil(() -> activity.mImageView.getDrawable() != null);

        CropImageView view = activity.mImageView;
        // Moves the box from the centre to the left edge, so it should end up entirely over the
        // red half.
        drag(view, view.getWidth() / 2f, view.getHeight() / 2f, 0, view.getHeight() / 2f);
        activity.findViewById(R.id.save).performClick();
        idleUntil(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Bitmap crop = CropImageBg.croppedImage;
        assertEquals(500, crop.getWidth());
        assertEquals(500, crop.getHeight());
        // Red at both x 10 and x 490 of the 500-wide crop means no blue from the right half got
        // in.
        assertEquals(Color.RED, crop.getPixel(10, 250));
        assertEquals(Color.RED, crop.getPixel(490, 250));
    }

    @Test
    public void aCornerDragSizesTheBoxInItsAspect() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CropImageBg.class);
        intent.putExtra("picturePath", Uri.fromFile(halves("quote_bg.png"))).putExtra("aspectX", 2).putExtra("aspectY", 1);
        CropImageBg activity = Robolectric.buildActivity(CropImageBg.class, intent).setup().get();
        idleUntil(() -> activity.mImageView.getDrawable() != null);

        CropImageView view = activity.mImageView;
        Bitmap whole = view.getCroppedBitmap();
        // With a 2:1 aspect on the 200x100 picture, the starting box is 160x80.
        assertEquals(160, whole.getWidth());
        assertEquals(80, whole.getHeight());
        // Converts picture pixels to view pixels, taking the picture as filling the view's width.
        float scale = view.getWidth() / 200f;
        // The bottom-right corner of the box in view coordinates, with the box centred: half the
        // view size plus half the scaled box size.
        float right = (view.getWidth() + 160 * scale) / 2, bottom = (view.getHeight() + 80 * scale) / 2;
        // Pulls the corner 60 picture pixels left. The width goes from 160 to 100 and the height
        // follows the 2:1 aspect to 50.
        drag(view, right, bottom, right - 60 * scale, bottom);
        Bitmap smaller = view.getCroppedBitmap();
        // A tolerance of 1 pixel allows for rounding between view and picture coordinates.
        assertEquals(100, smaller.getWidth(), 1);
        assertEquals(50, smaller.getHeight(), 1);
        // The left edge stays at picture x 20, since (200 − 160) / 2 = 20. Crop x 5 is then
        // picture x 25, which is red, and crop x 95 is picture x 115, which is blue.
        assertTrue(smaller.getPixel(5, 25) == Color.RED && smaller.getPixel(95, 25) == Color.BLUE);

        activity.findViewById(R.id.discard).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
