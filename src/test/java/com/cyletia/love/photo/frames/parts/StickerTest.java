/*
 * Robolectric tests drive a StickerView fixed at 400 by 400 pixels inside a live activity, feed it
 * synthetic touches from Touch, then render it into a bitmap and read single pixels to tell where
 * a sticker sits and how large it is. The picture() helper renders afresh on each call, so each
 * assertion sees the state after the last event. The third test draws a TextSticker on its own
 * canvas and scans every pixel for its fill, outline and shadow colours.
 */
package com.cyletia.love.photo.frames.parts;

import static com.cyletia.love.photo.frames.parts.Touch.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.cyletia.love.photo.frames.sticker.DrawableSticker;
import com.cyletia.love.photo.frames.sticker.StickerView;
import com.cyletia.love.photo.frames.sticker.TextSticker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StickerTest {
    private Activity activity;
    private StickerView stickerView;

    @Before
    public void layer() {
        // setup() takes the activity through create, start and resume, so the sticker view is
        // attached to a window once it is set as content.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        stickerView = new StickerView(activity);
        activity.setContentView(stickerView);
        // An exact 400 by 400 measure and layout makes the view's coordinates match the pixel
        // coordinates of picture()'s bitmap one to one.
        stickerView.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        stickerView.layout(0, 0, 400, 400);
    }

    /**
     * The bitmap starts fully transparent, so any pixel no sticker or icon covers reads back as 0.
     */
    private Bitmap picture() {
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        stickerView.draw(new Canvas(bitmap));
        return bitmap;
    }

    @Test
    public void aStickerIsMovedDeletedAndDrawnWithoutItsFrameOnceDisabled() {
        // The assertions expect this 100 by 100 sticker to be centred, spanning 150 to 250 on both
        // axes, with its delete icon centred on the corner at (150, 150).
        Bitmap blue = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        stickerView.addSticker(new DrawableSticker(blue), "sticker");
        // Added in the middle and selected: the delete icon sits on its top left corner.
        assertEquals(Color.BLUE, picture().getPixel(200, 200));
        assertEquals(Color.parseColor("#E53935"), picture().getPixel(143, 143));

        // The down event lands on the sticker, so the view takes it; the 60 px drag should leave
        // the sticker spanning 210 to 310, which the pixels at 300 and 180 check.
        assertTrue(Touch.send(stickerView, event(MotionEvent.ACTION_DOWN, 200, 200),
                event(MotionEvent.ACTION_MOVE, 260, 200), event(MotionEvent.ACTION_UP, 260, 200)));
        stickerView.removeAllViews();
        stickerView.disable();
        Bitmap moved = picture();
        assertEquals(Color.BLUE, moved.getPixel(300, 200));
        assertEquals(0, moved.getPixel(180, 200));
        // The delete icon would now be 60 px right of (143, 143); it must not be drawn once the
        // view is disabled.
        assertEquals(0, moved.getPixel(203, 143));

        // Nothing under the finger: the touch goes on to the photo below.
        assertFalse(Touch.send(stickerView, event(MotionEvent.ACTION_DOWN, 20, 20)));
        // A tap inside the moved sticker, then a tap on its new top left corner (210, 150), where
        // the delete icon sits; the empty pixel afterwards shows the sticker was removed.
        Touch.send(stickerView, event(MotionEvent.ACTION_DOWN, 250, 200), event(MotionEvent.ACTION_UP, 250, 200));
        Touch.send(stickerView, event(MotionEvent.ACTION_DOWN, 210, 150), event(MotionEvent.ACTION_UP, 210, 150));
        assertEquals(0, picture().getPixel(260, 200));
    }

    @Test
    public void pinchAndCornerIconScaleTheSticker() {
        Bitmap blue = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        blue.eraseColor(Color.BLUE);
        stickerView.addSticker(new DrawableSticker(blue), "sticker");
        // The fingers start 40 px apart and end 80 px apart, doubling the size: the sticker grows
        // to 200 px, spanning 100 to 300, so (110, 200) turns blue.
        Touch.send(stickerView, event(MotionEvent.ACTION_DOWN, 180, 200),
                event(Touch.second(MotionEvent.ACTION_POINTER_DOWN), 180, 200, 220, 200),
                event(MotionEvent.ACTION_MOVE, 160, 200, 240, 200));
        stickerView.disable();
        assertEquals(Color.BLUE, picture().getPixel(110, 200));
        // The bottom right icon is now at (300, 300): dragging it towards the centre halves the size.
        stickerView.setLocked(false);
        // A tap on the centre selects the sticker again so its corner icon can be grabbed.
        Touch.send(stickerView, event(MotionEvent.ACTION_DOWN, 200, 200), event(MotionEvent.ACTION_UP, 200, 200));
        // Dragging the corner from (300, 300) to (250, 250) halves its distance from the centre,
        // so the width drops back to 100 px, spanning 150 to 250.
        Touch.send(stickerView, event(MotionEvent.ACTION_DOWN, 300, 300), event(MotionEvent.ACTION_MOVE, 250, 250),
                event(MotionEvent.ACTION_UP, 250, 250));
        stickerView.disable();
        assertEquals(0, picture().getPixel(140, 200));
        assertEquals(Color.BLUE, picture().getPixel(160, 200));
    }

    @Test
    public void aTextStickerTakesItsFontColourOutlineAndShadow() {
        TextSticker sticker = new TextSticker(activity);
        sticker.setText("HH");
        sticker.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/Bellona.ttf"));
        sticker.setTextColor(Color.BLUE);
        sticker.setStrokeColor(Color.RED);
        sticker.setStrokeWidth(4);
        sticker.setShadowLayer(2f, 15f, 15f, Color.GREEN);
        sticker.resizeText();
        int width = sticker.getWidth();
        // Forty spare pixels each way leave room for the 4 px stroke and the 15 px shadow offset
        // beyond the text's measured size.
        Bitmap drawn = Bitmap.createBitmap(width + 40, sticker.getHeight() + 40, Bitmap.Config.ARGB_8888);
        sticker.draw(new Canvas(drawn));
        boolean blue = false, red = false, green = false;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                int p = drawn.getPixel(x, y);
                blue |= p == Color.BLUE;
                red |= p == Color.RED;
                // The shadow is blurred, so it is matched loosely by its dominant green channel,
                // whereas fill and outline must match exactly.
                green |= Color.green(p) > 200 && Color.red(p) < 50 && Color.blue(p) < 50;
            }
        }
        assertTrue("fill", blue);
        assertTrue("outline", red);
        assertTrue("shadow", green);

        TextSticker plain = new TextSticker(activity);
        plain.setText("HH");
        plain.setTypeface(Typeface.createFromAsset(activity.getAssets(), "font/Cyborg Punk.ttf"));
        plain.resizeText();
        // The same text in another font must measure differently, showing that the typeface
        // reaches the size computed by resizeText().
        assertNotEquals(width, plain.getWidth());
    }
}
