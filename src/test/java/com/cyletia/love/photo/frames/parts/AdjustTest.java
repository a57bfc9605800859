/*
 * Checks the TwoLineSeekBar's touch handling and three pixel helpers in Utils. The first test lays
 * the bar out at a fixed 418x40, so touch x positions map to known values. It then records the
 * listener's calls in order. The second test fills small bitmaps with one colour and compares one
 * pixel of each result.
 */
package com.cyletia.love.photo.frames.parts;

import static com.cyletia.love.photo.frames.parts.Touch.event;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;
import com.cyletia.love.photo.frames.edit.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdjustTest {

    @Test
    public void dragReportsSnappedValuesAndTheLift() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TwoLineSeekBar bar = new TwoLineSeekBar(activity);
        // The bar must be measured and laid out, or its width and track length would be 0 and
        // every touch would map to the same value.
        bar.measure(View.MeasureSpec.makeMeasureSpec(418, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 418, 40);
        List<String> calls = new ArrayList<>();
        bar.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(float value, float step) {
                calls.add("changed " + value);
            }

            @Override
            public void onSeekStopped(float value, float step) {
                calls.add("stopped " + value);
            }
        });
        bar.reset();
        // Range -1000 to 1000 with steps of 100, as the snapped values asserted below show.
        bar.setSeekLength(-1000, 1000, 0, 100f);
        bar.setValue(0f);
        // The track runs from 9 to 409 px (the thumb's radius in from each side): 3/4 of it is 500,
        // and 321 px (0.78) snaps to the step of 100 at 600.
        Touch.send(bar, event(MotionEvent.ACTION_DOWN, 309, 20), event(MotionEvent.ACTION_MOVE, 321, 20),
                event(MotionEvent.ACTION_MOVE, 2000, 20), event(MotionEvent.ACTION_UP, 2000, 20));
        // The move to x=2000 lies past the track's end, so it clamps to 1000. The lift then
        // reports the last value as stopped.
        assertEquals(List.of("changed 500.0", "changed 600.0", "changed 1000.0", "stopped 1000.0"), calls);
        // -260 snaps to the nearest step, -300. The call count staying at 4 shows setValue does
        // not notify the listener.
        bar.setValue(-260f);
        assertEquals(-300f, bar.getValue(), 0f);
        assertEquals(4, calls.size());
    }

    @Test
    public void brightnessContrastAndSaturationChangeEachPixel() {
        Bitmap grey = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        grey.eraseColor(Color.rgb(100, 100, 100));
        // Brightness 50 adds 50 to each channel: 100 becomes 150.
        assertEquals(Color.rgb(150, 150, 150), Utils.brightBitmap(grey, 50).getPixel(1, 1));
        Bitmap dark = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        dark.eraseColor(Color.rgb(64, 96, 128));
        // The results fit a contrast c that scales each channel's distance from 128 by
        // (100+c)/100. At 100 the factor is 2, so 64 becomes 0 and 96 becomes 64; at -50 it is
        // 0.5, so 64 becomes 96 and 96 becomes 112.
        assertEquals(Color.rgb(0, 64, 128), Utils.contrastBitmap(dark, 100f).getPixel(1, 1));
        assertEquals(Color.rgb(96, 112, 128), Utils.contrastBitmap(dark, -50).getPixel(1, 1));
        // Saturation 0 must give equal channels, and 1 must leave the pixel as it was.
        int pale = Utils.saturationBitmap(dark, 0f).getPixel(1, 1);
        assertTrue(Color.red(pale) == Color.green(pale) && Color.green(pale) == Color.blue(pale));
        assertEquals(dark.getPixel(1, 1), Utils.saturationBitmap(dark, 1f).getPixel(1, 1));
    }
}
