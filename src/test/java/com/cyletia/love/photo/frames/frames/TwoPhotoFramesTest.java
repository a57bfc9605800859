/*
 * Drives the cups, rings and locket two-photo editors under Robolectric, each started by open()
 * with a red and a blue photo, the slot points and frame 1 already copied into the editor's files
 * directory. Every test loops over KINDS, so the same checks run on all three editors. Results are
 * read by drawing a view into a bitmap and comparing sampled pixels with near(), not by inspecting
 * the editor's fields. Loading is asynchronous, so waitFor idles the main looper between polls
 * until the drawn picture shows the expected colours. myTouchListener.imageview is static state
 * shared by the editors and by tests, and is reset before each test.
 */
package com.cyletia.love.photo.frames.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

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
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

/**
 * The cups, rings and locket editors, started as the picker starts them (two picked photos, the frame
 * position, the slot points, thumbnails and frame URLs), with frame 1 cached as the catalogue leaves it.
 */
@RunWith(RobolectricTestRunner.class)
public class TwoPhotoFramesTest {
    /**
     * Colours sampled near the top-left corner of the main view to tell whether frame 1 or frame 2
     * is drawn there.
     */
    static final int FRAME1 = Color.rgb(194, 24, 91), FRAME2 = Color.rgb(106, 27, 154);
    /**
     * Base of the thumbnail and frame URLs handed to the editor; open() appends
     * thumbs/<cate>/<n>.png or frames/<cate>/<n>.png, and cacheFrame reads the matching path under
     * the stubs directory.
     */
    static final String SERVER = "https://storage.example/loveframes/";

    /** What differs between the three editors: class, category, frame folder and view ids. */
    static final class Kind {
        final Class<? extends Activity> editor;
        final String cate, dir;
        /**
         * slot1 and slot2 are the RelativeLayout children whose margins carry the points, photo1
         * and photo2 take the drag touches, list is the frame-list container whose visibility is
         * checked, and recycler is the RecyclerView inside it that tapFrame lays out.
         */
        final int slot1, slot2, photo1, photo2, list, recycler;

        Kind(Class<? extends Activity> editor, String cate, String dir, int slot1, int slot2, int photo1, int photo2, int list, int recycler) {
            this.editor = editor;
            this.cate = cate;
            this.dir = dir;
            this.slot1 = slot1;
            this.slot2 = slot2;
            this.photo1 = photo1;
            this.photo2 = photo2;
            this.list = list;
            this.recycler = recycler;
        }
    }

    /**
     * One entry per editor; cups and rings share the rel1/rel2 and gallery1/gallery2 ids, while
     * locket uses relative1/relative2 and galleryImage1/galleryImage2.
     */
    static final Kind[] KINDS = {
            new Kind(CupsFrameActivity.class, "cups", "CupsFrame", R.id.rel1, R.id.rel2, R.id.gallery1, R.id.gallery2, R.id.cupsFrames, R.id.cupsFramesRecyclerview),
            new Kind(RingsFrameActivity.class, "rings", "RingsFrame", R.id.rel1, R.id.rel2, R.id.gallery1, R.id.gallery2, R.id.ringsFrames, R.id.ringsFramesRecyclerview),
            new Kind(LocketFrameActivity.class, "locket", "LocketFrame", R.id.relative1, R.id.relative2, R.id.galleryImage1, R.id.galleryImage2, R.id.locketFrames, R.id.locketFramesRecyclerview)};

    @BeforeClass
    public static void server() throws Exception {
        // Started once for the class, before any editor asks for a thumbnail or frame URL; the
        // root is the same stubs directory that cacheFrame copies from.
        contentserver.ContentServer.start(Paths.get("stubs"));
    }

    @Before
    public void clearSelection() {
        // With no photo selected, the editor's photo button only shows a toast;
        // theTouchedPhotoIsReplacedWithThePickedOne relies on that, so a selection left by an
        // earlier test must not carry over.
        myTouchListener.imageview = null;
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, idling the main looper and then sleeping 20 ms, which is about 10
        // s in all, so posted work and background loads can finish between checks.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // Checks the condition one last time, so the test fails here instead of going on with a
        // half-loaded editor.
        assertTrue(condition.getAsBoolean());
    }

    static String photo(String name, int color) throws Exception {
        // The file goes in the app's cache directory, and its path is what the "values" extra
        // carries to the editor.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
        Bitmap bitmap = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // A black bottom quarter, which a photo drawn unscaled from its slot's top-left corner does not show.
        new Canvas(bitmap).drawRect(0, 45, 60, 60, new Paint());
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Frame n of the content server, put in the editor's cache as the catalogue screen stores it. */
    static void cacheFrame(Kind kind, int n) throws Exception {
        // Love/<dir> under the files directory is where the editor looks for cached frames; mkdirs
        // is needed on the first call, or the copy fails for lack of a parent.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Love/" + kind.dir);
        dir.mkdirs();
        // REPLACE_EXISTING lets the same frame be cached again by later tests and by a second
        // open() of the same kind.
        Files.copy(Paths.get("stubs/content/storage.example/loveframes/frames/" + kind.cate + "/" + n + ".png"),
                new File(dir, n + ".png").toPath(), StandardCopyOption.REPLACE_EXISTING);
    }

    /** The editor with a red and a blue photo, frame 1 (of 2) placed, as GalleryActivity starts it. */
    static Activity open(Kind kind) throws Exception {
        // Frame 1 is cached before start, so the first drawing needs no download.
        cacheFrame(kind, 1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), kind.editor);
        intent.putStringArrayListExtra("values", new ArrayList<>(Arrays.asList(photo("red", Color.RED), photo("blue", Color.BLUE))));
        // Position 0 selects the first entry of the thumbs, frames and points lists, which is
        // frame 1.
        intent.putExtra("pos", 0);
        intent.putExtra("cate", kind.cate);
        // A JSON array with one object per frame; each value is scaled by main's width / 600, as
        // the first test checks, so with a 480 px wide main the left value 50 becomes a 40 px
        // margin.
        intent.putExtra("points", "[{\"left\":50,\"top\":150,\"right\":330,\"bottom\":200},{\"left\":50,\"top\":150,\"right\":330,\"bottom\":200}]");
        // The second slot's points have left and right swapped (330 and 50), which places it on
        // the right half, mirroring the first slot.
        intent.putExtra("points2", "[{\"left\":330,\"top\":150,\"right\":50,\"bottom\":200},{\"left\":330,\"top\":150,\"right\":50,\"bottom\":200}]");
        intent.putStringArrayListExtra("thumbs", new ArrayList<>(Arrays.asList(SERVER + "thumbs/" + kind.cate + "/1.png", SERVER + "thumbs/" + kind.cate + "/2.png")));
        intent.putStringArrayListExtra("frames", new ArrayList<>(Arrays.asList(SERVER + "frames/" + kind.cate + "/1.png", SERVER + "frames/" + kind.cate + "/2.png")));
        // setup() runs create, start and resume, so the editor begins loading the photos and the
        // frame at once.
        Activity activity = Robolectric.buildActivity(kind.editor, intent).setup().get();
        View main = activity.findViewById(R.id.main);
        // Ready means red in the left half, blue in the right half, the frame colour in the corner
        // and the progress view gone; all samples are taken at 45% of the height.
        waitFor(() -> near(pixel(main, 0.25f, 0.45f), Color.RED) && near(pixel(main, 0.75f, 0.45f), Color.BLUE)
                && near(pixel(main, 0.02f, 0.02f), FRAME1) && activity.findViewById(R.id.progress1).getVisibility() == View.GONE);
        return activity;
    }

    /** The colour at a point of the view, given as fractions of its size, as the view draws itself. */
    static int pixel(View view, float x, float y) {
        // The bitmap matches the view's size, so the view must already be laid out; createBitmap
        // throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Fractions map to pixels by truncation, so x = 0.25 on a 480 px wide view reads column
        // 120.
        return bitmap.getPixel((int) (x * view.getWidth()), (int) (y * view.getHeight()));
    }

    static boolean near(int a, int b) {
        // The summed RGB difference must stay under 60, so RED against (230, 20, 10) gives 25 + 20
        // + 10 = 55 and matches; alpha must also be 255, so a transparent pixel never matches
        // whatever its RGB.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b)) + Math.abs(Color.blue(a) - Color.blue(b)) < 60
                && Color.alpha(a) == 255;
    }

    static void touch(View view) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at (10, 10) in the view's own coordinates, 10 ms apart, delivered
        // straight to the view as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    static void tapFrame(Activity activity, Kind kind, int position) {
        // Opening the frame list creates and shows the RecyclerView, which tapFrame then lays out
        // by hand.
        activity.findViewById(R.id.frames).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(kind.recycler);
        // Without a measure and layout, the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition would return null.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(90, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 90);
        // Position 1 is the second frame, since the thumbs and frames extras hold two entries.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.posterImage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void twoPickedPhotosArePlacedInTheFrameByThePoints() throws Exception {
        for (Kind kind : KINDS) {
            Activity activity = open(kind);
            int width = activity.findViewById(R.id.main).getWidth();
            RelativeLayout.LayoutParams slot1 = (RelativeLayout.LayoutParams) activity.findViewById(kind.slot1).getLayoutParams();
            RelativeLayout.LayoutParams slot2 = (RelativeLayout.LayoutParams) activity.findViewById(kind.slot2).getLayoutParams();
            // Each margin is point × width / 600 in integer arithmetic, so a 600 px wide main
            // gives exactly 50, 150 and 330.
            assertEquals(kind.cate, width * 50 / 600, slot1.leftMargin);
            assertEquals(kind.cate, width * 150 / 600, slot1.topMargin);
            assertEquals(kind.cate, width * 330 / 600, slot1.rightMargin);
            assertEquals(kind.cate, width * 330 / 600, slot2.leftMargin);
            assertEquals(kind.cate, width * 200 / 600, slot2.bottomMargin);
            // Three columns across each slot: at 10% and 50% of the height the photo's colour
            // shows, and at 90% the black bottom quarter shows, so the photo is scaled to the slot
            // rather than drawn at its own 60 px size.
            for (float x : new float[]{0.1f, 0.5f, 0.9f}) {
                for (int[] slot : new int[][]{{kind.slot1, Color.RED}, {kind.slot2, Color.BLUE}}) {
                    View view = activity.findViewById(slot[0]);
                    assertTrue(kind.cate + " slot fitted", near(pixel(view, x, 0.1f), slot[1]) && near(pixel(view, x, 0.5f), slot[1]) && near(pixel(view, x, 0.9f), Color.BLACK));
                }
            }
        }
    }

    @Test
    public void dragMovesTheTouchedPhotoInItsSlot() throws Exception {
        for (Kind kind : KINDS) {
            Activity activity = open(kind);
            View main = activity.findViewById(R.id.main), photo = activity.findViewById(kind.photo1);
            long t = SystemClock.uptimeMillis();
            // The touch moves 40 px to the right within photo1, from (20, 20) to (60, 20).
            photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
            photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 60, 20, 0));
            photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 60, 20, 0));
            // At 10% across, the part the red photo left now shows white, while the red photo
            // appears at 30% and the blue one stays put.
            assertTrue(kind.cate, near(pixel(main, 0.1f, 0.45f), Color.WHITE));
            assertTrue(kind.cate, near(pixel(main, 0.3f, 0.45f), Color.RED) && near(pixel(main, 0.75f, 0.45f), Color.BLUE));
            // The photo that was dragged becomes the shared selection that the replace button
            // later uses.
            assertEquals(photo, myTouchListener.imageview);
        }
    }

    @Test
    public void theTouchedPhotoIsReplacedWithThePickedOne() throws Exception {
        String green = photo("green", Color.GREEN);
        for (Kind kind : KINDS) {
            Activity activity = open(kind);
            // With no selection, this first click only shows the toast and starts no picker.
            activity.findViewById(R.id.photo).performClick();
            assertEquals("Touch any image you want to replace", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

            // The tap selects the blue photo, so the picker result that follows replaces it.
            touch(activity.findViewById(kind.photo2));
            activity.findViewById(R.id.photo).performClick();
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            // The green file's URI is fed back as the picker's result, as a gallery app would
            // return it.
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(green))));
            View main = activity.findViewById(R.id.main);
            waitFor(() -> near(pixel(main, 0.75f, 0.45f), Color.GREEN));
            // The red photo in the other slot must stay untouched.
            assertTrue(kind.cate, near(pixel(main, 0.25f, 0.45f), Color.RED));
        }
    }

    @Test
    public void aCachedFrameIsPreviewedThenCancelledOrKept() throws Exception {
        for (Kind kind : KINDS) {
            Activity activity = open(kind);
            // Frame 2 is cached after the editor is open, so tapping it needs no download.
            cacheFrame(kind, 2);
            View main = activity.findViewById(R.id.main);
            tapFrame(activity, kind, 1);
            waitFor(() -> near(pixel(main, 0.02f, 0.02f), FRAME2));
            // Cancel brings frame 1 back and hides the frame list.
            activity.findViewById(R.id.cancel).performClick();
            waitFor(() -> near(pixel(main, 0.02f, 0.02f), FRAME1));
            assertEquals(View.GONE, activity.findViewById(kind.list).getVisibility());

            tapFrame(activity, kind, 1);
            // Done keeps the previewed frame 2, and both photos remain in place under it.
            activity.findViewById(R.id.done).performClick();
            waitFor(() -> near(pixel(main, 0.02f, 0.02f), FRAME2));
            assertTrue(kind.cate, near(pixel(main, 0.25f, 0.45f), Color.RED) && near(pixel(main, 0.75f, 0.45f), Color.BLUE));
        }
    }

    @Test
    public void anUncachedFrameIsDownloadedOrTheCheckInternetDialogShows() throws Exception {
        for (Kind kind : KINDS) {
            Activity activity = open(kind);
            File cached = new File(activity.getFilesDir(), "Love/" + kind.dir + "/2.png");
            // With frame 2's file removed, tapping it must download the file into the cache before
            // drawing it.
            cached.delete();
            tapFrame(activity, kind, 1);
            View main = activity.findViewById(R.id.main);
            waitFor(() -> cached.exists() && near(pixel(main, 0.02f, 0.02f), FRAME2));

            cached.delete();
            ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo online = connectivity.getActiveNetworkInfo();
            // A null active network makes the editor show the check-internet dialog instead of
            // downloading; the old value is restored after the test so the next kind can download.
            shadowOf(connectivity).setActiveNetworkInfo(null);
            tapFrame(activity, kind, 1);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(kind.cate, dialog.isShowing());
            dialog.findViewById(R.id.btn_yes).performClick();
            // Yes only closes the dialog; no download starts, so the file stays absent.
            assertTrue(!dialog.isShowing() && !cached.exists());
            shadowOf(connectivity).setActiveNetworkInfo(online);
        }
    }

    @Test
    public void backClosesTheFrameListThenAsksBeforeLeavingAnUnsavedPicture() throws Exception {
        for (Kind kind : KINDS) {
            Activity activity = open(kind);
            // The first back press only closes the open frame list and keeps the editor running.
            activity.findViewById(R.id.frames).performClick();
            ((androidx.activity.ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
            assertEquals(View.GONE, activity.findViewById(kind.list).getVisibility());
            assertTrue(!activity.isFinishing());

            ((androidx.activity.ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
            // A second back press, with the list closed, shows the exit dialog; No dismisses it,
            // and a third back press then Yes finishes the editor.
            Dialog exit = ShadowDialog.getLatestDialog();
            exit.findViewById(R.id.btnNoDialog).performClick();
            assertTrue(kind.cate, !exit.isShowing() && !activity.isFinishing());
            ((androidx.activity.ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
            ShadowDialog.getLatestDialog().findViewById(R.id.btnYesDialog).performClick();
            assertTrue(kind.cate, activity.isFinishing());
        }
    }

    @Test
    public void textAndStickerAreAddedOverThePhotos() throws Exception {
        // A 40×40 yellow bitmap stands as the sticker, so the check can look for yellow at the
        // centre of the sticker view.
        Bitmap heart = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        heart.eraseColor(Color.YELLOW);
        for (Kind kind : KINDS) {
            Activity activity = open(kind);
            View stickers = activity.findViewById(R.id.stickerView);
            activity.findViewById(R.id.text).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            ((EditText) sheet.findViewById(R.id.edittext)).setText("Love");
            // Confirming the text sheet should close it and draw the text onto the sticker view,
            // which painted() detects.
            sheet.findViewById(R.id.select_edittext).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(kind.cate, !sheet.isShowing());
            assertTrue(kind.cate, painted(stickers) > 0);

            activity.findViewById(R.id.sticker).performClick();
            Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
            assertEquals(StickerActivity.class.getName(), picker.getComponent().getClassName());
            // The editor is expected to take the sticker from this static field, since the result
            // is delivered with a null intent.
            StickerFragment.Sticker = heart;
            shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(kind.cate, near(pixel(stickers, 0.5f, 0.5f), Color.YELLOW));
        }
    }

    static int painted(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int count = 0;
        // Samples every second column and row, a quarter of the pixels; any pixel with non-zero
        // alpha counts as drawn.
        for (int x = 0; x < bitmap.getWidth(); x += 2) {
            for (int y = 0; y < bitmap.getHeight(); y += 2) {
                count += Color.alpha(bitmap.getPixel(x, y)) > 0 ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void saveWritesTheFramedPhotosAsJpegAndOpensTheShareScreen() throws Exception {
        for (Kind kind : KINDS) {
            Activity activity = open(kind);
            activity.findViewById(R.id.save).performClick();
            // Saving runs in the background, so the check polls until the share screen has been
            // started.
            waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
            Intent share = shadowOf(activity).getNextStartedActivity();
            assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
            // The "uri" extra holds a plain file path, which is read back here as a JPEG.
            File file = new File(share.getStringExtra("uri"));
            assertEquals("LoveFrames", file.getParentFile().getName());
            assertTrue(file.getName().endsWith(".jpg"));
            Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(file));
            assertNotNull(saved);
            int w = saved.getWidth(), h = saved.getHeight();
            // The same fractions as on screen, now on the saved image; near()'s tolerance also
            // absorbs JPEG loss.
            assertTrue(kind.cate, near(saved.getPixel(w / 4, h * 45 / 100), Color.RED));
            assertTrue(kind.cate, near(saved.getPixel(w * 3 / 4, h * 45 / 100), Color.BLUE));
            assertTrue(kind.cate, near(saved.getPixel(w / 50, h / 50), FRAME1));
        }
    }
}
