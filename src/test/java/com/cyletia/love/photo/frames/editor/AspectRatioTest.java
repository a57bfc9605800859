package com.cyletia.love.photo.frames.editor;

import static org.junit.Assert.assertEquals;

import android.graphics.Point;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The fit of the editor's picture into the free screen area keeps the photo's proportions. */
@RunWith(RobolectricTestRunner.class)
public class AspectRatioTest {

    @Test
    public void aPhotoFillsTheAreaAlongItsLongerSideAndKeepsItsRatio() {
        // larger on both sides, wide and tall
        assertEquals(new Point(100, 50), AspectRatio.checkAspectRatio(400, 200, 100, 100));
        assertEquals(new Point(50, 100), AspectRatio.checkAspectRatio(200, 400, 100, 100));
        // smaller on both sides: grows until one side reaches the bound
        assertEquals(new Point(200, 100), AspectRatio.checkAspectRatio(100, 50, 200, 200));
        assertEquals(new Point(100, 300), AspectRatio.checkAspectRatio(100, 300, 300, 300));
        // one side larger, the other smaller
        assertEquals(new Point(150, 75), AspectRatio.checkAspectRatio(200, 100, 150, 300));
        assertEquals(new Point(100, 200), AspectRatio.checkAspectRatio(150, 300, 300, 200));
        // exactly the bound
        assertEquals(new Point(320, 240), AspectRatio.checkAspectRatio(320, 240, 320, 240));
    }

    @Test
    public void aPhotoOfTheAreasShapeFillsItAndAWidePhotoStaysInsideALowArea() {
        // the bound's own ratio, smaller and larger: the whole area, not a square
        assertEquals(new Point(200, 100), AspectRatio.checkAspectRatio(100, 50, 200, 100));
        assertEquals(new Point(200, 100), AspectRatio.checkAspectRatio(400, 200, 200, 100));
        // wide, narrower than the area but taller: limited by the height
        assertEquals(new Point(150, 100), AspectRatio.checkAspectRatio(300, 200, 400, 100));
        // wide, as wide as the area and taller: width follows width / height
        assertEquals(new Point(150, 100), AspectRatio.checkAspectRatio(300, 200, 300, 100));
    }
}
