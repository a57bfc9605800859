/*
 * Exercises the love calculator under Robolectric, from names or cropped photos through
 * LoveResultActivity's count to the LoveFinalActivity poster and its save, share and try-again
 * buttons. Most flows chain screens by taking each started intent from the previous activity's
 * shadow and launching it with start(), so navigation runs through real taps. Choreographer frames
 * are paused before each test and advance only as idleFor moves the clock; fromHome unpauses them
 * for the screens before the result. External storage and FileProvider's cached roots are reset
 * before each test, so saved files and content URIs are built from the current storage.
 */
package com.cyletia.love.photo.frames.loveCalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.cyletia.love.photo.frames.MainActivity;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.ShareActivity;
import com.cyletia.love.photo.frames.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class LoveCalculatorTest {

    /**
     * The result screens pulse without end; frames then run only as the tests move the clock, or
     * an idle would never finish.
     */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * As on a phone, Pictures/ lies in the storage root that the FileProvider's external-path names;
     * FileProvider keeps its roots from an earlier test's storage, so they are dropped.
     */
    @Before
    public void externalStorage() throws Exception {
        // The storage root is set to the parent of the public Pictures directory, so files saved
        // under Pictures fall inside it.
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // sCache is a private static map, so it is reached by reflection; clearing it drops the
        // roots of every authority.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Idles the main looper while worker threads run, until next gives a value (about 8 s at most). */
    static <T> T await(Supplier<T> next) throws Exception {
        // An already available value is returned at once, without idling.
        T value = next.get();
        // After 800 tries the null is returned rather than failing, so callers assert on it
        // themselves; each step moves the clock 10 ms, so paused frames also advance.
        for (int i = 0; i < 800 && value == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            value = next.get();
        }
        return value;
    }

    static <A extends Activity> A start(Class<A> type, Intent intent) {
        // setClassName points the intent at the requested class, even when it comes from another
        // activity's shadow; 100 ms of idling lets the first posted work run.
        A activity = Robolectric.buildActivity(type, intent.setClassName(RuntimeEnvironment.getApplication(), type.getName())).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return activity;
    }

    /** From the launcher: Home's love calculator, then mode (with_names or with_photos) on the choice screen. */
    static Intent fromHome(int mode) {
        // These screens' animations end, so frames may run at once until the result screen.
        ShadowChoreographer.setPaused(false);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Two seconds of idling covers the splash screen's delay before it starts MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = start(MainActivity.class, shadowOf(splash).getNextStartedActivity());
        // Clears any other started intents, so the next one read is the one opened by the
        // love-calculator tap.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.love_cal).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        CalculateChooseActivity choose = start(CalculateChooseActivity.class, shadowOf(main).getNextStartedActivity());
        choose.findViewById(mode).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowChoreographer.setPaused(true);
        // Returns the chosen mode's intent without starting it, so callers decide what to launch
        // with it.
        return shadowOf(choose).getNextStartedActivity();
    }

    /** Types two names and taps the start button, whose listener comes from the layout. */
    static Intent nameTest(String name1, String name2) {
        // A fresh NameMatchActivity with an empty intent, as when opened directly.
        return nameTest(start(NameMatchActivity.class, new Intent()), name1, name2);
    }

    static Intent nameTest(NameMatchActivity names, String name1, String name2) {
        ((EditText) names.findViewById(R.id.name1)).setText(name1);
        ((EditText) names.findViewById(R.id.name2)).setText(name2);
        ViewGroup form = names.findViewById(R.id.relative);
        // The last child of the form is the start button.
        form.getChildAt(form.getChildCount() - 1).performClick();
        // Null when the names are refused, since nothing is started.
        return shadowOf(names).getNextStartedActivity();
    }

    static Intent result(Intent intent) throws Exception {
        LoveResultActivity activity = start(LoveResultActivity.class, intent);
        // LoveResultActivity counts and then opens the poster on its own, so the intent is
        // awaited.
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void twoNamesGiveAStoredPercentageThatTheCoupleGetsAgain() throws Exception {
        Intent test = nameTest(start(NameMatchActivity.class, fromHome(R.id.with_names)), "Anna", "Bobby");
        // "from" equal to 100 marks a test started from the names screen.
        assertEquals(100, test.getIntExtra("from", 0));
        Intent shown = result(test);
        assertEquals(LoveFinalActivity.class.getName(), shown.getComponent().getClassName());
        int percentage = shown.getIntExtra("counter", 0);
        // For these two names the percentage lands between 75 and 99.
        assertTrue(String.valueOf(percentage), percentage >= 75 && percentage <= 99);
        // The stored key is the names lower-cased and joined, so the row ends in
        // -<percentage>-annabobby.
        assertTrue(new DataBaseHandler(RuntimeEnvironment.getApplication()).getCoupleDetails().get(0).endsWith("-" + percentage + "-annabobby"));

        // The same couple, with the names swapped and lower-cased, gets the stored percentage
        // back.
        Intent again = result(nameTest("bobby", "anna"));
        assertEquals(percentage, again.getIntExtra("counter", 0));

        LoveFinalActivity poster = start(LoveFinalActivity.class, again);
        // The poster shows the names as they were typed.
        assertEquals("bobby", ((TextView) poster.findViewById(R.id.name1)).getText().toString());
        assertEquals(percentage + "%", ((TextView) poster.findViewById(R.id.progress)).getText().toString());
    }

    @Test
    public void theBackIconWaitsWhileTheCountRuns() throws Exception {
        LoveResultActivity activity = start(LoveResultActivity.class, nameTest("Anna", "Bobby"));
        TextView count = activity.findViewById(R.id.progress);
        // await keeps going while the count still reads 0%, so the click below happens mid-count.
        await(() -> count.getText().toString().equals("0%") ? null : count);
        activity.findViewById(R.id.back).performClick();
        // Back during the count does not finish the screen, and the poster still opens afterwards.
        assertFalse(activity.isFinishing());
        Intent shown = await(() -> shadowOf(activity).getNextStartedActivity());
        assertEquals(LoveFinalActivity.class.getName(), shown.getComponent().getClassName());
    }

    @Test
    public void anEmptyOrShortNameIsRefused() {
        // A null intent means the start button refused the names; each case shows its own toast.
        assertNull(nameTest("", ""));
        assertEquals("Enter your name and your Partner name to test", ShadowToast.getTextOfLatestToast());
        assertNull(nameTest("", "Bobby"));
        assertEquals("Enter your name to test", ShadowToast.getTextOfLatestToast());
        assertNull(nameTest("Anna", ""));
        assertEquals("Enter your Partner name to test", ShadowToast.getTextOfLatestToast());
        // Two characters are too short; three is the minimum.
        assertNull(nameTest("Al", "Bobby"));
        assertEquals("please enter atleast 3 characters", ShadowToast.getTextOfLatestToast());
    }

    /** Picks a picture of one colour for slot, crops it square on CropImage and hands the crop back. */
    static void pickAndCrop(LoveResultActivity activity, int slot, int color) throws Exception {
        // A 90×60 picture is not square, so the crop step has real work to do.
        Bitmap bitmap = Bitmap.createBitmap(90, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pick" + color + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        activity.findViewById(slot).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        // A file URI result from the picker makes the screen start CropImage for a result.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));

        ShadowActivity.IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CropImage.class.getName(), crop.intent.getComponent().getClassName());
        // CropImage runs in its own controller, and its result is handed back by hand, since
        // Robolectric does not route results between activities.
        CropImage cropImage = Robolectric.buildActivity(CropImage.class, crop.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        cropImage.findViewById(R.id.crop_ok).performClick();
        ShadowActivity cropShadow = shadowOf(cropImage);
        assertEquals(Activity.RESULT_OK, cropShadow.getResultCode());
        shadowOf(activity).receiveResult(crop.intent, cropShadow.getResultCode(), cropShadow.getResultIntent());
    }

    /** Picks and crops a red and a blue photo, names the couple, starts and gives the poster's intent. */
    static Intent photoTest(LoveResultActivity activity) throws Exception {
        pickAndCrop(activity, R.id.image_pick1, Color.RED);
        pickAndCrop(activity, R.id.image_pick2, Color.BLUE);
        // Clears the picker and crop intents, so the awaited intent is the poster's.
        shadowOf(activity).clearNextStartedActivities();
        ((EditText) activity.findViewById(R.id.name11)).setText("Anna");
        ((EditText) activity.findViewById(R.id.name22)).setText("Bobby");
        activity.findViewById(R.id.Start_test_photo).performClick();
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void twoCroppedPhotosReachTheFinalScreen() throws Exception {
        LoveResultActivity activity = start(LoveResultActivity.class, new Intent());
        Intent shown = photoTest(activity);
        // The cropped photo comes out 48 px wide and square, whatever the 90×60 source.
        assertEquals(48, activity.photo1.getWidth());
        assertEquals(activity.photo1.getWidth(), activity.photo1.getHeight());

        LoveFinalActivity poster = start(LoveFinalActivity.class, shown);
        Bitmap first = ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.image_pick1)).getDrawable()).getBitmap();
        Bitmap second = ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.image_pick2)).getDrawable()).getBitmap();
        // Exact colours at the centre show each crop reached its own slot on the poster.
        assertEquals(Color.RED, first.getPixel(first.getWidth() / 2, first.getHeight() / 2));
        assertEquals(Color.BLUE, second.getPixel(second.getWidth() / 2, second.getHeight() / 2));
        assertEquals("Anna", ((TextView) poster.findViewById(R.id.name1_photo)).getText().toString());
        assertEquals(shown.getIntExtra("counter", 0) + "%", ((TextView) poster.findViewById(R.id.progress_photo)).getText().toString());
    }

    @Test
    public void thePosterIsSavedOnceAndShared() throws Exception {
        Intent intent = new Intent().putExtra("name1", "Anna").putExtra("name2", "Bobby").putExtra("counter", 91);
        LoveFinalActivity poster = start(LoveFinalActivity.class, intent);
        // A counter of 91 shows the "Excellent Love" message.
        assertEquals("Excellent Love", ((TextView) poster.findViewById(R.id.textview2)).getText().toString());

        poster.findViewById(R.id.save).performClick();
        // Saving runs off the main thread, so the share screen's intent is awaited.
        Intent saved = await(() -> shadowOf(poster).getNextStartedActivity());
        assertEquals(ShareActivity.class.getName(), saved.getComponent().getClassName());
        File file = new File(saved.getStringExtra("uri"));
        // The file must be non-empty and sit in Pictures/LoveFrames under the storage root set
        // before the test.
        assertTrue(file.getPath(), file.length() > 0 && file.getParent().endsWith("Pictures/LoveFrames"));
        poster.findViewById(R.id.save).performClick();
        // A second save writes nothing and only shows a toast.
        assertEquals("Your love frame is already saved", ShadowToast.getTextOfLatestToast());

        poster.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(poster).getNextStartedActivity();
        // Share opens a chooser that wraps the ACTION_SEND intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream is a content URI from the app's FileProvider authority, with the "pictures"
        // root standing for the Pictures directory, followed by the saved file's name.
        assertEquals("content://com.cyletia.love.photo.frames.fileprovider/pictures/LoveFrames/" + file.getName(),
                send.getParcelableExtra(Intent.EXTRA_STREAM).toString());
    }

    @Test
    public void theResultStopsPulsingOnceThePosterIsClosed() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoveFinalActivity.class).putExtra("name1", "Anna").putExtra("name2", "Bobby").putExtra("counter", 91);
        // The controller is kept so the poster can be paused, stopped and destroyed.
        ActivityController<LoveFinalActivity> poster = Robolectric.buildActivity(LoveFinalActivity.class, intent).setup();
        TextView result = poster.get().findViewById(R.id.textview2);
        poster.pause().stop().destroy();
        // The fades that run when the screen closes end within 1 s; the clock moves a frame at a time.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // Records the alpha once the closing fades have ended; it must not change over the next
        // second, so no pulse runs after destroy.
        float alpha = result.getAlpha();
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            assertEquals(alpha, result.getAlpha(), 0);
        }
    }

    /** Shows the poster and taps Try Again (the last button of its row, which has no id); gives the screen it opens. */
    static Intent tryAgain(Intent shown) {
        LoveFinalActivity poster = start(LoveFinalActivity.class, shown);
        ViewGroup buttons = (ViewGroup) poster.findViewById(R.id.share).getParent();
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        // Try Again closes the poster as it opens the next screen.
        assertTrue(poster.isFinishing());
        return shadowOf(poster).getNextStartedActivity();
    }

    @Test
    public void tryAgainOnANamesPosterOpensTheNamesForANewCouple() throws Exception {
        // The names path: splash, home, choice, names, result and poster, then Try Again.
        Intent names = tryAgain(result(nameTest(start(NameMatchActivity.class, fromHome(R.id.with_names)), "Anna", "Bobby")));
        assertEquals(NameMatchActivity.class.getName(), names.getComponent().getClassName());
        // The screen opened by Try Again accepts a second couple, whose name reaches the new
        // poster.
        LoveFinalActivity poster = start(LoveFinalActivity.class, result(nameTest(start(NameMatchActivity.class, names), "Carla", "David")));
        assertEquals("Carla", ((TextView) poster.findViewById(R.id.name1)).getText().toString());
    }

    @Test
    public void tryAgainOnAPhotosPosterOpensThePhotosForANewCouple() throws Exception {
        // The photos path goes through LoveResultActivity, which Try Again opens again.
        Intent photos = tryAgain(photoTest(start(LoveResultActivity.class, fromHome(R.id.with_photos))));
        assertEquals(LoveResultActivity.class.getName(), photos.getComponent().getClassName());
        LoveFinalActivity poster = start(LoveFinalActivity.class, photoTest(start(LoveResultActivity.class, photos)));
        // A poster from photos shows its photo background.
        assertEquals(View.VISIBLE, poster.findViewById(R.id.relative_bg_photo).getVisibility());
    }
}
