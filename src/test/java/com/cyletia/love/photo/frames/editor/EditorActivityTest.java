/*
 * Runs the photo editor under Robolectric on a generated 200x100 photo, red on the left and blue
 * on the right, opened the way the picker opens it. Each test clicks a toolbar button, then steps
 * the main looper with click or waitFor so posted work can finish. It then reads colours from the
 * bitmap in selectedImageView, from the saved JPEG or from the sticker view drawn to a bitmap. One
 * test follows the full path from the splash through Home and the gallery picker into the editor.
 * Others cover adjustments and filters, text and stickers, saving posters, the text style sheet
 * and the back sequence.
 */
package com.cyletia.love.photo.frames.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.love.photo.frames.MainActivity;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.SplashActivity;
import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryActivity;
import com.cyletia.love.photo.frames.multiPhotoGallery.TestMedia;
import com.cyletia.love.photo.frames.textDialog.OutlineSpan;
import com.cyletia.love.photo.frames.ShareActivity;
import com.cyletia.love.photo.frames.StickerActivity;
import com.cyletia.love.photo.frames.StickerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

/**
 * The photo editor: a picked photo (left half red, right half blue) goes through each job.
 */
@RunWith(RobolectricTestRunner.class)
public class EditorActivityTest {

    /**
     * Unlike the main-screen tests' waitFor, this one moves the Robolectric clock 20 ms each
     * round, so delayed posts run too. It waits up to 300 rounds.
     */
    static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Wrapping the interrupt in an error spares every caller a throws clause.
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Each call redraws the same picture and overwrites photo.png in the cache folder.
     */
    static File photo() throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(Color.RED);
        canvas.drawRect(0, 0, 100, 100, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(100, 0, 200, 100, paint);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Opens the editor with the extras the picker and the love cards send. */
    static EditorActivity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class);
        // "values" must be an ArrayList of paths, here holding a single photo.
        intent.putExtra("values", new ArrayList<>(Collections.singletonList(path)));
        intent.putExtra("cate", "edit");
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        // restoreBitmap is set once the photo has loaded. The extra 100 ms lets the posts that
        // follow it settle.
        waitFor(() -> activity.restoreBitmap != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    static Bitmap shown(EditorActivity activity) {
        // The cast assumes the editor shows a BitmapDrawable. Any other drawable throws
        // ClassCastException here.
        return ((BitmapDrawable) activity.selectedImageView.getDrawable()).getBitmap();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** A drag on the seek bar to its left (0) or right (1) end. */
    static void drag(View bar, float end) {
        float x = end * bar.getWidth();
        // A tap at one x with no move. x is 0 for the left end and the bar's full width for the
        // right end.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, 5, 0));
    }

    /** The app's start: splash, main screen, Home's "Edit" to the picker, one photo, Next, the editor. */
    @Test
    public void editorAndQuotesOpenFromTheAppsStart() throws Exception {
        // "media" is the MediaStore authority, so the picker's queries reach TestMedia.
        Robolectric.setupContentProvider(TestMedia.class, "media");
        String path = TestMedia.addPhoto(RuntimeEnvironment.getApplication().getCacheDir(), "Camera", Color.MAGENTA);
        // Without this grant the picker would have no photos to list.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        // Clears the intent that brought up the main screen, so started() only sees what the Edit
        // button starts.
        shadowOf(main).clearNextStartedActivities();

        Intent gallery = started(main, main.findViewById(R.id.edit));
        assertEquals("edit", gallery.getStringExtra("cate"));
        GalleryActivity picker = Robolectric.buildActivity(GalleryActivity.class, gallery).setup().get();
        GridView grid = picker.findViewById(R.id.gridGallery);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        // Selects the first photo in the grid, which is the only one TestMedia holds.
        grid.performItemClick(null, 0, 0);
        Intent edit = started(picker, picker.findViewById(R.id.next));
        assertEquals(EditorActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(Collections.singletonList(path), edit.getStringArrayListExtra("values"));
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, edit).setup().get();
        waitFor(() -> editor.restoreBitmap != null);
        // Magenta shows the editor loaded the picked media photo, not the red and blue test
        // picture.
        assertEquals(Color.MAGENTA, shown(editor).getPixel(5, 5));

        Intent quotes = started(main, main.findViewById(R.id.quotes));
        assertEquals(QuotesActivity.class.getName(), quotes.getComponent().getClassName());
        QuotesActivity screen = Robolectric.buildActivity(QuotesActivity.class, quotes).setup().get();
        assertEquals(2, screen.tabLayout.getTabCount());
        assertEquals("Love Cards", screen.tabLayout.getTabAt(0).getText().toString());
    }

    /** A tap on a button that bounces before it starts the next screen. */
    static Intent started(Activity activity, View button) {
        button.performClick();
        // Robolectric does not run view animations on its own. A button that starts the next
        // screen when its bounce ends has to be stepped through here.
        Animation animation = button.getAnimation();
        if (animation != null) {
            animation.initialize(button.getWidth(), button.getHeight(), 100, 100);
            // Steps the animation in 50 ms ticks until getTransformation returns false, meaning it
            // has ended and its end listener has had its turn.
            for (long time = 0; animation.getTransformation(time, new Transformation()); time += 50) {
            }
        }
        // peek leaves the intent queued, so getNextStartedActivity can still return it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void pickedPhotoIsShownFittedToTheScreen() throws IOException {
        EditorActivity activity = open(photo().getPath());
        Bitmap shown = shown(activity);
        assertEquals(Color.RED, shown.getPixel(10, shown.getHeight() / 2));
        assertEquals(Color.BLUE, shown.getPixel(shown.getWidth() - 10, shown.getHeight() / 2));
        // original_width and original_height hold the fitted size, and a 2:1 ratio between them
        // shows the proportions were kept.
        assertEquals(shown.getWidth(), EditorActivity.original_width);
        assertEquals(shown.getWidth(), 2 * EditorActivity.original_height);
        View aspect = EditorActivity.getAspect(activity);
        // 2:1 photo: as wide as the free area, half as high.
        assertEquals(aspect.getWidth(), activity.captureLayout.getWidth());
        assertEquals(aspect.getWidth() / 2, activity.captureLayout.getHeight());
    }

    @Test
    public void adjustmentAndFilterChangeThePixelsCancelRestoresDoneKeeps() throws IOException {
        EditorActivity activity = open(photo().getPath());
        click(activity, R.id.edit);
        click(activity, R.id.brightness);
        drag(activity.adjustSeekBar, 1);
        // Brightness at its top end turns the red pixel fully white.
        assertEquals(Color.WHITE, shown(activity).getPixel(10, 50));
        click(activity, R.id.cancel);
        assertEquals(Color.RED, shown(activity).getPixel(10, 50));

        click(activity, R.id.edit);
        click(activity, R.id.filter);
        RecyclerView filters = activity.filterRecyclerView;
        // Twelve filters. The first entry brings back the unfiltered picture.
        assertEquals(12, filters.getAdapter().getItemCount());
        filters.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotEquals(Color.RED, shown(activity).getPixel(10, 50));
        // Picking entry 0 after entry 1 brings back the exact red, so filters start from the base
        // picture rather than stacking.
        filters.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Color.RED, shown(activity).getPixel(10, 50));
        filters.findViewHolderForAdapterPosition(1).itemView.performClick();
        int filtered = shown(activity).getPixel(10, 50);
        click(activity, R.id.done);
        // After Done, a later Cancel goes back to the filtered picture, not to the photo as loaded.
        click(activity, R.id.edit);
        click(activity, R.id.saturation);
        drag(activity.adjustSeekBar, 0);
        click(activity, R.id.cancel);
        assertEquals(filtered, shown(activity).getPixel(10, 50));
    }

    @Test
    public void eachAdjustmentMapsTheEndsOfItsRange() throws IOException {
        EditorActivity activity = open(photo().getPath());
        click(activity, R.id.edit);
        click(activity, R.id.brightness);
        drag(activity.adjustSeekBar, 0);
        // Brightness at the bottom end gives pure black.
        assertEquals(Color.BLACK, shown(activity).getPixel(10, 50));
        click(activity, R.id.saturation);
        drag(activity.adjustSeekBar, 0);
        // Each adjustment starts from the picture shown when it was opened: black stays black.
        assertEquals(Color.BLACK, shown(activity).getPixel(10, 50));
        click(activity, R.id.cancel);
        click(activity, R.id.edit);
        click(activity, R.id.saturation);
        drag(activity.adjustSeekBar, 0);
        int grey = shown(activity).getPixel(10, 50);
        // Saturation at 0 leaves equal red, green and blue, a grey.
        assertEquals(Color.red(grey), Color.green(grey));
        assertEquals(Color.green(grey), Color.blue(grey));
        click(activity, R.id.contrast);
        drag(activity.adjustSeekBar, 0);
        int flat = shown(activity).getPixel(shown(activity).getWidth() - 10, 50);
        // Contrast at 0 flattens both channels of the desaturated blue half to about mid-level,
        // 127 ± 1.
        assertEquals(127, Color.blue(flat), 1);
        assertEquals(127, Color.red(flat), 1);
    }

    @Test
    public void textAndStickerAreSavedIntoTheJpegAndShareOpensOnIt() throws IOException {
        EditorActivity activity = open(photo().getPath());

        click(activity, R.id.sticker);
        // The sticker button starts StickerActivity for a result, not as a plain start.
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(StickerActivity.class.getName(), picker.getComponent().getClassName());
        Bitmap green = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        // The editor takes the chosen sticker from this static field. A null-data RESULT_OK is
        // enough for it to read this 60x60 green square.
        StickerFragment.Sticker = green;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null);
        // Drops the picker intent, so the share intent is the next one queued after the save.
        shadowOf(activity).clearNextStartedActivities();

        click(activity, R.id.text);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        EditText text = sheet.findViewById(R.id.edittext);
        text.setText("LOVE LOVE");
        // This confirms the text and closes the sheet, placing the text as a sticker.
        sheet.findViewById(R.id.select_edittext).performClick();
        assertFalse(sheet.isShowing());

        click(activity, R.id.save);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("uri"));
        assertEquals("LoveFrames", saved.getParentFile().getName());
        // Names take the form Poster<number>_1.jpg inside the LoveFrames folder.
        assertTrue(saved.getName().matches("Poster\\d+_1\\.jpg"));

        byte[] bytes = Files.readAllBytes(saved.toPath());
        Bitmap jpeg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(activity.captureLayout.getWidth(), jpeg.getWidth());
        assertEquals(activity.captureLayout.getHeight(), jpeg.getHeight());
        int w = jpeg.getWidth(), h = jpeg.getHeight();
        // JPEG is lossy, so colours are checked against thresholds rather than exact values.
        assertTrue(Color.red(jpeg.getPixel(3, h / 2)) > 200);
        assertTrue(Color.blue(jpeg.getPixel(w - 3, h / 2)) > 200);
        int greenPixels = 0, darkPixels = 0;
        // Only the middle half of the columns is scanned, where the stickers sit. Dark pixels
        // there stand for the text.
        for (int x = w / 4; x < w * 3 / 4; x++) {
            for (int y = 0; y < h; y++) {
                int c = jpeg.getPixel(x, y);
                if (Color.green(c) > 200 && Color.red(c) < 60 && Color.blue(c) < 60) greenPixels++;
                if (Color.red(c) < 60 && Color.green(c) < 60 && Color.blue(c) < 60) darkPixels++;
            }
        }
        assertTrue("image sticker", greenPixels > 100);
        assertTrue("text sticker", darkPixels > 20);

        // Once a save has started, back leaves without asking.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSaveKeepsEveryEarlierPosterAndAFailedWriteOpensNoShare() throws Exception {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LoveFrames");
        folder.mkdirs();
        // Fills the folder with 10000 one-byte posters, Poster0_1.jpg to Poster9999_1.jpg.
        for (int i = 0; i < 10000; i++) {
            Files.write(new File(folder, "Poster" + i + "_1.jpg").toPath(), new byte[]{1});
        }
        EditorActivity activity = open(photo().getPath());
        click(activity, R.id.save);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        shadowOf(activity).clearNextStartedActivities();
        // One new file and every old one still 1 byte: the new name avoided all 10000 names and
        // nothing was overwritten.
        assertEquals(10001, folder.list().length);
        for (int i = 0; i < 10000; i++) {
            assertEquals(1, new File(folder, "Poster" + i + "_1.jpg").length());
        }

        // A plain file where the folder should be: the poster cannot be written.
        for (File poster : folder.listFiles()) {
            // The posters are removed first, because File.delete fails on a folder that still has
            // files in it.
            poster.delete();
        }
        folder.delete();
        Files.write(folder.toPath(), new byte[0]);
        EditorActivity again = open(photo().getPath());
        click(again, R.id.save);
        // There is nothing to wait for, so the test idles a fixed 50 rounds, about 1 s of clock,
        // before checking that nothing was started.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    static RecyclerView laidOut(RecyclerView list) {
        // The sheet's lists are not laid out in the test, and findViewHolderForAdapterPosition
        // returns null for positions that were never laid out. Measuring and laying out at 480x400
        // binds the first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
        return list;
    }

    @Test
    public void textSheetStylesTheTextWithFontColourOutlineAndShadow() throws IOException {
        EditorActivity activity = open(photo().getPath());
        click(activity, R.id.text);
        Dialog sheet = ShadowDialog.getLatestDialog();
        EditText text = sheet.findViewById(R.id.edittext);
        text.setText("LOVE");
        // Next comes with no key event and is left to the keyboard.
        text.onEditorAction(EditorInfo.IME_ACTION_NEXT);
        text.onEditorAction(EditorInfo.IME_ACTION_DONE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Done shows the style tabs, while Next leaves them to the keyboard.
        assertEquals(View.VISIBLE, sheet.findViewById(R.id.selection_tabs).getVisibility());
        RecyclerView fonts = laidOut(sheet.findViewById(R.id.style_recyclerview));
        // The font list holds 32 entries. Picking entry 1 must change the typeface from the one
        // the text started with.
        assertEquals(32, fonts.getAdapter().getItemCount());
        Typeface first = text.getTypeface();
        fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertNotEquals(first, text.getTypeface());

        sheet.findViewById(R.id.style_text).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        RecyclerView swatches = laidOut(sheet.findViewById(R.id.color_recyclerview));
        assertEquals(36, swatches.getAdapter().getItemCount());
        swatches.findViewHolderForAdapterPosition(4).itemView.performClick();
        // Swatch 4 sets the editor's text colour to #007FFF.
        assertEquals(Color.parseColor("#007FFF"), activity.textColor);

        // A border colour picked at width 0 raises the width to 2 and outlines the text.
        SeekBar width = sheet.findViewById(R.id.border_width);
        drag(sheet.findViewById(R.id.border_color), 0.5f);
        assertEquals(2, width.getProgress());
        assertEquals(1, text.getText().getSpans(0, 4, OutlineSpan.class).length);
        drag(sheet.findViewById(R.id.x_axis), 1);
        // The x-axis bar at its right end gives a shadow offset of 15.
        assertEquals(15, text.getShadowDx(), 0);

        sheet.findViewById(R.id.select_edittext).performClick();
        Bitmap drawn = Bitmap.createBitmap(activity.captureLayout.getWidth(), activity.captureLayout.getHeight(), Bitmap.Config.ARGB_8888);
        // Draws the sticker view into a bitmap the size of captureLayout. This is lossless, so
        // exact colour matches can be counted.
        activity.stickerView.draw(new Canvas(drawn));
        int blue = 0;
        for (int x = 0; x < drawn.getWidth(); x++) {
            for (int y = 0; y < drawn.getHeight(); y++) {
                // Only exact matches count. Pixels blended at the glyph edges do not, so the check
                // relies on the solid inside of the letters.
                if (drawn.getPixel(x, y) == Color.parseColor("#007FFF")) blue++;
            }
        }
        assertTrue("the text sticker in the picked colour", blue > 20);
    }

    @Test
    public void backClosesTheOpenPanelThenAsksBeforeLeaving() throws IOException {
        EditorActivity activity = open(photo().getPath());
        click(activity, R.id.edit);
        click(activity, R.id.brightness);
        activity.getOnBackPressedDispatcher().onBackPressed();
        // The first back closes only the seek bar panel and returns to the edit panel.
        assertEquals(View.GONE, activity.seekBarLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.editLayout.getVisibility());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, activity.editLayout.getVisibility());
        assertEquals(View.VISIBLE, activity.bottomLayout.getVisibility());

        activity.getOnBackPressedDispatcher().onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit.isShowing());
        // No closes the dialog and keeps the editor open. A second back asks again, and Yes
        // finishes the activity.
        exit.findViewById(R.id.btnNoDialog).performClick();
        assertFalse(exit.isShowing());
        assertFalse(activity.isFinishing());

        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesDialog).performClick();
        assertTrue(activity.isFinishing());
    }
}
