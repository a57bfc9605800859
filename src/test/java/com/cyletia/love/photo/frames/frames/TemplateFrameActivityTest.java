/*
 * Drives the template editor activity under Robolectric: the picked photo's cut-out is layered
 * between a background and a foreground image, then edited, swapped, saved and shared. Each test
 * calls open(), which writes template 1 into app storage through pack(), launches with the
 * picker's extras from intent() and waits until all three images are set and the loading dialog
 * has closed. Checks render mainLayout to a bitmap and reuse the colour, polling and touch helpers
 * from PipFrameTest, while pack() here writes background and foreground files instead of a ring
 * and mask.
 */
package com.cyletia.love.photo.frames.frames;

import static com.cyletia.love.photo.frames.frames.PipFrameTest.BLUE;
import static com.cyletia.love.photo.frames.frames.PipFrameTest.RED;
import static com.cyletia.love.photo.frames.frames.PipFrameTest.assertColor;
import static com.cyletia.love.photo.frames.frames.PipFrameTest.differs;
import static com.cyletia.love.photo.frames.frames.PipFrameTest.draw;
import static com.cyletia.love.photo.frames.frames.PipFrameTest.idle;
import static com.cyletia.love.photo.frames.frames.PipFrameTest.paint;
import static com.cyletia.love.photo.frames.frames.PipFrameTest.pixel;
import static com.cyletia.love.photo.frames.frames.PipFrameTest.png;
import static com.cyletia.love.photo.frames.frames.PipFrameTest.same;
import static com.cyletia.love.photo.frames.frames.PipFrameTest.save;
import static com.cyletia.love.photo.frames.frames.PipFrameTest.solid;
import static com.cyletia.love.photo.frames.frames.PipFrameTest.swipe;
import static com.cyletia.love.photo.frames.frames.PipFrameTest.touch;
import static com.cyletia.love.photo.frames.frames.PipFrameTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.widget.EditText;

import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.ShareActivity;
import com.cyletia.love.photo.frames.StickerFragment;
import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryActivity;
import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The template editor as the picker starts it: template 1 unpacked under files/Love/TemplatesFrame/1 (a sky
 * background, a foreground band at the bottom), the picked photo's cut-out between them. The segmentation stand-in
 * hands back the whole photo as the person.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class TemplateFrameActivityTest {
    /**
     * SKY fills template 1's background and BAND the foreground's bottom strip; they serve as
     * probe colours next to the photo's RED and BLUE.
     */
    static final int SKY = Color.rgb(255, 235, 59), BAND = Color.rgb(121, 85, 72);

    @BeforeClass
    public static void server() throws Exception {
        // Runs once before any test in the class, with the content server given the stubs
        // directory that the download test fetches from.
        contentserver.ContentServer.start(java.nio.file.Paths.get("stubs"));
    }

    @Test
    public void composesCutOutBetweenBackgroundAndForeground() throws Exception {
        TemplateFrameActivity t = open();
        Bitmap picture = draw(t.mainLayout);
        // If the picture keeps the template's 480x640 shape, with w = 960 and h = 1280 the band
        // covers the bottom 320 px, so y = h - w/6 - 5 = 1115 falls inside it.
        int w = picture.getWidth(), h = picture.getHeight();
        // The square photo sits in the middle: the background shows above it, the foreground's band
        // covers its lower part.
        assertColor(SKY, picture.getPixel(w / 2, 3));
        // Blue at 3/4 width and red at 1/10 width match the photo's two parts, the photo spanning
        // the picture's width.
        assertColor(BLUE, picture.getPixel(w * 3 / 4, h / 2));
        assertColor(RED, picture.getPixel(w / 10, h / 2));
        assertColor(BAND, picture.getPixel(w * 3 / 4, h - w / 6 - 5));
    }

    @Test
    public void anUnreadablePhotoClosesTheLoadingDialog() throws Exception {
        File broken = new File(RuntimeEnvironment.getApplication().getCacheDir(), "broken.png");
        // Three bytes that no image decoder can read.
        Files.write(broken.toPath(), new byte[]{1, 2, 3});
        TemplateFrameActivity t = Robolectric.buildActivity(TemplateFrameActivity.class, intent(broken)).setup().get();
        // The loading dialog must close even when decoding fails, and a Photo Error toast must be
        // shown.
        waitFor(() -> !t.loadingDialog.isShowing());
        assertEquals("Photo Error", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void dragMovesTheCutOut() throws Exception {
        TemplateFrameActivity t = open();
        swipe(t.mainImage, 50, 50, 90, 60);
        // Here the cut-out view itself moves, so its translationX is checked rather than an image
        // matrix; 40 px comes from the drag from x 50 to 90.
        assertEquals(40, t.mainImage.getTranslationX(), 1);
    }

    @Test
    public void replacedPhotoGoesThroughSegmentation() throws Exception {
        TemplateFrameActivity t = open();
        t.findViewById(R.id.photo).performClick();
        Intent pick = shadowOf(t).getNextStartedActivityForResult().intent;
        File green = png("green.png", 200, 200, Color.GREEN, Color.GREEN);
        shadowOf(t).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(green)));
        // A green pixel alone is not enough; the loading dialog must also be closed, since the new
        // photo goes through segmentation before the wait ends.
        waitFor(() -> pixel(t.mainImage) == Color.GREEN && !t.loadingDialog.isShowing());
    }

    @Test
    public void galleryResultGoesThroughSegmentation() throws Exception {
        TemplateFrameActivity t = open();
        // The in-app picker (API < 34) hands the path back in GalleryView.listgallery2.
        t.galleryLauncher.launch(new Intent(t, GalleryActivity.class));
        Intent pick = shadowOf(t).getNextStartedActivityForResult().intent;
        // The path is put in the static list before the result arrives, and the result intent
        // itself is empty.
        GalleryView.listgallery2 = new ArrayList<>(Arrays.asList(png("yellow.png", 200, 200, Color.YELLOW, Color.YELLOW).getPath()));
        shadowOf(t).receiveResult(pick, Activity.RESULT_OK, new Intent());
        waitFor(() -> pixel(t.mainImage) == Color.YELLOW && !t.loadingDialog.isShowing());
    }

    @Test
    public void brightnessAndFilterChangeTheCutOut() throws Exception {
        TemplateFrameActivity t = open();
        t.findViewById(R.id.edit).performClick();
        t.findViewById(R.id.brightness).performClick();
        idle();
        int before = pixel(t.mainImage);
        // A press at the bar's right end should brighten the cut-out; pixel() reads it at 3/4
        // width, in the blue part.
        touch(t.adjustSeekBar, MotionEvent.ACTION_DOWN, t.adjustSeekBar.getWidth() - 1, 5);
        int brighter = pixel(t.mainImage);
        assertTrue(Color.green(brighter) > Color.green(before));
        t.findViewById(R.id.filter).performClick();
        idle();
        // Filter 3 must change the pixel away from the brightened value.
        t.filterRecyclerView.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertNotEquals(brighter, pixel(t.mainImage));
    }

    @Test
    public void textAndStickerAreDrawnIntoThePicture() throws Exception {
        TemplateFrameActivity t = open();
        Bitmap before = draw(t.mainLayout);
        t.findViewById(R.id.text).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.edittext)).setText("Love");
        sheet.findViewById(R.id.select_edittext).performClick();
        idle();
        assertTrue(differs(before, draw(t.mainLayout)));

        t.findViewById(R.id.sticker).performClick();
        Intent picker = shadowOf(t).getNextStartedActivityForResult().intent;
        // The sticker goes through the static StickerFragment.Sticker before the empty result is
        // delivered.
        StickerFragment.Sticker = solid(80, Color.GREEN);
        shadowOf(t).receiveResult(picker, Activity.RESULT_OK, new Intent());
        idle();
        Bitmap after = draw(t.mainLayout);
        // The 80 px green sticker is expected at the picture's centre, probed 5 px right and
        // below.
        assertColor(Color.GREEN, after.getPixel(after.getWidth() / 2 + 5, after.getHeight() / 2 + 5));
    }

    @Test
    public void changeTemplateUsesCacheAndCancelRestores() throws Exception {
        TemplateFrameActivity t = open();
        // Template 2 is written locally with a magenta background before it is picked.
        pack(2, Color.MAGENTA);
        pickTemplate(t, 1);
        // Pixel (3,3) sits in the top-left corner where only the background shows.
        waitFor(() -> same(Color.MAGENTA, draw(t.mainLayout).getPixel(3, 3)));
        t.findViewById(R.id.cancel).performClick();
        // Cancel must bring template 1's sky back to that corner.
        waitFor(() -> same(SKY, draw(t.mainLayout).getPixel(3, 3)));
    }

    @Test
    public void changeTemplateDownloadsAndUnpacksThePack() throws Exception {
        TemplateFrameActivity t = open();
        // Template 2 is not on disk here, so picking item 1 is expected to download and unpack it.
        pickTemplate(t, 1);
        // The served pack holds 2/bg2.jpg and 2/fg2.png; they land in TemplatesFrame/2/.
        File dir = new File(t.getFilesDir(), "Love/TemplatesFrame/2");
        waitFor(() -> new File(dir, "bg2.jpg").exists() && new File(dir, "fg2.png").exists());
        // The downloaded zip itself stays in files as templates2.zip.
        assertTrue(new File(t.getFilesDir(), "templates2.zip").exists());
        // The served background is light blue.
        waitFor(() -> same(Color.rgb(129, 212, 250), draw(t.mainLayout).getPixel(3, 3)));
    }

    @Test
    public void saveWritesJpegAndSharesIt() throws Exception {
        TemplateFrameActivity t = open();
        t.findViewById(R.id.save).performClick();
        Intent[] share = new Intent[1];
        waitFor(() -> (share[0] = shadowOf(t).getNextStartedActivity()) != null);
        assertEquals(ShareActivity.class.getName(), share[0].getComponent().getClassName());
        File saved = new File(share[0].getStringExtra("uri"));
        assertEquals("LoveFrames", saved.getParentFile().getName());
        Bitmap jpeg = BitmapFactory.decodeStream(new java.io.FileInputStream(saved));
        // Top centre is background only; 3/4 across at mid height is the photo's blue part.
        assertColor(SKY, jpeg.getPixel(jpeg.getWidth() / 2, 3));
        assertColor(BLUE, jpeg.getPixel(jpeg.getWidth() * 3 / 4, jpeg.getHeight() / 2));
    }

    // ---- helpers

    static TemplateFrameActivity open() throws Exception {
        // The 200x200 photo is red in its left quarter and blue elsewhere, the same one
        // PipFrameTest uses.
        TemplateFrameActivity t = Robolectric.buildActivity(TemplateFrameActivity.class, intent(png("photo.png", 200, 200, RED, BLUE))).setup().get();
        // The loading dialog is awaited too, so no test starts while the photo is still being
        // processed.
        waitFor(() -> t.backgroundImage.getDrawable() != null && t.foregroundImage.getDrawable() != null
                && t.mainImage.getDrawable() != null && !t.loadingDialog.isShowing());
        return t;
    }

    static Intent intent(File photo) throws Exception {
        // Template 1 is rewritten with the sky background on every launch, the unreadable-photo
        // test included, so it is on disk before the activity starts.
        pack(1, SKY);
        // Unlike the picture-in-picture editor, no points extra is passed; cate is templates and
        // both URL lists hold two entries.
        return new Intent(RuntimeEnvironment.getApplication(), TemplateFrameActivity.class)
                .putExtra("values", new ArrayList<>(Arrays.asList(photo.getPath())))
                .putExtra("pos", 0).putExtra("cate", "templates")
                .putExtra("thumbs", new ArrayList<>(Arrays.asList("https://storage.example/loveframes/thumbs/templates/1.png",
                        "https://storage.example/loveframes/thumbs/templates/2.png")))
                .putExtra("frames", new ArrayList<>(Arrays.asList("https://storage.example/loveframes/zips/templates/1.zip",
                        "https://storage.example/loveframes/zips/templates/2.zip")));
    }

    /** bg<n>.jpg of one colour, fg<n>.png transparent but for a band along the bottom. */
    static void pack(int n, int sky) throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "Love/TemplatesFrame/" + n);
        dir.mkdirs();
        Bitmap bg = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        // One flat colour, so any pixel not covered by the photo or the band reads as the sky
        // argument.
        bg.eraseColor(sky);
        save(bg, new File(dir, "bg" + n + ".jpg"));
        Bitmap fg = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888);
        // The band runs from y 480 to 640, the bottom quarter of the 640-unit height, and the rest
        // of fg stays transparent.
        new Canvas(fg).drawRect(0, 480, 480, 640, paint(BAND));
        save(fg, new File(dir, "fg" + n + ".png"));
    }

    static void pickTemplate(TemplateFrameActivity t, int position) throws Exception {
        t.findViewById(R.id.frames).performClick();
        idle();
        // Idling first lets the templates list lay out; the tap goes to the posterImage child of
        // the item at position.
        t.templatesRecyclerView.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.posterImage).performClick();
        idle();
    }
}
