/*
 * Sends synthetic touch sequences through the Touch helper to an ImageView in a 400x400 slot, and
 * checks the transform they leave. myTouchListener changes the image matrix. MultiTouchListener
 * changes the view's scale, rotation and translation. Before each test the photo is laid out and
 * its starting matrix is copied into start. The expected matrix is then built by applying
 * postScale or postRotate to that copy.
 */
package com.cyletia.love.photo.frames.parts;

import static com.cyletia.love.photo.frames.parts.Touch.event;
import static com.cyletia.love.photo.frames.parts.Touch.second;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cyletia.love.photo.frames.MultiTouchListener;
import com.cyletia.love.photo.frames.frames.myTouchListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhotoTouchTest {
    private ImageView photo;
    private Matrix start;

    @Before
    public void photoInSlot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout slot = new FrameLayout(activity);
        photo = new ImageView(activity);
        // A 200x100 bitmap in a 400x400 view is fitted by ImageView's default scale type. The
        // starting matrix is therefore not the identity, which is why expected results start from
        // a copy.
        photo.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
        slot.addView(photo, new FrameLayout.LayoutParams(400, 400));
        activity.setContentView(slot);
        slot.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        slot.layout(0, 0, 400, 400);
        start = new Matrix(photo.getImageMatrix());
        photo.setOnTouchListener(new myTouchListener(photo, "single"));
    }

    private void assertMatrix(Matrix expected) {
        float[] e = new float[9];
        float[] a = new float[9];
        expected.getValues(e);
        photo.getImageMatrix().getValues(a);
        // All nine matrix values must match within 0.01.
        assertArrayEquals(e, a, 0.01f);
    }

    @Test
    public void pinchScalesByTheSpreadAroundTheFingersMidpoint() {
        // The fingers start 100 px apart (x 100 and 200) and spread to 200 px apart (x 50 and
        // 250). That doubles the scale about their midpoint, (150, 100).
        Touch.send(photo, event(MotionEvent.ACTION_DOWN, 100, 100),
                event(second(MotionEvent.ACTION_POINTER_DOWN), 100, 100, 200, 100),
                event(MotionEvent.ACTION_MOVE, 50, 100, 250, 100));
        start.postScale(2, 2, 150, 100);
        assertMatrix(start);
    }

    @Test
    public void twistRotatesAroundTheViewsCentre() {
        // The finger line turns from horizontal to vertical about (200, 200). -270 degrees is the
        // same turn as +90.
        Touch.send(photo, event(MotionEvent.ACTION_DOWN, 100, 200),
                event(second(MotionEvent.ACTION_POINTER_DOWN), 100, 200, 300, 200),
                event(MotionEvent.ACTION_MOVE, 200, 100, 200, 300));
        start.postRotate(-270, 200, 200);
        assertMatrix(start);
    }

    @Test
    public void theTemplatePhotoZoomsAndTurnsAsAView() {
        photo.setOnTouchListener(new MultiTouchListener(photo.getContext()));
        // The spread goes from 200 to 400 px, so scale 2. The line turns 90 degrees, and the
        // midpoint stays at (200, 200), so no translation is expected.
        Touch.send(photo, event(MotionEvent.ACTION_DOWN, 100, 200),
                event(second(MotionEvent.ACTION_POINTER_DOWN), 100, 200, 300, 200),
                event(MotionEvent.ACTION_MOVE, 200, 0, 200, 400));
        assertEquals(2, photo.getScaleX(), 0.01f);
        // The rotation is folded into 0 to 360, so a reading of -270 or 450 also matches 90.
        assertEquals(90, ((photo.getRotation() % 360) + 360) % 360, 0.01f);
        assertEquals(0, photo.getTranslationY(), 0.01f);
    }
}
