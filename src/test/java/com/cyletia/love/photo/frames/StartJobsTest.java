/*
 * Drives the app under Robolectric from the launcher onward. Before each test, ContentServer is
 * started on the stubs folder. Six of the nine tests go through startApp, which plays out the
 * splash's timed hand-over and builds the main screen from the intent the splash started. The
 * tests then click views and step the main looper by hand. Work finished off the main thread, such
 * as the exit-ads sync, is awaited with waitFor, which idles the looper while it polls.
 */
package com.cyletia.love.photo.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.startup.InitializationProvider;

import com.cyletia.love.photo.frames.fragments.Creations;
import com.cyletia.love.photo.frames.fragments.RandomFrames;
import com.cyletia.love.photo.frames.fragments.SeparateFrames;
import com.cyletia.love.photo.frames.multiPhotoGallery.SettingsActivity;
import com.cyletia.love.photo.frames.mynavigation.MeowBottomNavigation;
import com.cyletia.love.photo.frames.unified.ConsentPreference;
import com.cyletia.love.photo.frames.unified.GalaxyAdsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The app's start, its tabs, settings, the exit dialog and the return to the foreground. */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    @Before
    public void server() throws Exception {
        // Runs before every test, so the exit dialog and the sync always have ContentServer on the
        // stubs folder to read from.
        contentserver.ContentServer.start(Paths.get("stubs"));
    }

    /**
     * Polls up to 500 times with about 20 ms between checks, so it waits at most about 10 s. It
     * then asserts the condition, so a timeout fails the test instead of letting it go on with
     * stale state.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // The looper is idled on each round so that anything a background thread posted to the
            // main thread runs before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** The launcher: the splash, after its 2 s, hands over to the main screen. */
    static ActivityController<MainActivity> startApp() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        // Robolectric's clock stands still until it is moved, so the splash's delayed start only
        // fires once 2 s are idled through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Robolectric records the started intent without launching anything, so the main screen is
        // built from this intent by hand. getNextStartedActivity also removes the intent from the
        // queue.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.get().isFinishing());
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        // The splash is torn down only after the main screen is up, the same order as a real
        // hand-over between activities.
        splash.pause().stop().destroy();
        return main;
    }

    @Test
    public void startGathersConsentAndShowsTheHomeTab() {
        MainActivity main = startApp().get();
        assertTrue(ConsentPreference.getInstance(main).isConsentGiven());
        // Tag "2" is the Home tab throughout these tests, "1" is the persons tab and "3" is the
        // creations tab.
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("2");
        assertTrue(home instanceof SeparateFrames);
        assertTrue(home.isVisible());
        System.out.println("Reached " + main.getClass().getSimpleName() + " showing the " + home.getClass().getSimpleName() + " tab");
    }

    @Test
    public void backDuringTheSplashWaitOpensNothing() {
        // Frames run only as the clock moves, so the splash's 2 s bar does not end its wait at once.
        ShadowChoreographer.setPaused(true);
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        splash.get().onBackPressed();
        assertTrue(splash.get().isFinishing());
        splash.pause().stop().destroy();
        // The splash is already destroyed before these 2 s pass, so no queued intent means its
        // pending start was dropped with it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(shadowOf(splash.get()).getNextStartedActivity());
    }

    @Test
    public void tabsSwitchAndKeepTheirFragments() {
        MainActivity main = startApp().get();
        FragmentManager fm = main.getSupportFragmentManager();
        Fragment home = fm.findFragmentByTag("2");

        main.findViewById(R.id.persons).performClick();
        // Fragment transactions are committed through the main looper, so the tags only resolve
        // after idling.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment all = fm.findFragmentByTag("1");
        assertTrue(all instanceof RandomFrames);
        assertTrue(all.isVisible());
        assertTrue(home.isHidden());

        MeowBottomNavigation bar = main.findViewById(R.id.bottomNavigation);
        // Index 2 is the third cell of the bottom bar. Its circle view takes the click, not the
        // cell itself.
        bar.cells.get(2).findViewById(R.id.v_circle).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fm.findFragmentByTag("3") instanceof Creations);
        assertTrue(fm.findFragmentByTag("3").isVisible());
        assertTrue(all.isHidden());
        // Selecting the third cell also recolours the settings label to this pink.
        assertEquals(Color.parseColor("#E11594"), ((TextView) main.findViewById(R.id.settings)).getCurrentTextColor());

        main.findViewById(R.id.homes).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The same instances come back, which shows that tabs are hidden and shown, not replaced
        // with new fragments.
        assertSame(home, fm.findFragmentByTag("2"));
        assertTrue(home.isVisible());
        assertSame(all, fm.findFragmentByTag("1"));
    }

    @Test
    public void aRecreatedMainScreenKeepsOneHomeTab() {
        ActivityController<MainActivity> controller = startApp().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fm = controller.get().getSupportFragmentManager();
        // After recreate the fragment manager restores the old Home fragment. A count of exactly
        // one shows that the new onCreate did not add a second Home on top of it.
        assertEquals(1, fm.getFragments().size());
        controller.get().findViewById(R.id.persons).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fm.findFragmentByTag("2").isHidden());
        assertTrue(fm.findFragmentByTag("1").isVisible());
    }

    @Test
    public void settingsRowsOpenTheirTargets() {
        MainActivity main = startApp().get();
        main.findViewById(R.id.navigation).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), open.getComponent().getClassName());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, open).setup().get();

        settings.findViewById(R.id.rate_l).performClick();
        // The rate row opens the store page of this app's own package.
        assertEquals(Uri.parse("market://details?id=com.cyletia.love.photo.frames"), shadowOf(settings).getNextStartedActivity().getData());
        settings.findViewById(R.id.share_l).performClick();
        Intent chooser = shadowOf(settings).getNextStartedActivity();
        // The share row wraps its ACTION_SEND intent in a chooser, so the real intent is read from
        // EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.cyletia.love.photo.frames"));
        settings.findViewById(R.id.more_l).performClick();
        assertEquals("market", shadowOf(settings).getNextStartedActivity().getData().getScheme());
        settings.findViewById(R.id.home_l).performClick();
        Intent home = shadowOf(settings).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP is tested as one bit of the flags, so other flags may be set
        // along with it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void settingsFallsBackToTheStoreWebPageWithoutAStoreApp() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // With checkActivities on, starting an intent that no activity resolves throws
        // ActivityNotFoundException. The market link therefore fails here.
        shadowOf(settings.getApplication()).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.cyletia.love.photo.frames"));
        // Only the https store page is registered as resolvable, so the like row must fall back to
        // it after the market link fails.
        shadowOf(settings.getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        settings.findViewById(R.id.like_l).performClick();
        assertEquals(web.getData(), shadowOf(settings).getNextStartedActivity().getData());
    }

    @Test
    public void exitDialogListsTheServersAppsAndLeaves() throws Exception {
        ActivityController<MainActivity> controller = startApp();
        MainActivity main = controller.get();
        File exitAds = new File(main.getFilesDir(), "AdsCache/exitAds.txt");
        // The dialog is only filled from exitAds.txt, so the test waits until the exit thread has
        // reported completion and the file has content.
        waitFor(() -> MainActivity.isExitThreadCompleted() && exitAds.length() > 0);

        main.getOnBackPressedDispatcher().onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        TextView first = dialog.findViewById(R.id.name1o);
        // The names are filled in after the dialog shows, so they are polled for too.
        waitFor(() -> first.getText().length() > 0);
        assertEquals("Heart Wallpapers", first.getText().toString());
        assertEquals("Couple Collage", ((TextView) dialog.findViewById(R.id.name3o)).getText().toString());

        dialog.findViewById(R.id.img2o).performClick();
        // Row 2 is the rose stickers app. The rows run Heart Wallpapers, rose stickers, Couple
        // Collage.
        assertEquals(Uri.parse("market://details?id=example.rose.stickers"), shadowOf(main).getNextStartedActivity().getData());

        // Cancel only closes the dialog. A second back opens a new dialog, whose exit button
        // finishes the main screen.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        main.getOnBackPressedDispatcher().onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void returnToForegroundTriesTheAppOpenAdAndGoesOn() {
        // What the system does at process start and Robolectric leaves out: the manifest's startup provider, which
        // starts ProcessLifecycleOwner.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.cyletia.love.photo.frames.androidx-startup");
        ActivityController<MainActivity> controller = startApp();
        GalaxyAdsUtils ads = MyApplication.getInstance().getGalaxyAdsUtils();
        // The load callback in use before the app goes to the background. A different object after
        // the return shows that a new load was started.
        Object lastLoad = ads.openAdLoadCallback;
        controller.pause().stop();
        // A second in the background before the app comes back to the foreground.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(lastLoad, ads.openAdLoadCallback);
        // No ad becomes available here, and the assertions after this one show the main screen
        // carries on with its Home tab in place.
        assertFalse(ads.isOpenAdAdAvailable());
        assertFalse(controller.get().isFinishing());
        assertNotNull(controller.get().getSupportFragmentManager().findFragmentByTag("2"));
    }

    /** The sync takes the server's app list only when its version is newer than the cached one. */
    @Test
    public void olderServerVersionKeepsTheCachedAppsInTheServersOrder() throws Exception {
        // get() without setup runs no lifecycle callback, so the activity only lends its files
        // directory and context, and the screen's own sync does not start.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).get();
        File cache = new File(main.getFilesDir(), "AdsCache");
        cache.mkdirs();
        // The cache holds version 5 and lists the apps as Collage, Heart, Rose.
        Files.write(new File(cache, "allapps.txt").toPath(), ("{\"version\":{\"number\":5},\"all_ads\":["
                + "{\"app_name\":\"Old Collage\",\"app_icon_link\":\"couple_collage.webp\",\"app_play_store_link\":\"market://details?id=old.collage\",\"version_number\":1},"
                + "{\"app_name\":\"Old Heart\",\"app_icon_link\":\"heart_wallpapers.webp\",\"app_play_store_link\":\"market://details?id=old.heart\",\"version_number\":1},"
                + "{\"app_name\":\"Old Rose\",\"app_icon_link\":\"rose_stickers.webp\",\"app_play_store_link\":\"market://details?id=old.rose\",\"version_number\":1}]}").getBytes());
        // A one-element array, because the anonymous listener can only assign through a final
        // reference.
        boolean[] told = new boolean[1];
        com.cyletia.love.photo.frames.exit.AdsFunctionality sync = new com.cyletia.love.photo.frames.exit.AdsFunctionality(main, new com.cyletia.love.photo.frames.exit.ThreadCompleteListener() {
            @Override
            public void notifyOfMainThreadComplete() {
            }

            @Override
            public void notifyOfExitThreadComplete() {
                told[0] = true;
            }
        });
        sync.start();
        // join waits for the sync thread itself. The listener call and the file write are still
        // polled below with the looper idled.
        sync.join();
        File exitAds = new File(cache, "exitAds.txt");
        waitFor(() -> told[0] && exitAds.length() > 0);
        String saved = new String(Files.readAllBytes(exitAds.toPath()));
        // The saved order is Heart, Rose, Collage, which is the order the exit dialog test shows
        // from the server, not the cache's order. The names still come from the cache.
        assertTrue(saved.indexOf("Old Heart") < saved.indexOf("Old Rose"));
        assertTrue(saved.indexOf("Old Rose") < saved.indexOf("Old Collage"));
        assertFalse(saved.contains("Heart Wallpapers"));
        // The cached list was not overwritten: its version is still 5.
        assertTrue(new String(Files.readAllBytes(new File(cache, "allapps.txt").toPath())).contains("\"number\":5"));
    }
}
