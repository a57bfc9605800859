/*
 * End-to-end Robolectric tests of the collage feature. The first walks from the splash screen
 * through the home screen and a gallery fed by the TestMedia content provider, builds a two-photo
 * collage, saves it and checks the share screen's file by its pixels. The second opens
 * CollageActivity directly with PNG files and checks the nested LinearLayouts built for a chosen
 * pattern. Each screen is built from the intent the previous one started, and idleUntil polls the
 * main looper while work finishes off it.
 */
package com.cyletia.love.photo.frames.photoCollage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyletia.love.photo.frames.MainActivity;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.ShareActivity;
import com.cyletia.love.photo.frames.SplashActivity;
import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryActivity;
import com.cyletia.love.photo.frames.multiPhotoGallery.TestMedia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CollageActivityTest {

    /**
     * Writes one solid 60 by 60 PNG per colour into the cache directory, named photo0, photo1 and
     * so on, and returns the paths in colour order; later calls overwrite the same names.
     */
    private static ArrayList<String> photos(int... colors) throws Exception {
        ArrayList<String> paths = new ArrayList<>();
        for (int color : colors) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + paths.size() + ".png");
            Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(color);
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            paths.add(file.getPath());
        }
        return paths;
    }

    private static CollageActivity open(ArrayList<String> paths) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class);
        intent.putExtra("values", paths).putExtra("is_scrap_book", false).putExtra("is_shape", false);
        // Starts the activity with the paths under "values" and both flags false.
        return Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
    }

    /** The launcher: the splash hands over to the main screen after its 2 s. */
    static MainActivity startApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling the looper for 2 s runs the splash's delayed handover; the intent it started then
        // builds the main screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Cleared so the next intent read from the main screen is the one started by the collage
        // button.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /**
     * Up to 300 rounds of a 10 ms sleep and a main-looper idle, about 3 s in all; on timeout it
     * returns quietly and the assertion that follows fails instead.
     */
    static void idleUntil(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void twoPhotosPickedFromHomeAreSavedInTheChosenPatternAndShared() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // ROWS is cleared so photos from earlier tests don't appear; "media" is the MediaStore
        // authority, so media queries reach TestMedia.
        TestMedia.ROWS.clear();
        Robolectric.setupContentProvider(TestMedia.class, "media");
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        String red = TestMedia.addPhoto(dir, "Camera", Color.RED), blue = TestMedia.addPhoto(dir, "Camera", Color.BLUE);

        MainActivity main = startApp();
        main.findViewById(R.id.photo_collage).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        GridView grid = gallery.findViewById(R.id.gridGallery);
        idleUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        // Picking position 0 then 1 fixes the order red, blue that the "values" extra is checked
        // against.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 1, 1);
        gallery.findViewById(R.id.next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent open = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Arrays.asList(red, blue), open.getStringArrayListExtra("values"));

        CollageActivity activity = Robolectric.buildActivity(CollageActivity.class, open).setup().get();
        idleUntil(() -> activity.cells.stream().allMatch(cell -> cell.getDrawable() != null));
        LinearLayout footer = activity.findViewById(R.id.collage_footer);
        // Two photos give two patterns in the footer.
        assertEquals(2, footer.getChildCount());
        footer.getChildAt(1).performClick(); // "2": side by side
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.button_save_collage_image).performClick();
        idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("uri"));
        assertTrue(saved.getPath(), saved.getParent().endsWith("Pictures/LoveFrames"));
        Bitmap poster = BitmapFactory.decodeFile(saved.getPath());
        // In the side-by-side pattern, the quarter and three-quarter points at mid-height fall
        // inside the left (red) and right (blue) photos.
        int y = poster.getHeight() / 2;
        assertEquals(Color.RED, nearest(poster.getPixel(poster.getWidth() / 4, y)));
        assertEquals(Color.BLUE, nearest(poster.getPixel(poster.getWidth() * 3 / 4, y)));
    }

    /** The pattern for three photos: rows (stacked) and columns, each photo an equal share of its line. */
    @Test
    public void threePhotosOfferSixPatterns() throws Exception {
        CollageActivity activity = open(photos(Color.RED, Color.GREEN, Color.BLUE));
        LinearLayout footer = activity.findViewById(R.id.collage_footer);
        // Three photos give six patterns; child 2 is one column of one photo beside a column of
        // two.
        assertEquals(6, footer.getChildCount());
        footer.getChildAt(2).performClick(); // "1|2": one photo in the left column, two in the right
        assertEquals(LinearLayout.HORIZONTAL, activity.collageLayout.getOrientation());
        assertEquals(1, ((LinearLayout) activity.collageLayout.getChildAt(0)).getChildCount());
        assertEquals(2, ((LinearLayout) activity.collageLayout.getChildAt(1)).getChildCount());
        ImageView first = (ImageView) ((LinearLayout) activity.collageLayout.getChildAt(0)).getChildAt(0);
        // The first cell must be the one photo in the left column.
        assertEquals(activity.cells.get(0), first);
    }

    /**
     * Snaps each channel to 0 or 255 at a threshold of 127, so small shifts from scaling or
     * compression still match: (240, 12, 30) becomes (255, 0, 0), pure red.
     */
    private static int nearest(int pixel) {
        return Color.rgb(Color.red(pixel) > 127 ? 255 : 0, Color.green(pixel) > 127 ? 255 : 0, Color.blue(pixel) > 127 ? 255 : 0);
    }
}
