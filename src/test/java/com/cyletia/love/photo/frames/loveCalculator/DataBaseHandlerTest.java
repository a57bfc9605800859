/*
 * Checks the two couple tables on the Robolectric application: adding a couple whose key is
 * already stored keeps the first percentage, rows come back as "id-name1-name2-percentage-key"
 * strings in insert order, and onUpgrade from 1 to 2 leaves an empty table whose ids restart at 1
 * in both DataBaseHandler and DataHandler.
 */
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
        // Same key "AnnBob" as the row above, so 12 is not stored and Eve gets id 2.
        db.addCouple("Ann", "Bob", 12, "AnnBob");
        db.addCouple("Eve", "Tom", 40, "EveTom");

        List<String> rows = db.getCoupleDetails();
        assertEquals(2, rows.size());
        assertEquals("1-Ann-Bob-87-AnnBob", rows.get(0));
        assertEquals("2-Eve-Tom-40-EveTom", rows.get(1));
    }

    @Test
    public void anUpgradeLeavesBothTablesReadyForNewCouples() {
        DataBaseHandler matches = new DataBaseHandler(RuntimeEnvironment.getApplication());
        matches.addCouple("Ann", "Bob", 87, "AnnBob");
        // The upgrade removes Ann's row, so Eve comes back alone with id 1.
        matches.onUpgrade(matches.getWritableDatabase(), 1, 2);
        matches.addCouple("Eve", "Tom", 40, "EveTom");
        assertEquals(List.of("1-Eve-Tom-40-EveTom"), matches.getCoupleDetails());

        DataHandler recents = new DataHandler(RuntimeEnvironment.getApplication());
        recents.addCouple("Ann", "Bob", 87, "AnnBob");
        recents.onUpgrade(recents.getWritableDatabase(), 1, 2);
        recents.addCouple("Eve", "Tom", 40, "EveTom");
        assertEquals(List.of("1-Eve-Tom-40-EveTom"), recents.getCoupleDetails());
    }
}
