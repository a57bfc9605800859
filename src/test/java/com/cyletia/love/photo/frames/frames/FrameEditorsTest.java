/*
 * Exercises the single, dual and triple frame editors under Robolectric, each started with the
 * extras its picker would supply. Frame 1 is copied into app storage beforehand, while other
 * frames are fetched from the stub content server. Solid-colour PNGs serve as photos, so each
 * check reads one pixel of the saved JPEG. That pixel is located in the frame's 480-unit
 * coordinates through at and compared with a tolerance of 24 per channel. save clicks the editor's
 * save button, drops intents started earlier, and decodes the file handed to the share screen.
 */
package com.cyletia.love.photo.frames.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.ShareActivity;
import com.cyletia.love.photo.frames.StickerActivity;
import com.cyletia.love.photo.frames.StickerFragment;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * The single, dual and triple frame editors, started with the extras the picker gives them
 * ("values", "pos", "cate", "points"…, "thumbs", "frames"), the frames served by the content server.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameEditorsTest {
    /**
     * Base of the thumbnail and frame addresses placed in the "thumbs" and "frames" extras; the
     * stub server answers them.
     */
    static final String SERVER = "https://storage.example/loveframes/";
    /**
     * The colours the assertions expect outside the photo windows: PINK with frame 1 and PURPLE
     * after switching to frame 2.
     */
    static final int PINK = Color.rgb(194, 24, 91), PURPLE = Color.rgb(106, 27, 154);
    // The served frames' photo windows, (left, top, right, bottom) margins in 480 units.
    static final String SINGLE = "{\"left\":40,\"top\":60,\"right\":40,\"bottom\":100}";
    /**
     * The two dual windows do not overlap. The first spans 30 to 230 across and the second 250 to
     * 450, leaving a frame strip around 240.
     */
    static final String DUAL1 = "{\"left\":30,\"top\":60,\"right\":250,\"bottom\":100}";
    static final String DUAL2 = "{\"left\":250,\"top\":60,\"right\":30,\"bottom\":100}";
    /**
     * Three side-by-side windows spanning 20 to 153, 173 to 307 and 327 to 460 across, each
     * running from 80 down to 360.
     */
    static final String[] TRIPLE = {"{\"left\":20,\"top\":80,\"right\":327,\"bottom\":120}",
            "{\"left\":173,\"top\":80,\"right\":173,\"bottom\":120}", "{\"left\":327,\"top\":80,\"right\":20,\"bottom\":120}"};

    Application app;
    /**
     * The last share intent found by save. It is static because save is static, and the
     * single-frame test opens the share screen from it.
     */
    static Intent shared;

    @BeforeClass
    public static void server() throws Exception {
        contentserver.ContentServer.start(Paths.get("stubs"));
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Grants media-image read access before each test, so any check the editors make for it
        // succeeds.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Robolectric roots the external storage elsewhere than its Pictures folder; a phone has one root.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
    }

    /**
     * Polls the condition up to 500 times, running the main looper's queued tasks and sleeping 10
     * ms between tries: about five seconds plus task time. Background threads get real time during
     * the sleeps. It does not advance the looper clock, so only tasks already due run. Fails with
     * a bare assertion if the condition never holds.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        boolean met = condition.getAsBoolean();
        for (int i = 0; i < 500 && !met; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            met = condition.getAsBoolean();
        }
        assertTrue(met);
    }

    /**
     * Writes a 200 by 200 PNG of one colour into the cache directory and returns its path; reusing
     * a name overwrites the earlier file.
     */
    String photo(String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(app.getCacheDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The frame that the catalogue screen downloaded before the picker opened. */
    void cacheFrame(String kind, int n) throws Exception {
        // Capitalises the kind to build the folder, so "single" becomes Love/SingleFrame under the
        // files directory. Stub frame n is copied there as n.png, replacing any copy left by an
        // earlier test.
        File dir = new File(app.getFilesDir(), "Love/" + Character.toUpperCase(kind.charAt(0)) + kind.substring(1) + "Frame");
        dir.mkdirs();
        Files.copy(Paths.get("stubs/content/storage.example/loveframes/frames/" + kind + "/" + n + ".png"),
                new File(dir, n + ".png").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Returns a JSON array of two entries, both the first argument; any further arguments are not
     * read.
     */
    static String points(String... slot) {
        return "[" + slot[0] + "," + slot[0] + "]";
    }

    <T extends Activity> T open(Class<T> editor, String kind, ArrayList<String> values, String... points) {
        // Fills the extras in the picker's shape: photo paths in "values", 0 in "pos" and the kind
        // in "cate". Points strings go to points, points2 and points3 in order, so a fourth would
        // run past keys and throw. thumbs and frames each list entries 1 and 2 for the kind. setup
        // runs create, start and resume before the activity is returned.
        Intent intent = new Intent(app, editor);
        intent.putExtra("values", values);
        intent.putExtra("pos", 0);
        intent.putExtra("cate", kind);
        String[] keys = {"points", "points2", "points3"};
        for (int i = 0; i < points.length; i++) {
            intent.putExtra(keys[i], points[i]);
        }
        intent.putExtra("thumbs", new ArrayList<>(Arrays.asList(SERVER + "thumbs/" + kind + "/1.png", SERVER + "thumbs/" + kind + "/2.png")));
        intent.putExtra("frames", new ArrayList<>(Arrays.asList(SERVER + "frames/" + kind + "/1.png", SERVER + "frames/" + kind + "/2.png")));
        return Robolectric.buildActivity(editor, intent).setup().get();
    }

    /**
     * Frame 1 is cached first so the editor needs no download. The wait covers the filtered bitmap
     * plus both the photo and frame drawables.
     */
    SingleFrameActivity single(int color) throws Exception {
        cacheFrame("single", 1);
        SingleFrameActivity a = open(SingleFrameActivity.class, "single", new ArrayList<>(Arrays.asList(photo("p", color))), points(SINGLE));
        waitFor(() -> a.filteredBitmap != null && a.galleryImageView.getDrawable() != null && a.mainImageView.getDrawable() != null);
        return a;
    }

    /** Save: the JPEG under Pictures/LoveFrames, opened by the share screen. */
    static Bitmap save(Activity a) throws Exception {
        a.findViewById(R.id.save).performClick();
        ShadowActivity shadow = shadowOf(a);
        // A one-element array lets the lambda store the intent it takes, since captured locals
        // must be effectively final. Each poll consumes one started intent, so picker intents left
        // by earlier clicks are dropped until the share screen's appears.
        Intent[] share = new Intent[1];
        // Skips what the editor started before (the pickers).
        waitFor(() -> (share[0] = shadow.getNextStartedActivity()) != null && share[0].getComponent() != null
                && ShareActivity.class.getName().equals(share[0].getComponent().getClassName()));
        shared = share[0];
        File file = new File(share[0].getStringExtra("uri"));
        assertEquals("LoveFrames", file.getParentFile().getName());
        // The saved file must be named Poster, then digits, then _1.jpg.
        assertTrue(file.getName().matches("Poster\\d+_1\\.jpg"));
        return BitmapFactory.decodeFile(file.getPath());
    }

    /** The saved picture's colour at (x, y) in the frame's 480 units. */
    static int at(Bitmap picture, int x, int y) {
        // Scales frame units to pixels with integer division: on a 1080-pixel-wide picture, x=240
        // maps to 240*1080/480=540.
        return picture.getPixel(x * picture.getWidth() / 480, y * picture.getHeight() / 480);
    }

    /**
     * True only when the view shows a bitmap whose top-left pixel equals the colour exactly, alpha
     * included; a solid photo makes one pixel enough.
     */
    static boolean shows(ImageView view, int color) {
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) == color;
    }

    /**
     * Each channel must differ by less than 24, which absorbs JPEG and scaling noise: expected
     * BLUE (0,0,255) accepts (10,12,240) but not (0,0,230). The message prints both colours as six
     * hex digits with alpha masked off.
     */
    static void assertColor(int expected, int actual) {
        assertTrue(String.format("expected #%06X, got #%06X", expected & 0xFFFFFF, actual & 0xFFFFFF),
                Math.abs(Color.red(expected) - Color.red(actual)) < 24 && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                        && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24);
    }

    /** Drags the seek bar to its right end, once it is laid out. */
    static void seekToEnd(View bar) throws InterruptedException {
        // Waits for a non-zero width so the touch lands on a laid-out bar. It then presses and
        // releases one pixel inside the right edge, at mid-height.
        waitFor(() -> bar.getWidth() > 0);
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() - 1, bar.getHeight() / 2f);
    }

    static void touch(View view, int action, float x, float y) {
        // Down time and event time are both now and meta state is zero; the event goes straight to
        // the view's dispatchTouchEvent.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    static void assertMargins(View slot, View main, int... units) {
        // Converts each 480-unit margin to pixels of mainLayout's width with integer division, top
        // and bottom included. All four are compared at once as strings, so a failure shows every
        // value. For example, width 960 turns (40,60,40,100) into (80,120,80,200).
        RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) slot.getLayoutParams();
        int w = main.getWidth();
        assertTrue(w > 0);
        assertEquals(Arrays.toString(new int[]{w * units[0] / 480, w * units[1] / 480, w * units[2] / 480, w * units[3] / 480}),
                Arrays.toString(new int[]{p.leftMargin, p.topMargin, p.rightMargin, p.bottomMargin}));
    }

    @Test
    public void singleFrameShowsThePickedPhotoInItsSlotAndSavesAndShares() throws Exception {
        // The centre (240,220) lies inside the single window (40..440 by 60..380), while (10,10)
        // and (240,470) lie on the frame. The share screen must then show the same blue.
        SingleFrameActivity a = single(Color.BLUE);
        assertMargins(a.findViewById(R.id.relative), a.mainLayout, 40, 60, 40, 100);
        Bitmap picture = save(a);
        assertColor(Color.BLUE, at(picture, 240, 220));
        assertColor(PINK, at(picture, 10, 10));
        assertColor(PINK, at(picture, 240, 470));
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, shared).setup().get();
        ImageView shown = share.findViewById(R.id.pager);
        waitFor(() -> shown.getDrawable() != null);
        assertColor(Color.BLUE, ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(400, 360));
    }

    @Test
    public void aDragMovesThePhotoInItsSlot() throws Exception {
        // A drag of (30,20) view pixels must shift the image matrix translation by exactly that
        // amount, with the view switched to matrix scaling.
        SingleFrameActivity a = single(Color.BLUE);
        ImageView photo = a.galleryImageView;
        touch(photo, MotionEvent.ACTION_DOWN, 50, 50);
        float[] before = new float[9];
        photo.getImageMatrix().getValues(before);
        touch(photo, MotionEvent.ACTION_MOVE, 80, 70);
        touch(photo, MotionEvent.ACTION_UP, 80, 70);
        float[] after = new float[9];
        photo.getImageMatrix().getValues(after);
        assertEquals(ImageView.ScaleType.MATRIX, photo.getScaleType());
        assertEquals(30f, after[Matrix.MTRANS_X] - before[Matrix.MTRANS_X], 0.01f);
        assertEquals(20f, after[Matrix.MTRANS_Y] - before[Matrix.MTRANS_Y], 0.01f);
    }

    @Test
    public void thePhotoTabReplacesThePhotoThroughThePhotoPicker() throws Exception {
        // The photo tab's picker result is a file URI to a new green PNG, which must replace the
        // shown photo and reach the saved picture.
        SingleFrameActivity a = single(Color.BLUE);
        a.findViewById(R.id.photo).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo("green", Color.GREEN)))));
        waitFor(() -> shows(a.galleryImageView, Color.GREEN));
        assertColor(Color.GREEN, at(save(a), 240, 220));
    }

    @Test
    public void brightnessAndFilterChangeTheSelectedPhoto() throws Exception {
        // Starting from grey 100 leaves room to see brightening: with the bar at its right end,
        // the centre's red must exceed 150.
        SingleFrameActivity a = single(Color.rgb(100, 100, 100));
        a.findViewById(R.id.edit).performClick();
        a.findViewById(R.id.brightness).performClick();
        seekToEnd(a.findViewById(R.id.seekBar));
        int brighter = at(save(a), 240, 220);
        assertTrue(Color.red(brighter) > 150);

        // Filter row 3 must produce a bitmap unlike its source and be the one shown. It must also
        // move the saved colour by more than 24, summed over the channels.
        a.findViewById(R.id.filter).performClick();
        RecyclerView filters = a.findViewById(R.id.filter_recyclerview);
        waitFor(() -> filters.findViewHolderForAdapterPosition(3) != null);
        filters.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertFalse(a.filteredBitmap.sameAs(a.filterSourceBitmap));
        assertTrue(((BitmapDrawable) a.galleryImageView.getDrawable()).getBitmap() == a.filteredBitmap);
        int filtered = at(save(a), 240, 220);
        assertTrue(Math.abs(Color.red(filtered) - Color.red(brighter)) + Math.abs(Color.green(filtered) - Color.green(brighter))
                + Math.abs(Color.blue(filtered) - Color.blue(brighter)) > 24);
    }

    @Test
    public void textAndStickerGoIntoTheSavedPicture() throws Exception {
        // A white photo makes dark text pixels countable. The area 120..360 by 180..260 in frame
        // units, stepped by two, holds 4800 samples, and more than ten must have red under 100.
        SingleFrameActivity a = single(Color.WHITE);
        a.findViewById(R.id.text).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edittext)).setText("Love");
        sheet.findViewById(R.id.select_edittext).performClick();
        assertFalse(sheet.isShowing());
        Bitmap withText = save(a);
        int dark = 0;
        for (int x = 120; x < 360; x += 2) {
            for (int y = 180; y < 260; y += 2) {
                dark += Color.red(at(withText, x, y)) < 100 ? 1 : 0;
            }
        }
        assertTrue("text drawn: " + dark, dark > 10);

        a.findViewById(R.id.sticker).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(StickerActivity.class.getName(), picker.getComponent().getClassName());
        Bitmap sticker = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.YELLOW);
        // The picker's result carries no data; the editor reads the yellow bitmap from this static
        // field, and it must land near the centre at (215,215).
        StickerFragment.Sticker = sticker;
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertColor(Color.YELLOW, at(save(a), 215, 215));
    }

    @Test
    public void changingTheFrameDownloadsItCancelRestoresDoneKeeps() throws Exception {
        // Row 1 is frame 2. The wait needs the file, the progress dialog closed and the frame
        // drawable back.
        SingleFrameActivity a = single(Color.BLUE);
        a.findViewById(R.id.frames).performClick();
        RecyclerView list = a.findViewById(R.id.singleFramesRecyclerview);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.posterImage).performClick();
        // Downloaded under the name the frames lists look for: <position + 1>.png.
        File cached = new File(app.getFilesDir(), "Love/SingleFrame/2.png");
        waitFor(() -> cached.exists() && !ShadowDialog.getLatestDialog().isShowing() && a.mainImageView.getDrawable() != null);
        assertColor(PURPLE, at(save(a), 10, 10));

        // Cancel hides the list and puts back frame 1, whose corner is pink.
        a.findViewById(R.id.cancel).performClick();
        assertEquals(View.GONE, a.frameListLayout.getVisibility());
        waitFor(() -> a.mainImageView.getDrawable() != null);
        assertColor(PINK, at(save(a), 10, 10));

        // After Done keeps frame 2, reopening the list and cancelling restores that kept frame,
        // not frame 1.
        a.findViewById(R.id.frames).performClick();
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.posterImage).performClick();
        a.findViewById(R.id.done).performClick();
        a.findViewById(R.id.frames).performClick();
        a.findViewById(R.id.cancel).performClick();
        waitFor(() -> a.mainImageView.getDrawable() != null);
        assertColor(PURPLE, at(save(a), 10, 10));
    }

    @Test
    public void anUncachedFrameOfflineShowsTheCheckInternetDialog() throws Exception {
        SingleFrameActivity a = single(Color.BLUE);
        // Null active network info makes the device look offline. The picked frame is not cached,
        // so the check-internet dialog is expected; confirming it closes it and writes no 2.png.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        a.findViewById(R.id.frames).performClick();
        RecyclerView list = a.findViewById(R.id.singleFramesRecyclerview);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.posterImage).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog.findViewById(R.id.btn_yes));
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(new File(app.getFilesDir(), "Love/SingleFrame/2.png").exists());
    }

    @Test
    public void dualFramePlacesBothPhotosAndReplacesTheTouchedOne() throws Exception {
        cacheFrame("dual", 1);
        DualFrameActivity a = open(DualFrameActivity.class, "dual",
                new ArrayList<>(Arrays.asList(photo("a", Color.BLUE), photo("b", Color.GREEN))), points(DUAL1), points(DUAL2));
        waitFor(() -> a.galleryImage2.getDrawable() != null && a.mainImage.getDrawable() != null);
        assertMargins(a.relativeLayout1, a.mainLayout, 30, 60, 250, 100);
        assertMargins(a.relativeLayout2, a.mainLayout, 250, 60, 30, 100);
        // Blue must show at x=100 in the first window and green at x=380 in the second, with the
        // frame strip pink at x=240.
        Bitmap picture = save(a);
        assertColor(Color.BLUE, at(picture, 100, 220));
        assertColor(Color.GREEN, at(picture, 380, 220));
        assertColor(PINK, at(picture, 240, 220));

        // Touching the second photo selects it; the photo tab then replaces that one.
        touch(a.galleryImage2, MotionEvent.ACTION_DOWN, 10, 10);
        touch(a.galleryImage2, MotionEvent.ACTION_UP, 10, 10);
        // galleryImage4 must become visible once the second photo is touched.
        assertEquals(View.VISIBLE, a.galleryImage4.getVisibility());
        a.findViewById(R.id.photo).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo("red", Color.RED)))));
        shadowOf(Looper.getMainLooper()).idle();
        picture = save(a);
        assertColor(Color.BLUE, at(picture, 100, 220));
        assertColor(Color.RED, at(picture, 380, 220));

        // Editing needs a selected photo and acts on that one alone.
        a.findViewById(R.id.edit).performClick();
        // At this point edit must leave the panel hidden; touching the first photo then lets it
        // open.
        assertEquals(View.GONE, a.editLayout.getVisibility());
        touch(a.galleryImage1, MotionEvent.ACTION_DOWN, 10, 10);
        touch(a.galleryImage1, MotionEvent.ACTION_UP, 10, 10);
        a.findViewById(R.id.edit).performClick();
        a.findViewById(R.id.brightness).performClick();
        seekToEnd(a.findViewById(R.id.seekBar));
        picture = save(a);
        // Full brightness must lift blue (0,0,255) to red and green above 200 in the first window
        // only; the second stays red.
        assertTrue(Color.red(at(picture, 100, 220)) > 200 && Color.green(at(picture, 100, 220)) > 200);
        assertColor(Color.RED, at(picture, 380, 220));
    }

    @Test
    public void tripleReplacesTheTouchedPhotoAndAddsASticker() throws Exception {
        cacheFrame("triple", 1);
        TripleFrameActivity a = open(TripleFrameActivity.class, "triple",
                new ArrayList<>(Arrays.asList(photo("a", Color.BLUE), photo("b", Color.GREEN), photo("c", Color.RED))),
                points(TRIPLE[0]), points(TRIPLE[1]), points(TRIPLE[2]));
        // Waits until the third photo is shown before touching it, so the replacement goes to that
        // slot.
        waitFor(() -> a.filteredBitmap3 != null && shows(a.galleryImage3, Color.RED));
        touch(a.galleryImage3, MotionEvent.ACTION_DOWN, 10, 10);
        touch(a.galleryImage3, MotionEvent.ACTION_UP, 10, 10);
        a.findViewById(R.id.photo).performClick();
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(photo("yellow", Color.YELLOW)))));
        waitFor(() -> shows(a.galleryImage3, Color.YELLOW));

        a.findViewById(R.id.sticker).performClick();
        Intent picker = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(StickerActivity.class.getName(), picker.getComponent().getClassName());
        Bitmap sticker = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        sticker.eraseColor(Color.CYAN);
        StickerFragment.Sticker = sticker;
        shadowOf(a).receiveResult(picker, Activity.RESULT_OK, null);
        Bitmap picture = save(a);
        // (80,220) lies in the first window and (400,300) in the third, whose bottom is 360; the
        // cyan sticker is checked at the frame centre.
        assertColor(Color.BLUE, at(picture, 80, 220));
        assertColor(Color.YELLOW, at(picture, 400, 300));
        assertColor(Color.CYAN, at(picture, 240, 240));
    }

    @Test
    public void tripleFramePlacesThreePhotosAndDownloadsAnotherFrame() throws Exception {
        cacheFrame("triple", 1);
        TripleFrameActivity a = open(TripleFrameActivity.class, "triple",
                new ArrayList<>(Arrays.asList(photo("a", Color.BLUE), photo("b", Color.GREEN), photo("c", Color.RED))),
                points(TRIPLE[0]), points(TRIPLE[1]), points(TRIPLE[2]));
        waitFor(() -> a.filteredBitmap1 != null && a.filteredBitmap2 != null && a.filteredBitmap3 != null && a.galleryImage3.getDrawable() != null);
        // Slot margins must equal the TRIPLE windows scaled to mainLayout's width.
        assertMargins(a.slot1, a.mainLayout, 20, 80, 327, 120);
        assertMargins(a.slot2, a.mainLayout, 173, 80, 173, 120);
        assertMargins(a.slot3, a.mainLayout, 327, 80, 20, 120);
        Bitmap picture = save(a);
        assertColor(Color.BLUE, at(picture, 80, 220));
        assertColor(Color.GREEN, at(picture, 240, 220));
        assertColor(Color.RED, at(picture, 400, 220));

        a.findViewById(R.id.frames).performClick();
        RecyclerView list = a.findViewById(R.id.tripleFramesRecyclerview);
        waitFor(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.posterImage).performClick();
        File cached = new File(app.getFilesDir(), "Love/TripleFrame/2.png");
        waitFor(() -> cached.exists() && !ShadowDialog.getLatestDialog().isShowing() && a.mainImage.getDrawable() != null);
        a.findViewById(R.id.done).performClick();
        // Done must record the chosen row, 1, as lastPosition.
        assertEquals(1, a.lastPosition);
        assertColor(PURPLE, at(save(a), 10, 10));
    }

    @Test
    public void tripleBrightnessBakesTheTouchedPhoto() throws Exception {
        cacheFrame("triple", 1);
        TripleFrameActivity a = open(TripleFrameActivity.class, "triple",
                new ArrayList<>(Arrays.asList(photo("a", Color.rgb(100, 100, 100)), photo("b", Color.GREEN), photo("c", Color.RED))),
                points(TRIPLE[0]), points(TRIPLE[1]), points(TRIPLE[2]));
        // Grey 100 on the first photo leaves room to see brightening; edit stays hidden until a
        // photo is touched.
        waitFor(() -> a.filteredBitmap3 != null && a.galleryImage1.getDrawable() != null);
        a.findViewById(R.id.edit).performClick();
        assertEquals(View.GONE, a.editLayout.getVisibility());
        touch(a.galleryImage1, MotionEvent.ACTION_DOWN, 10, 10);
        touch(a.galleryImage1, MotionEvent.ACTION_UP, 10, 10);
        a.findViewById(R.id.edit).performClick();
        a.findViewById(R.id.brightness).performClick();
        View bar = a.findViewById(R.id.seekBar);
        seekToEnd(bar);
        assertTrue(Color.red(a.filteredBitmap1.getPixel(5, 5)) > 150);

        // Every step of a contrast drag starts from the brightened photo.
        a.findViewById(R.id.contrast).performClick();
        // Red must stay above 150 after the press at 55%, the move to 60% and the release.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.55f, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_MOVE, bar.getWidth() * 0.6f, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 0.6f, bar.getHeight() / 2f);
        assertTrue(Color.red(a.filteredBitmap1.getPixel(5, 5)) > 150);
        // Saturation on another photo starts from that photo, not from the first one's result.
        touch(a.galleryImage2, MotionEvent.ACTION_DOWN, 10, 10);
        touch(a.galleryImage2, MotionEvent.ACTION_UP, 10, 10);
        a.findViewById(R.id.saturation).performClick();
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.55f, bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() * 0.55f, bar.getHeight() / 2f);
        // The second photo is pure green (0,255,0), so its green must still exceed red by more
        // than 50 after saturation.
        int second = a.filteredBitmap2.getPixel(5, 5);
        assertTrue(Integer.toHexString(second), Color.green(second) > Color.red(second) + 50);
        // Done1 closes the edit panel, and the brightened first photo must still appear in the
        // saved picture at (80,220).
        a.findViewById(R.id.done1).performClick();
        assertTrue(Color.red(at(save(a), 80, 220)) > 150);
    }
}
