/*
 * Runs the sticker round trip from editor to picker and back. editor() writes a white 200x200 PNG,
 * opens EditorActivity with its path, and waits for the photo to load. The first test taps the
 * sticker button and builds StickerActivity from the recorded request. It picks item 2 on tab 1
 * and checks that StickerFragment.Sticker holds the love3 bitmap. It then feeds RESULT_OK back to
 * the editor and checks the drawn picture. Sticker is a static field, so each test clears it
 * first.
 */
package com.cyletia.love.photo.frames.parts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.StickerActivity;
import com.cyletia.love.photo.frames.StickerFragment;
import com.cyletia.love.photo.frames.editor.EditorActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class StickerPickerTest {

    private static void idle() {
        // Advances the main looper by 200 ms of simulated time, running work posted with short
        // delays.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    private static EditorActivity editor() throws Exception {
        Bitmap white = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "white.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            white.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class);
        intent.putExtra("values", new ArrayList<>(Collections.singletonList(file.getPath())));
        EditorActivity activity = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        // restoreBitmap stays null until the photo has loaded. The loop alternates looper idling
        // with real sleeps and gives up after 100 rounds, returning the activity anyway.
        for (int i = 0; i < 100 && activity.restoreBitmap == null; i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        return activity;
    }

    @Test
    public void theTappedStickerOfATabGoesBackToTheEditor() throws Exception {
        // Cleared so a sticker left by an earlier test cannot pass the sameAs check.
        StickerFragment.Sticker = null;
        EditorActivity editor = editor();
        editor.findViewById(R.id.sticker).performClick();
        idle();
        // The editor opens the picker for a result. The recorded request both builds the picker
        // and is passed back later with receiveResult.
        Intent request = shadowOf(editor).getNextStartedActivityForResult().intent;
        StickerActivity picker = Robolectric.buildActivity(StickerActivity.class, request).setup().get();
        assertEquals(4, picker.tabLayout.getTabCount());
        picker.tabLayout.getTabAt(1).select();
        idle();
        RecyclerView grid = null;
        // The page for tab 1 is found by its "position" argument, not by its place in the fragment
        // manager's list.
        for (Fragment page : picker.getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getInt("position") == 1) {
                grid = page.requireView().findViewById(R.id.stick_recycler);
            }
        }
        assertEquals(15, grid.getAdapter().getItemCount());
        // Adapter position 2 on this tab must be the love3 drawable, as the next check shows.
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.imageview).performClick();

        Bitmap love3 = BitmapFactory.decodeResource(picker.getResources(), R.drawable.love3);
        assertTrue(love3.sameAs(StickerFragment.Sticker));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue(picker.isFinishing());

        // The result carries no data; the editor gets the sticker through the static field.
        shadowOf(editor).receiveResult(request, Activity.RESULT_OK, null);
        idle();
        // The capture layout is drawn into a bitmap of its own size, so the centre pixel can be
        // checked.
        Bitmap picture = Bitmap.createBitmap(editor.captureLayout.getWidth(), editor.captureLayout.getHeight(), Bitmap.Config.ARGB_8888);
        editor.captureLayout.draw(new Canvas(picture));
        // The heart sits in the middle of the picture, over the white photo.
        assertEquals(Color.parseColor("#E53935"), picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2 + 10));
    }

    @Test
    public void backLeavesThePickerWithoutAPick() {
        StickerFragment.Sticker = null;
        // The picker is built without an intent, as if opened directly.
        StickerActivity picker = Robolectric.buildActivity(StickerActivity.class).setup().get();
        picker.findViewById(R.id.back).performClick();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
        // Leaving with back must not store a sticker.
        assertEquals(null, StickerFragment.Sticker);
    }
}
