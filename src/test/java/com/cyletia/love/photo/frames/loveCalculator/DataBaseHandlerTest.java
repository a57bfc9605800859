package com.cyletia.love.photo.frames.loveCalculator;

import static org.junit.Assert.assertEquals;



import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DataBaseHandlerTest {

    @Test
    public void sameCoupleKeepsItsFirstPercentage() {
        DataBaseHandler db = new DataBaseHandler(RuntimeEnvironment.getApplication());
        db.addCouple("Ann", "Bob", 87, "AnnBob");
        db.addCouple("Ann", "Bob", 12, "AnnBob");
        db.addCouple("Eve", "Tom", 40, "EveTom");

        List<String> rows = db.getCoupleDetails();
        assertEquals(2, rows.size());
        assertEquals("1-Ann-Bob-87-AnnBob", rows.get(0));
        assertEquals("2-Eve-Tom-40-EveTom", rows.get(1));
    }
}
