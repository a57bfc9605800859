/*
 * Robolectric tests for two text parts: an OutlineSpan drawn in a TextView, checked by scanning
 * every pixel for its two colours, and the AutofitTextRel quote box, which is placed from a
 * TextInfo, dragged by touch and deleted through its child view. A dynamic proxy records the names
 * of the box's listener callbacks in order.
 */
package com.cyletia.love.photo.frames.parts;

import static com.cyletia.love.photo.frames.parts.Touch.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.cyletia.love.photo.frames.textDialog.OutlineSpan;
import com.cyletia.love.photo.frames.textsticker.AutofitTextRel;
import com.cyletia.love.photo.frames.textsticker.TextInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TextPartsTest {
    private Activity activity;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Views drawn outside a laid-out window have no size, so each is given an exact one at the
     * origin before drawing or reading its geometry.
     */
    private static void layOut(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void outlineSpanDrawsTheStrokeAroundTheFill() {
        TextView text = new TextView(activity);
        // A large text size makes the strokes wide enough that solid, non-antialiased pixels of
        // both colours appear.
        text.setTextSize(60);
        SpannableString spannable = new SpannableString("II");
        spannable.setSpan(new OutlineSpan(Color.RED, Color.BLUE, 4), 0, 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setText(spannable);
        layOut(text, 300, 200);
        Bitmap drawn = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        text.draw(new Canvas(drawn));
        boolean red = false, blue = false;
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 200; y++) {
                red |= drawn.getPixel(x, y) == Color.RED;
                blue |= drawn.getPixel(x, y) == Color.BLUE;
            }
        }
        assertTrue(red && blue);
    }

    @Test
    public void theQuoteBoxMovesAndDeletes() {
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        List<String> events = new ArrayList<>();
        AutofitTextRel box = new AutofitTextRel(activity);
        parent.addView(box);
        TextInfo info = new TextInfo();
        info.setTEXT("Love is all");
        info.setWIDTH(300);
        info.setHEIGHT(150);
        info.setPOS_X(50);
        info.setPOS_Y(60);
        box.setTextInfo(info);
        box.setTextFont("font/Bellona.ttf");
        // The proxy answers every listener method by recording its name, so the test sees which
        // callbacks fire and in what order without implementing the interface.
        box.setOnTouchCallbackListener((AutofitTextRel.TouchEventListener) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class[]{AutofitTextRel.TouchEventListener.class},
                (proxy, method, args) -> events.add(method.getName())));
        box.setBorderVisibility(false);
        layOut(parent, 600, 600);
        // Width and x come straight from the TextInfo's WIDTH and POS_X.
        assertEquals(300, box.getWidth());
        assertEquals(50, box.getX(), 0f);

        // Event coordinates are relative to the box: moving 40 right and 10 up takes x from 50 to
        // 90 and y from 60 to 50.
        Touch.send(box, event(MotionEvent.ACTION_DOWN, 100, 100), event(MotionEvent.ACTION_MOVE, 140, 90),
                event(MotionEvent.ACTION_UP, 140, 90));
        assertEquals(90, box.getX(), 0f);
        assertEquals(50, box.getY(), 0f);
        assertEquals(List.of("onTouchDown", "onTouchMove", "onTouchUp"), events);

        // Child index 1 is expected to be the delete control, visible even though the border was
        // hidden.
        View delete = ((ViewGroup) box).getChildAt(1);
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Clicking it must detach the box from its parent and report onDelete as the last
        // callback.
        delete.performClick();
        assertNull(box.getParent());
        assertEquals("onDelete", events.get(events.size() - 1));
    }
}
