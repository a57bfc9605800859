/*
 * Drives the quote screens under Robolectric against a stub content server started once from the
 * stubs folder. It covers the quote list read from the bundled quotes.txt asset, the love-card
 * grid filled from the server, and the editor that lays a quote over a background and saves it.
 * Shared helpers open the editor with a "quote" extra, advance the main looper, and lay out a
 * RecyclerView so its rows exist. Another helper saves a picture and decodes it for pixel checks.
 * Each saving test expects the share screen to be started with the saved file's path in its "uri"
 * extra.
 */
package com.cyletia.love.photo.frames.editor;

import static com.cyletia.love.photo.frames.editor.EditorActivityTest.photo;
import static com.cyletia.love.photo.frames.editor.EditorActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.ShareActivity;
import com.cyletia.love.photo.frames.StickerActivity;
import com.cyletia.love.photo.frames.StickerFragment;
import com.cyletia.love.photo.frames.crop.CropImageBg;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;

/**
 * Quotes: the quote list, the love cards from the content server, and a quote written on a
 * background and saved.
 */
@RunWith(RobolectricTestRunner.class)
public class QuotesTest {

    /**
     * Starts the stub content server from the stubs directory once for the whole class, before the
     * first activity is built.
     */
    @BeforeClass
    public static void server() throws Exception {
        contentserver.ContentServer.start(Paths.get("stubs"));
    }

    /**
     * Advances the main looper's clock by half a second and runs whatever falls due. This lets
     * callbacks and delayed tasks posted by a click run before the next assertion.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * A RecyclerView creates view holders only during layout, so the list is measured at exactly
     * 480 by 2000 pixels and laid out. Without this, findViewHolderForAdapterPosition returns null
     * for the rows the tests click. Rows beyond the 2000-pixel height can still have no holder.
     */
    static RecyclerView list(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list;
    }

    /**
     * Page 1 of the view pager is expected to hold the quotes list. Its row count must match the
     * lines of quotes.txt, and row 1 is driven through share, copy and edit in turn.
     */
    @Test
    public void quotesAreListedAndOneIsSharedCopiedAndEdited() throws Exception {
        QuotesActivity activity = Robolectric.buildActivity(QuotesActivity.class).setup().get();
        activity.viewPager.setCurrentItem(1);
        idle();
        RecyclerView quotes = list(activity, R.id.quotes_recyclerview);
        // Trimming before the split keeps a trailing newline from adding an empty entry. Lines
        // ending in a carriage return plus newline would keep the carriage return in each entry.
        String[] shipped = new String(activity.getAssets().open("quotes.txt").readAllBytes()).trim().split("\n");
        assertEquals(shipped.length, quotes.getAdapter().getItemCount());
        View row = quotes.findViewHolderForAdapterPosition(1).itemView;
        assertEquals(shipped[1], ((TextView) row.findViewById(R.id.item)).getText().toString());

        row.findViewById(R.id.shareimage).performClick();
        idle();
        // Share must wrap a plain-text send intent in a chooser, so the inner intent is read back
        // from the chooser's EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertEquals(shipped[1], send.getStringExtra(Intent.EXTRA_TEXT));

        row.findViewById(R.id.copytoclip).performClick();
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(shipped[1], clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // Edit must start the quote editor with the row's text under "quote", the same key
        // openQuote uses.
        row.findViewById(R.id.edit).performClick();
        idle();
        Intent edit = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuotesEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(shipped[1], edit.getStringExtra("quote"));

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * Without switching pages, the card grid must hold twelve cards. The first image is awaited
     * until its drawable is wider than 96 pixels, so a small placeholder does not count as loaded.
     */
    @Test
    public void loveCardsComeFromTheServerAndOpenInTheEditor() {
        QuotesActivity activity = Robolectric.buildActivity(QuotesActivity.class).setup().get();
        idle();
        RecyclerView cards = list(activity, R.id.quotes_images_recyclerview);
        assertEquals(12, cards.getAdapter().getItemCount());
        ImageView first = cards.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.posterImage);
        waitFor(() -> first.getDrawable() != null && first.getDrawable().getIntrinsicWidth() > 96);

        first.performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), open.getComponent().getClassName());
        // The card's image address arrives as element 0 of "values". The editor is then built from
        // that same intent to show the image is fetched and decoded into restoreBitmap.
        ArrayList<String> values = open.getStringArrayListExtra("values");
        assertEquals("https://assets.example/loveapp/love_cards/1.jpg", values.get(0));

        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, open).setup().get();
        waitFor(() -> editor.restoreBitmap != null);
        assertTrue(editor.restoreBitmap.getWidth() > 96);
    }

    /**
     * Builds the quote editor with the given text and waits until both currentBitmap and the image
     * view's drawable exist. It then idles half a second so posted layout work finishes. Callers
     * rely on currentBitmap being non-null on return.
     */
    static QuotesEditActivity openQuote(String quote) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuotesEditActivity.class);
        intent.putExtra("quote", quote);
        QuotesEditActivity activity = Robolectric.buildActivity(QuotesEditActivity.class, intent).setup().get();
        waitFor(() -> activity.currentBitmap != null && activity.galleryImage.getDrawable() != null);
        idle();
        return activity;
    }

    /**
     * Clicks save, waits for any started activity, and requires it to be the share screen. The
     * "uri" extra is read as a plain file path whose folder is LoveFrames. The decoded JPEG must
     * be as wide as mainLayout, so the saved picture is a render of that layout at full width.
     */
    static Bitmap saveAndShare(QuotesEditActivity activity) throws Exception {
        activity.findViewById(R.id.save).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(share.getStringExtra("uri"));
        assertEquals("LoveFrames", saved.getParentFile().getName());
        byte[] bytes = Files.readAllBytes(saved.toPath());
        Bitmap jpeg = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(activity.mainLayout.getWidth(), jpeg.getWidth());
        return jpeg;
    }

    /**
     * Counts sampled pixels close to the given colour, stepping two pixels each way so about a
     * quarter of the bitmap is read. Closeness is the summed absolute red, green and blue
     * difference below 60, with alpha ignored. Against red (255,0,0), pixel (230,20,10) scores
     * 25+20+10=55 and counts; (220,20,10) scores 65 and does not.
     */
    static int near(Bitmap bitmap, int color) {
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x += 2) {
            for (int y = 0; y < bitmap.getHeight(); y += 2) {
                int c = bitmap.getPixel(x, y);
                if (Math.abs(Color.red(c) - Color.red(color)) + Math.abs(Color.green(c) - Color.green(color))
                        + Math.abs(Color.blue(c) - Color.blue(color)) < 60) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Picking background row 3 must yield a new bitmap object and a new drawable. This stops the
     * old background, still showing, from satisfying the wait.
     */
    @Test
    public void quoteOnADownloadedBackgroundIsSavedAndShared() throws Exception {
        QuotesEditActivity activity = openQuote("You are my today and all of my tomorrows.");
        // The quote arrives as one text sticker already placed.
        assertEquals(1, activity.textStickerLayout.getChildCount());

        activity.findViewById(R.id.frames).performClick();
        RecyclerView backgrounds = list(activity, R.id.qutoesBgFramesRecyclerview);
        assertEquals(13, backgrounds.getAdapter().getItemCount());
        Bitmap first = activity.currentBitmap;
        Object shown = activity.galleryImage.getDrawable();
        backgrounds.findViewHolderForAdapterPosition(3).itemView.performClick();
        waitFor(() -> activity.currentBitmap != first && activity.galleryImage.getDrawable() != null
                && activity.galleryImage.getDrawable() != shown);
        activity.findViewById(R.id.done).performClick();
        assertEquals(View.GONE, activity.bgFramesLayout.getVisibility());

        activity.findViewById(R.id.sticker).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(StickerActivity.class.getName(), picker.getComponent().getClassName());
        // The sticker picker's choice is read from the static StickerFragment.Sticker, so it is
        // set before the result is delivered. Clearing the started activities afterwards keeps
        // saveAndShare from mistaking the picker intent for the share screen.
        Bitmap green = Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888);
        green.eraseColor(Color.GREEN);
        StickerFragment.Sticker = green;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, null);
        shadowOf(activity).clearNextStartedActivities();

        Bitmap jpeg = saveAndShare(activity);
        assertTrue("sticker", near(jpeg, Color.GREEN) > 100);
        // The background colour is read at (5,5) of currentBitmap. The value all approximates
        // near's sample count: a 480 by 640 JPEG gives 76800. More than half the samples must
        // match the background but not all of them, which leaves room for the sticker and the
        // quote text.
        int background = activity.currentBitmap.getPixel(5, 5);
        int all = jpeg.getWidth() * jpeg.getHeight() / 4;
        int onBackground = near(jpeg, background);
        assertTrue("background", onBackground > all / 2);
        assertTrue("quote text", onBackground < all);
    }

    /**
     * Measures a fixed phrase with the quote's paint. A different typeface changes the width, so
     * fonts are compared by width.
     */
    static float width(TextView text) {
        return text.getPaint().measureText("Love you");
    }

    @Test
    public void theQuoteTakesAFontAColourAndTheBackgroundABlur() {
        QuotesEditActivity activity = openQuote("My heart is, and always will be, yours.");
        TextView quote = (TextView) activity.textSticker.getChildAt(0);
        assertEquals("My heart is, and always will be, yours.", quote.getText().toString());

        activity.findViewById(R.id.fonts).performClick();
        RecyclerView fonts = list(activity, R.id.fontRecyclerview);
        assertEquals(32, fonts.getAdapter().getItemCount());
        // Row 1 must change the width from the starting font; Done then keeps that width as the
        // reference for the cancel check below.
        float start = width(quote);
        fonts.findViewHolderForAdapterPosition(1).itemView.performClick();
        float kept = width(quote);
        assertNotEquals(start, kept, 0.01);
        activity.findViewById(R.id.fonts_done).performClick();
        assertEquals(View.GONE, activity.fontLayout.getVisibility());
        // a font only previewed is dropped by Cancel: the one kept with Done comes back
        activity.findViewById(R.id.fonts).performClick();
        fonts.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertNotEquals(kept, width(quote), 0.01);
        activity.findViewById(R.id.fonts_cancel).performClick();
        assertEquals(kept, width(quote), 0.01);

        // Dragging the colour bar to 30% of its width must set the text colour to whatever colour
        // the bar then reports.
        activity.findViewById(R.id.text_color).performClick();
        View colours = activity.findViewById(R.id.text_color_seekbar);
        EditorActivityTest.drag(colours, 0.3f);
        assertEquals(activity.textColorSeekBar.getColor(), quote.getCurrentTextColor());
        activity.findViewById(R.id.done2).performClick();
        assertEquals(View.GONE, activity.textColorLayout.getVisibility());

        activity.findViewById(R.id.blur).performClick();
        // Blur progress 10 must replace the shown drawable with a bitmap 0.3 times the width of
        // currentBitmap, rounded: a 1080-wide background gives 324.
        activity.blurSeekBar.setProgress(10);
        idle();
        Bitmap blurred = ((BitmapDrawable) activity.galleryImage.getDrawable()).getBitmap();
        assertEquals(Math.round(activity.currentBitmap.getWidth() * 0.3f), blurred.getWidth());
        activity.findViewById(R.id.done1).performClick();
        assertEquals(View.GONE, activity.blurLayout.getVisibility());
    }

    /**
     * Background row 0 opens the photo picker instead of a background. The picked file then goes
     * through CropImageBg, whose result is handed back through the static
     * CropImageBg.croppedImage.
     */
    @Test
    public void quoteOnACroppedOwnPhotoIsSavedAndShared() throws Exception {
        QuotesEditActivity activity = openQuote("Home is wherever I am with you.");
        activity.findViewById(R.id.frames).performClick();
        list(activity, R.id.qutoesBgFramesRecyclerview).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo())));

        Intent cropIntent = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CropImageBg.class.getName(), cropIntent.getComponent().getClassName());
        CropImageBg crop = Robolectric.buildActivity(CropImageBg.class, cropIntent).setup().get();
        // The crop screen attaches its save listener only after loading, so the click waits for
        // it.
        waitFor(() -> crop.findViewById(R.id.save).hasOnClickListeners());
        crop.findViewById(R.id.save).performClick();
        waitFor(() -> CropImageBg.croppedImage != null && crop.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Object before = activity.galleryImage.getDrawable();
        // The editor must take the static cropped bitmap itself as its background, checked by
        // identity. Its left edge is red and its right edge blue, and both colours must survive
        // into the saved JPEG.
        shadowOf(activity).receiveResult(cropIntent, Activity.RESULT_OK, null);
        shadowOf(activity).clearNextStartedActivities();
        assertTrue(activity.currentBitmap == CropImageBg.croppedImage);
        waitFor(() -> activity.galleryImage.getDrawable() != null && activity.galleryImage.getDrawable() != before);
        Bitmap cropped = CropImageBg.croppedImage;
        assertEquals(Color.RED, cropped.getPixel(2, cropped.getHeight() / 2));
        assertEquals(Color.BLUE, cropped.getPixel(cropped.getWidth() - 3, cropped.getHeight() / 2));

        Bitmap jpeg = saveAndShare(activity);
        assertTrue("red half", near(jpeg, Color.RED) > 100);
        assertTrue("blue half", near(jpeg, Color.BLUE) > 100);
    }

    @Test
    public void backAsksBeforeLeavingUnlessSaving() throws Exception {
        QuotesEditActivity activity = openQuote("Together is a wonderful place to be.");
        activity.findViewById(R.id.blur).performClick();
        assertEquals(View.VISIBLE, activity.blurLayout.getVisibility());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, activity.blurLayout.getVisibility());
        activity.getOnBackPressedDispatcher().onBackPressed();
        android.app.Dialog exit = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull(exit);
        exit.findViewById(R.id.btnYesDialog).performClick();
        assertTrue(activity.isFinishing());
    }
}
