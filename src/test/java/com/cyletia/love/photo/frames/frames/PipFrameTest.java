/*
 * Drives the picture-in-picture editor activity under Robolectric and checks what it draws, saves
 * and downloads. Each test builds the activity through start(), which writes a photo and an
 * unpacked frame pack into app storage, launches with the picker's extras and polls until the
 * mask, photo and frame views hold drawables. Tests then tap views, deliver activity results or
 * dispatch touch events, and read colours back by rendering mainLayout into a bitmap. Asynchronous
 * work is awaited with waitFor, which alternates idling the main looper with short sleeps, and
 * colour checks allow a small per-channel tolerance for scaling and JPEG loss.
 */
package com.cyletia.love.photo.frames.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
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
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.ShareActivity;
import com.cyletia.love.photo.frames.StickerActivity;
import com.cyletia.love.photo.frames.StickerFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * The picture-in-picture editor as the picker starts it: pack 1 unpacked under files/Love/Pip/1, a photo
 * whose left quarter is red and the rest blue, each frame's slot at 90 units (of 480) from every side.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class PipFrameTest {
    /**
     * Probe colours: RED and BLUE fill the test photo's left quarter and the rest of it, and RING
     * is painted into pack 1's pip.png. Every pair differs by more than 24 in at least one channel
     * (RED against RING already by 27 in red), so a sampled pixel can pass same() for only one of
     * them.
     */
    static final int RED = Color.rgb(200, 40, 40), BLUE = Color.rgb(40, 40, 200), RING = Color.rgb(173, 20, 87);

    /**
     * Runs once before any test in the class; the content server is given the stubs directory, the
     * same tree from which servedPackShowsThePhotoInItsWindowOnScreenAndInTheJpeg reads 1.zip
     * directly.
     */
    @BeforeClass
    public static void server() throws Exception {
        contentserver.ContentServer.start(java.nio.file.Paths.get("stubs"));
    }

    @Test
    public void composesSharpPhotoUnderMaskedCopyAndFrame() throws Exception {
        PipFrame pip = open();
        int w = pip.mainLayout.getWidth();
        // The slot inset is 90 of the frame's 480 units, so the photo's parent starts at w*90/480;
        // with w = 960 that is 180 px.
        assertEquals(w * 90 / 480, ((View) pip.galleryImage.getParent()).getLeft());
        Bitmap picture = draw(pip.mainLayout);
        // In the slot the mask's hole shows the sharp photo (red there); the masked copy over it is blue there.
        assertColor(RED, picture.getPixel(w * 120 / 480, w / 2));
        // Outside the ring the masked copy of the photo fills the picture (red at its left edge).
        assertColor(RED, picture.getPixel(w * 20 / 480, w / 2));
        // 460 of 480 units is well past the photo's left quarter, so the masked copy reads blue
        // there.
        assertColor(BLUE, picture.getPixel(w * 460 / 480, w / 2));
        // pip.png lies over both.
        assertColor(RING, picture.getPixel(w * 85 / 480, w / 2));
    }

    @Test
    public void dragMovesThePhotoInItsSlot() throws Exception {
        PipFrame pip = open();
        // The photo's offset is read from its image matrix, not from the view's position on
        // screen.
        float before = translateX(pip.galleryImage);
        // A drag 40 px right and 10 px down; only the x part is checked, with 1 px of tolerance.
        swipe(pip.galleryImage, 50, 50, 90, 60);
        assertEquals(before + 40, translateX(pip.galleryImage), 1);
    }

    @Test
    public void replacedPhotoComesFromThePhotoPicker() throws Exception {
        PipFrame pip = open();
        pip.findViewById(R.id.photo).performClick();
        // Tapping photo must start an activity for result; its intent is taken back so the result
        // can be delivered to it.
        Intent pick = shadowOf(pip).getNextStartedActivityForResult().intent;
        // An all-green photo, so pixel() reads exactly Color.GREEN once the replacement is shown;
        // pixel() returns 0 while no bitmap is set, so the wait cannot pass early.
        File green = png("green.png", 200, 200, Color.GREEN, Color.GREEN);
        shadowOf(pip).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(green)));
        waitFor(() -> pixel(pip.galleryImage) == Color.GREEN);
    }

    @Test
    public void brightnessAndFilterChangeThePhoto() throws Exception {
        PipFrame pip = open();
        pip.findViewById(R.id.edit).performClick();
        pip.findViewById(R.id.brightness).performClick();
        // Idling runs the posted UI work so the seek bar is laid out before its width is used.
        idle();
        // pixel() samples at 3/4 width, inside the photo's blue part (40,40,200), so brightening
        // shows up as a larger green channel.
        int before = pixel(pip.galleryImage);
        // A single ACTION_DOWN at the bar's rightmost pixel; the photo is expected to update from
        // the press alone, with no move or up.
        touch(pip.adjustSeekBar, MotionEvent.ACTION_DOWN, pip.adjustSeekBar.getWidth() - 1, 5);
        int brighter = pixel(pip.galleryImage);
        assertTrue(Color.green(brighter) > Color.green(before));
        pip.findViewById(R.id.filter).performClick();
        idle();
        // Filter position 3 must already be laid out after idling, else
        // findViewHolderForAdapterPosition returns null and the click throws.
        pip.filterRecycler.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertNotEquals(brighter, pixel(pip.galleryImage));
    }

    @Test
    public void textAndStickerAreDrawnIntoThePicture() throws Exception {
        PipFrame pip = open();
        Bitmap before = draw(pip.mainLayout);
        pip.findViewById(R.id.text).performClick();
        // The text tap opens a dialog, and the most recently shown dialog is taken as the text
        // entry sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edittext)).setText("Love");
        sheet.findViewById(R.id.select_edittext).performClick();
        idle();
        // Any difference on the sampled grid is enough; where the text lands is not checked.
        assertTrue(differs(before, draw(pip.mainLayout)));

        pip.findViewById(R.id.sticker).performClick();
        Intent picker = shadowOf(pip).getNextStartedActivityForResult().intent;
        assertEquals(StickerActivity.class.getName(), picker.getComponent().getClassName());
        // The sticker is handed over through the static StickerFragment.Sticker, set before the
        // result arrives; the result intent carries no data.
        StickerFragment.Sticker = solid(80, Color.GREEN);
        shadowOf(pip).receiveResult(picker, Activity.RESULT_OK, new Intent());
        idle();
        int w = pip.mainLayout.getWidth();
        // The 80 px green sticker is expected around the centre, probed 5 px right of and below
        // w/2.
        assertColor(Color.GREEN, draw(pip.mainLayout).getPixel(w / 2 + 5, w / 2 + 5));
    }

    @Test
    public void changeFrameUsesUnpackedPackAndCancelRestores() throws Exception {
        PipFrame pip = open();
        // Pack 2 is written locally with a green ring before picking, so choosing item 1 (the
        // second pack) finds its files already unpacked.
        pack(2, Color.GREEN);
        int w = pip.mainLayout.getWidth();
        pickFrame(pip, 1);
        // The same ring position as pack 1, 85 units from the left, now expected in pack 2's
        // green.
        waitFor(() -> draw(pip.mainLayout).getPixel(w * 85 / 480, w / 2) == Color.GREEN);
        pip.findViewById(R.id.cancel).performClick();
        // Cancel must bring back pack 1's ring colour at that spot.
        waitFor(() -> same(RING, draw(pip.mainLayout).getPixel(w * 85 / 480, w / 2)));
    }

    @Test
    public void changeFrameDownloadsAndUnpacksThePack() throws Exception {
        PipFrame pip = open();
        // Pack 2 is not on disk here, so choosing it is expected to fetch the second zip, keep it
        // as files/pip2.zip and unpack it into Love/Pip/2.
        pickFrame(pip, 1);
        File dir = new File(pip.getFilesDir(), "Love/Pip/2");
        waitFor(() -> new File(dir, "pip.png").exists() && new File(dir, "mask.png").exists());
        assertTrue(new File(pip.getFilesDir(), "pip2.zip").exists());
        // The served pack's ring (60 to 90 units) lies over the masked copy; its window shows the photo.
        int w = pip.mainLayout.getWidth();
        waitFor(() -> same(RING, draw(pip.mainLayout).getPixel(w * 75 / 480, w / 2)));
        // Red at 120 units is the photo seen through the served pack's window; blue at 460 comes
        // from the masked copy outside it.
        assertColor(RED, draw(pip.mainLayout).getPixel(w * 120 / 480, w / 2));
        assertColor(BLUE, draw(pip.mainLayout).getPixel(w * 460 / 480, w / 2));
    }

    @Test
    public void servedPackShowsThePhotoInItsWindowOnScreenAndInTheJpeg() throws Exception {
        // Served pack 1 unpacked as the app does: the photo in the window, the masked copy around, the ring on top.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Love/Pip");
        // Unpacks the served zip into files/Love/Pip, so the entry names decide the subfolder.
        // Each ZipInputStream read stops at the end of the current entry, so Files.copy writes
        // exactly one entry per file; parent folders are made first because Files.copy does not
        // create them.
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream("stubs/content/storage.example/loveframes/zips/pip/1.zip"))) {
            for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
                new File(dir, e.getName()).getParentFile().mkdirs();
                Files.copy(zip, new File(dir, e.getName()).toPath());
            }
        }
        // start(), not open(), so the local pack 1 stays the served one instead of being
        // overwritten by the drawn ring.
        PipFrame pip = start();
        int w = pip.mainLayout.getWidth();
        Bitmap picture = draw(pip.mainLayout);
        assertColor(RED, picture.getPixel(w * 120 / 480, w / 2));
        assertColor(BLUE, picture.getPixel(w * 460 / 480, w / 2));
        assertColor(RING, picture.getPixel(w * 75 / 480, w / 2));
        // The saved JPEG is sampled in proportion to its own width, so its size need not match the
        // screen.
        Bitmap jpeg = BitmapFactory.decodeFile(saveAndShare(pip).getPath());
        assertColor(RED, jpeg.getPixel(jpeg.getWidth() * 120 / 480, jpeg.getWidth() / 2));
    }

    @Test
    public void changeFrameOfflineShowsCheckInternet() throws Exception {
        PipFrame pip = open();
        ConnectivityManager cm = (ConnectivityManager) pip.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the editor is expected to show a dialog holding btn_yes instead
        // of downloading.
        shadowOf(cm).setActiveNetworkInfo(null);
        pickFrame(pip, 1);
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.btn_yes));
        // No zip may be written while offline.
        assertTrue(!new File(pip.getFilesDir(), "pip2.zip").exists());
    }

    @Test
    public void saveWritesJpegAndSharesIt() throws Exception {
        File saved = saveAndShare(open());
        // The JPEG must land in a folder named LoveFrames.
        assertEquals("LoveFrames", saved.getParentFile().getName());
        Bitmap jpeg = BitmapFactory.decodeStream(new FileInputStream(saved));
        int w = jpeg.getWidth();
        assertColor(RED, jpeg.getPixel(w * 120 / 480, w / 2));
        // 85 units is inside the 80..90 ring, so the frame must be part of the saved image, not
        // only of the screen.
        assertColor(RING, jpeg.getPixel(w * 85 / 480, w / 2));
    }

    // ---- helpers

    static PipFrame open() throws Exception {
        // Pack 1 is redrawn with the RING colour before every launch, so each test starts from the
        // same local frame.
        pack(1, RING);
        return start();
    }

    /** The editor on pack 1 as unpacked under files/Love/Pip/1. */
    static PipFrame start() throws Exception {
        // A 200 px square photo: columns 0..49 red, 50..199 blue (the split is at 200/4 = 50).
        File photo = png("photo.png", 200, 200, RED, BLUE);
        // Extras as the picker sends them: values holds the photo path, pos is 0, and thumbs,
        // frames and points each describe the same two packs, with points giving 90-unit insets on
        // every side of each slot.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PipFrame.class)
                .putExtra("values", new ArrayList<>(Arrays.asList(photo.getPath())))
                .putExtra("pos", 0).putExtra("cate", "pip")
                .putExtra("points", "[{\"left\":90,\"top\":90,\"right\":90,\"bottom\":90},{\"left\":90,\"top\":90,\"right\":90,\"bottom\":90}]")
                .putExtra("thumbs", new ArrayList<>(Arrays.asList("https://storage.example/loveframes/thumbs/pip/1.png",
                        "https://storage.example/loveframes/thumbs/pip/2.png")))
                .putExtra("frames", new ArrayList<>(Arrays.asList("https://storage.example/loveframes/zips/pip/1.zip",
                        "https://storage.example/loveframes/zips/pip/2.zip")));
        // setup() takes the activity through create, start, resume and visible; the images load
        // asynchronously afterwards, hence the wait.
        PipFrame pip = Robolectric.buildActivity(PipFrame.class, intent).setup().get();
        waitFor(() -> pip.maskImage.getDrawable() != null && pip.galleryImage.getDrawable() != null
                && pip.frameImage.getDrawable() != null);
        return pip;
    }

    /** pip.png: a 10-unit ring around the slot; mask.png: opaque where the slot is. */
    static void pack(int n, int ringColor) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Love/Pip/" + n);
        dir.mkdirs();
        Bitmap ring = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(ring);
        // Fills 80..400, then clears 90..390 with CLEAR, leaving a 10-unit opaque border: x = 85
        // reads the ring colour, x = 120 is fully transparent.
        c.drawRect(80, 80, 400, 400, paint(ringColor));
        Paint clear = paint(0);
        clear.setXfermode(new android.graphics.PorterDuffXfermode(android.graphics.PorterDuff.Mode.CLEAR));
        c.drawRect(90, 90, 390, 390, clear);
        save(ring, new File(dir, "pip.png"));
        Bitmap mask = Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888);
        // The mask is white only inside 90..390 and transparent elsewhere, matching the 90-unit
        // insets passed in points.
        new Canvas(mask).drawRect(90, 90, 390, 390, paint(Color.WHITE));
        save(mask, new File(dir, "mask.png"));
    }

    /** Left quarter {@code left}, the rest {@code rest}. */
    static File png(String name, int w, int h, int left, int rest) throws Exception {
        Bitmap b = solid(w, rest);
        // The rect's right edge is w/4 as a float, so for w = 200 columns 0..49 take left. solid()
        // makes a square of side w, so h only bounds the rect.
        new Canvas(b).drawRect(0, 0, w / 4f, h, paint(left));
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        save(b, f);
        return f;
    }

    static Bitmap solid(int size, int color) {
        Bitmap b = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        return b;
    }

    static Paint paint(int color) {
        Paint p = new Paint();
        p.setColor(color);
        return p;
    }

    static void save(Bitmap b, File f) throws Exception {
        try (FileOutputStream out = new FileOutputStream(f)) {
            // PNG is lossless, so the probe colours reach the editor unchanged; the quality
            // argument is ignored for PNG.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Saves the picture and returns the JPEG handed to the share screen. */
    static File saveAndShare(PipFrame pip) throws Exception {
        pip.findViewById(R.id.save).performClick();
        // A one-element array lets the lambda store the intent, because captured locals must be
        // effectively final.
        Intent[] share = new Intent[1];
        // getNextStartedActivity consumes each intent, so the loop stops at the first activity
        // started after save, which must be the share screen.
        waitFor(() -> (share[0] = shadowOf(pip).getNextStartedActivity()) != null);
        assertEquals(ShareActivity.class.getName(), share[0].getComponent().getClassName());
        // The uri extra is read as a plain file path.
        return new File(share[0].getStringExtra("uri"));
    }

    static void pickFrame(PipFrame pip, int position) throws Exception {
        pip.findViewById(R.id.frames).performClick();
        // Idling lets the frames list lay out, so a view holder exists at the given position.
        idle();
        RecyclerView list = pip.singleFramesRecycler;
        // The tap goes to the item's posterImage child, not to the row itself.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.posterImage).performClick();
        idle();
    }

    static Bitmap draw(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        // White is painted first, so transparent parts of the layout read as white instead of 0.
        c.drawColor(Color.WHITE);
        view.draw(c);
        return b;
    }

    /** A pixel of the shown bitmap (0 while a load has cleared the view). */
    static int pixel(ImageView view) {
        // A null drawable also yields 0, which matches none of the probe colours.
        if (!(view.getDrawable() instanceof BitmapDrawable)) return 0;
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Samples at 3/4 width and half height; on the 200 px test photo that is x = 150, inside
        // the blue part.
        return b.getPixel(b.getWidth() * 3 / 4, b.getHeight() / 2);
    }

    static float translateX(ImageView view) {
        float[] m = new float[9];
        view.getImageMatrix().getValues(m);
        // Index 2 of the row-major 3x3 matrix values is the x translation (Matrix.MTRANS_X).
        return m[2];
    }

    static boolean differs(Bitmap a, Bitmap b) {
        // Compares every second pixel in each direction, a quarter of all pixels; b must be at
        // least as large as a.
        for (int y = 0; y < a.getHeight(); y += 2)
            for (int x = 0; x < a.getWidth(); x += 2)
                if (a.getPixel(x, y) != b.getPixel(x, y)) return true;
        return false;
    }

    static boolean same(int expected, int actual) {
        // Red, green and blue must each differ by less than 24, and alpha is ignored. Example:
        // RING (173,20,87) against (190,30,95) passes with differences 17, 10 and 8.
        return Math.abs(Color.red(expected) - Color.red(actual)) < 24 && Math.abs(Color.green(expected) - Color.green(actual)) < 24
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 24;
    }

    static void assertColor(int expected, int actual) {
        assertTrue(String.format("expected #%08X, was #%08X", expected, actual), same(expected, actual));
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time share the current uptime; the event is recycled after dispatch
        // because obtain() takes it from a pool.
        MotionEvent e = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    static void swipe(View v, float x0, float y0, float x1, float y1) {
        // A down, one move straight to the end point, then an up there.
        touch(v, MotionEvent.ACTION_DOWN, x0, y0);
        touch(v, MotionEvent.ACTION_MOVE, x1, y1);
        touch(v, MotionEvent.ACTION_UP, x1, y1);
    }

    static void idle() {
        // Runs every task that is due on the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier done) throws Exception {
        // Up to 300 rounds with 20 ms sleeps, about six seconds; background threads run during the
        // sleeps, and each idle delivers what they posted to the main looper.
        for (int i = 0; i < 300; i++) {
            idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
