/*
 * Drives the frame catalogue through Robolectric against a content server started once for the
 * class from the stubs folder. Each test launches the app through the splash screen and reaches
 * the Home or All-frames tab. It lays out RecyclerViews by hand so their view holders exist, then
 * taps rows, frames or shortcuts. It checks the started intents, their extras and the files
 * written under the app's files folder. The static helpers run in a set order: startApp before
 * home or allFrames, and a laid-out row before tapFrame. Background downloads are awaited by
 * polling the main looper through waitFor.
 */
package com.cyletia.love.photo.frames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyletia.love.photo.frames.adapters.ParentRecyclerViewAdapter;
import com.cyletia.love.photo.frames.editor.QuotesActivity;
import com.cyletia.love.photo.frames.fragments.CategoryItem;
import com.cyletia.love.photo.frames.fragments.RandomFrames;
import com.cyletia.love.photo.frames.fragments.SeparateFrames;
import com.cyletia.love.photo.frames.loveCalculator.CalculateChooseActivity;
import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryActivity;
import com.cyletia.love.photo.frames.pojo.Point;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The frame catalogue (Home and All-frames tabs, category grid) and the frame and pack downloads. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueJobsTest {
    /**
     * Prefix of every frame, thumb and pack address the tests expect or build; the cache test
     * compares an intent's frame URL against it, and the failed-download test builds its own thumb
     * and frame lists from it.
     */
    static final String SERVER = "https://storage.example/loveframes/";

    /**
     * Started once before any test, because the catalogue and the frame and pack downloads the
     * tests check are read from files under stubs.
     */
    @BeforeClass
    public static void server() throws Exception {
        contentserver.ContentServer.start(Paths.get("stubs"));
    }

    /**
     * Granted before each test so a frame tap downloads without a permission request;
     * aFrameIsDownloadedThenFoundCached revokes it to see that request.
     */
    @Before
    public void photoAccess() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * Polls up to 500 times, idling the main looper and sleeping 20 ms between checks, so
     * background work gets about 10 s to post its results. It then asserts the condition, failing
     * the test if it never held, and idles once more so callbacks posted by the last step also
     * run.
     */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher: the splash hands over to the main screen after its 2 s. */
    static MainActivity startApp() {
        return startAppController().get();
    }

    /**
     * Returns the controller rather than the activity so a test can drive the lifecycle itself, as
     * the test that destroys the screen mid-download does.
     */
    static ActivityController<MainActivity> startAppController() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the clock by 2 s runs the splash's delayed hand-over; the intent it started is
        // then used to build the main activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // setup() runs create, start and resume, so the main screen's fragments exist when it
        // returns.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity()).setup();
        MainActivity main = controller.get();
        // The main screen asks for the notification permission first; the user dismisses that.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        return controller;
    }

    /**
     * The Home tab is the fragment tagged "2".
     */
    static SeparateFrames home(MainActivity main) throws Exception {
        SeparateFrames home = (SeparateFrames) main.getSupportFragmentManager().findFragmentByTag("2");
        // The rows are attached 200 ms after the catalogue arrives.
        waitFor(() -> {
            // Each poll moves the clock forward 200 ms so the delayed attachment can fire; a plain
            // idle only runs tasks already due.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return home.recyclerView.getAdapter() != null;
        });
        return home;
    }

    static RandomFrames allFrames(MainActivity main) throws Exception {
        // The persons tab shows All frames, found afterwards by tag "1"; the idle lets the
        // fragment transaction commit first.
        main.findViewById(R.id.persons).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RandomFrames all = (RandomFrames) main.getSupportFragmentManager().findFragmentByTag("1");
        waitFor(() -> all.recyclerView.getAdapter() != null);
        return all;
    }

    /**
     * Measures and lays out at 1080 by 10000 px so the rows the tests tap get view holders;
     * without a layout pass findViewHolderForAdapterPosition returns null.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        return list;
    }

    /** The row of the Home tab with this position, laid out with its frames. */
    static View row(SeparateFrames home, int position) {
        // The inner circle list is laid out after its parent, since it only exists once the parent
        // row has been bound.
        View row = laidOut(home.recyclerView).findViewHolderForAdapterPosition(position).itemView;
        laidOut(row.findViewById(R.id.circle_recyclerView));
        return row;
    }

    static void tapFrame(RecyclerView list, int position) {
        // Frames in a Home row are circle items tapped through circleImage, while grid and
        // All-frames items use posterImage, so the target is chosen by the list's id.
        laidOut(list).findViewHolderForAdapterPosition(position).itemView.findViewById(
                list.getId() == R.id.circle_recyclerView ? R.id.circleImage : R.id.posterImage).performClick();
    }

    /** Runs a view's animation to its end, as the frames drawn on a phone would. */
    static void endAnimation(View view) {
        // The shortcut tests read the started intent only after this. The animation is initialised
        // and stepped 50 ms at a time until getTransformation reports it finished, then the looper
        // runs what its end posted.
        Animation animation = view.getAnimation();
        animation.initialize(view.getWidth(), view.getHeight(), 100, 100);
        long time = 0;
        while (animation.getTransformation(time, new Transformation())) {
            time += 50;
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Intent started(Activity activity) throws Exception {
        // Peeking leaves the intent queued while waiting; only then is it taken off the queue. The
        // wait is needed because downloads start the next screen from a background result.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static FramesActivity grid(Intent open) {
        // Checking the target first makes a wrong screen fail here instead of as a missing view
        // later.
        assertEquals(FramesActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(FramesActivity.class, open).setup().get();
    }

    static List<Point> points(Intent open, String key) {
        // Decodes a JSON list of Point from a string extra; the tests read the keys "points" and
        // "points2".
        return new Gson().fromJson(open.getStringExtra(key), new TypeToken<List<Point>>() {}.getType());
    }

    static void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the state every offline check in these tests runs under, and it
        // stays so until the test ends.
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    static byte[] served(String path) throws Exception {
        // The bytes a path is served with, used as the expected contents of a downloaded frame
        // and, through their length, as the size a finished download must reach.
        return Files.readAllBytes(Paths.get("stubs/content/storage.example/loveframes", path));
    }

    @Test
    public void homeShowsEveryCategoryOfTheCatalogueInRows() throws Exception {
        SeparateFrames home = home(startApp());
        ParentRecyclerViewAdapter rows = (ParentRecyclerViewAdapter) home.recyclerView.getAdapter();
        List<String> keys = new ArrayList<>();
        // Each row is one catalogue category carrying two frames, kept in catalogue order.
        for (Object row : rows.items) {
            keys.add(((CircleFrames_Pojo) row).getCatagories());
            assertEquals(2, ((CircleFrames_Pojo) row).getFrames().size());
        }
        assertEquals(Arrays.asList("single", "dual", "triple", "templates", "pip", "locket", "rings", "cups"), keys);
        // Position 1 is dual; its heading is the capitalised key and its inner list shows both
        // frames.
        View dual = row(home, 1);
        assertEquals("Dual", ((TextView) dual.findViewById(R.id.textView)).getText().toString());
        assertEquals(2, ((RecyclerView) dual.findViewById(R.id.circle_recyclerView)).getAdapter().getItemCount());
        // One point list per photo slot, index i belonging to frame i.
        assertEquals(250, (int) home.dualFramePojo.getPoints2().get(1).getLeft());
        // Triple keeps a third list, getPoints3, for its third slot, with one entry for each of
        // its two frames.
        assertEquals(173, (int) home.tripleFramePojo.getPoints2().get(0).getLeft());
        assertEquals(2, home.tripleFramePojo.getPoints3().size());
    }

    @Test
    public void everyCategoryOfHomeOpensItsGridAndBackClosesIt() throws Exception {
        MainActivity main = startApp();
        SeparateFrames home = home(main);
        String[] titles = {"Single Frames", "Dual Frames", "Triple Frames", "Templates Frames", "Pip Frames",
                "Locket Frames", "Rings Frames", "Cups Frames"};
        // Each of the eight categories, in row order, opens FramesActivity titled with its name
        // and showing its two frames; back finishes the grid before the next row is tried.
        for (int i = 0; i < titles.length; i++) {
            row(home, i).findViewById(R.id.forward_arrow).performClick();
            FramesActivity grid = grid(shadowOf(main).getNextStartedActivity());
            assertEquals(titles[i], grid.titleText.getText().toString());
            assertEquals(2, grid.recyclerView.getAdapter().getItemCount());
            grid.findViewById(R.id.back).performClick();
            assertTrue(grid.isFinishing());
        }
        // The Templates and PIP shortcuts open the same grids; PIP hands its points over as Points.
        View pip = main.findViewById(R.id.pip);
        pip.performClick();
        endAnimation(pip);
        // Taking the intent off the queue leaves it empty, so each later getNextStartedActivity
        // sees only the latest click's intent.
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(90, (int) points(open, "points").get(0).getLeft());
        assertEquals("Pip Frames", grid(open).titleText.getText().toString());
        View templates = main.findViewById(R.id.templates);
        templates.performClick();
        endAnimation(templates);
        assertEquals("Templates Frames", grid(shadowOf(main).getNextStartedActivity()).titleText.getText().toString());
    }

    @Test
    public void homeShortcutsOpenThePickerLoveCalculatorAndQuotes() throws Exception {
        MainActivity main = startApp();
        home(main);
        int[] buttons = {R.id.photo_collage, R.id.edit, R.id.love_cal, R.id.quotes};
        String[] targets = {GalleryActivity.class.getName(), GalleryActivity.class.getName(),
                CalculateChooseActivity.class.getName(), QuotesActivity.class.getName()};
        // Only the two gallery shortcuts pass a cate extra; the calculator and quotes intents
        // carry none, so getStringExtra returns null.
        String[] categories = {"photoCollage", "edit", null, null};
        for (int i = 0; i < buttons.length; i++) {
            View button = main.findViewById(buttons[i]);
            button.performClick();
            // The intent is read only after the click animation has run to its end.
            endAnimation(button);
            Intent open = shadowOf(main).getNextStartedActivity();
            assertEquals(targets[i], open.getComponent().getClassName());
            assertEquals(categories[i], open.getStringExtra("cate"));
        }
    }

    @Test
    public void allFramesTabShowsEveryFrameShuffledAndRefreshReshuffles() throws Exception {
        MainActivity main = startApp();
        RandomFrames all = allFrames(main);
        List<String> before = new ArrayList<>();
        for (CategoryItem item : all.allItems) {
            // Category plus id names each frame, so "templates" with id 0 becomes "templates0" and
            // frames of different categories stay distinct.
            before.add(item.getCategory() + item.getId());
        }
        assertEquals(14, before.size());
        // Templates frames are part of this list as well, two of them.
        assertEquals(2, before.stream().filter(s -> s.startsWith("templates")).count());
        RecyclerView.Adapter<?> shown = all.recyclerView.getAdapter();

        // The refresh listener is a private field of SwipeRefreshLayout, so it is read by
        // reflection and called directly, as a pull would call it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(all.swipeRefresh)).onRefresh();
        List<String> after = new ArrayList<>();
        for (CategoryItem item : all.allItems) {
            after.add(item.getCategory() + item.getId());
        }
        // Refresh must give a new adapter and a new order over the same set of frames, and leave
        // the spinner stopped.
        assertNotEquals(shown, all.recyclerView.getAdapter());
        assertNotEquals(before, after);
        assertEquals(new java.util.HashSet<>(before), new java.util.HashSet<>(after));
        assertFalse(all.swipeRefresh.isRefreshing());

        // A new view of the same fragment loads the catalogue again without doubling it.
        main.getSupportFragmentManager().beginTransaction().detach(all).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(all).commitNow();
        waitFor(() -> all.recyclerView.getAdapter() != null);
        assertEquals(14, all.allItems.size());
    }

    @Test
    public void aFrameIsDownloadedThenFoundCached() throws Exception {
        // Denied here so the tap has to ask for photo access before downloading.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        MainActivity main = startApp();
        SeparateFrames home = home(main);
        tapFrame(row(home, 0).findViewById(R.id.circle_recyclerView), 1);
        // Photo access is asked for first; the download starts once it is granted.
        assertEquals(Arrays.asList(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED),
                Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // The request is delivered as a started activity; returning its result with the grant in
        // place lets the download begin.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK, null);
        Intent open = started(main);
        assertEquals(GalleryActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("multi", open.getStringExtra("type"));
        assertEquals("single", open.getStringExtra("cate"));
        // pos is the frame's index in the row, 1 for the second frame, while its file is numbered
        // one higher, 2.png.
        assertEquals(1, open.getIntExtra("pos", -1));
        assertEquals(40, (int) points(open, "points").get(1).getLeft());
        assertEquals(SERVER + "frames/single/2.png", open.getStringArrayListExtra("frames").get(1));
        // The download lands under Love/SingleFrame in the app's files folder, byte for byte as
        // served.
        File frame = new File(main.getFilesDir(), "Love/SingleFrame/2.png");
        assertArrayEquals(served("frames/single/2.png"), Files.readAllBytes(frame.toPath()));

        // Offline, the same tap opens the picker from the cached frame.
        offline();
        // The last dialog seen before the offline tap; assertSame below shows the cached path
        // raised no new dialog, neither for a download nor for a lost connection.
        Dialog download = ShadowDialog.getLatestDialog();
        tapFrame(row(home, 0).findViewById(R.id.circle_recyclerView), 1);
        assertEquals(GalleryActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertSame(download, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aFrameDownloadEndingAfterTheScreenIsGoneOpensNothing() throws Exception {
        ActivityController<MainActivity> controller = startAppController();
        MainActivity main = controller.get();
        SeparateFrames home = home(main);
        RandomFrames all = allFrames(main);
        int position = 0;
        // All frames is shuffled, so single frame 0 is searched for; it downloads 1.png while the
        // Home tap fetches 2.png.
        while (!(all.allItems.get(position).getCategory().equals("single") && all.allItems.get(position).getId() == 0)) {
            position++;
        }
        // Both tabs start a download, and the screen is closed before either ends.
        tapFrame(all.recyclerView, position);
        tapFrame(row(home, 0).findViewById(R.id.circle_recyclerView), 1);
        // The screen is destroyed while both downloads are still running.
        controller.pause().stop().destroy();
        File first = new File(main.getFilesDir(), "Love/SingleFrame/1.png"), second = new File(main.getFilesDir(), "Love/SingleFrame/2.png");
        long firstSize = served("frames/single/1.png").length, secondSize = served("frames/single/2.png").length;
        // Both files reaching their full served length shows both downloads ran to the end.
        waitFor(() -> first.length() == firstSize && second.length() == secondSize);
        // About half a second more, 25 turns of 20 ms, gives any late callback the chance to start
        // a screen before none is asserted.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void homeHandsTheEditorFourMarginsForEachSlot() throws Exception {
        MainActivity main = startApp();
        tapFrame(row(home(main), 1).findViewById(R.id.circle_recyclerView), 0);
        Intent open = started(main);
        assertEquals("dual", open.getStringExtra("cate"));
        Point first = points(open, "points").get(0), second = points(open, "points2").get(0);
        // Each slot's Point carries left, top, right and bottom; the second slot mirrors the
        // first, with left and right swapped.
        assertEquals(Arrays.asList(30, 60, 250, 100), Arrays.asList(first.getLeft(), first.getTop(), first.getRight(), first.getBottom()));
        assertEquals(Arrays.asList(250, 60, 30, 100), Arrays.asList(second.getLeft(), second.getTop(), second.getRight(), second.getBottom()));
    }

    @Test
    public void aTemplatePackIsUnpackedWhereTheEditorReadsIt() throws Exception {
        MainActivity main = startApp();
        // Row 3 is the templates category.
        row(home(main), 3).findViewById(R.id.forward_arrow).performClick();
        FramesActivity grid = grid(shadowOf(main).getNextStartedActivity());
        tapFrame(grid.recyclerView, 1);
        Intent open = started(grid);
        assertEquals("templates", open.getStringExtra("cate"));
        assertEquals(1, open.getIntExtra("pos", -1));
        // Frame position 1 is pack 2: its zip is kept as templates2.zip in the files folder and
        // unpacked into Love/TemplatesFrame/2, with file names carrying the same number.
        assertTrue(new File(grid.getFilesDir(), "Love/TemplatesFrame/2/bg2.jpg").exists());
        assertTrue(new File(grid.getFilesDir(), "Love/TemplatesFrame/2/fg2.png").exists());
        assertTrue(new File(grid.getFilesDir(), "templates2.zip").exists());
    }

    @Test
    public void aPipPackFromHomeIsUnpackedBeforeThePickerOpens() throws Exception {
        MainActivity main = startApp();
        // Row 4 is pip; frame 0 is unpacked into Love/Pip/1 before the picker is started.
        tapFrame(row(home(main), 4).findViewById(R.id.circle_recyclerView), 0);
        Intent open = started(main);
        assertEquals("pip", open.getStringExtra("cate"));
        assertEquals(90, (int) points(open, "points").get(0).getTop());
        assertTrue(new File(main.getFilesDir(), "Love/Pip/1/pip.png").exists());
        assertTrue(new File(main.getFilesDir(), "Love/Pip/1/mask.png").exists());
    }

    @Test
    public void aTemplateFromAllFramesUsesTheSameMarkerAndFolder() throws Exception {
        MainActivity main = startApp();
        RandomFrames all = allFrames(main);
        int position = 0;
        // Templates frame 0, searched for because the list is shuffled.
        while (!(all.allItems.get(position).getCategory().equals("templates") && all.allItems.get(position).getId() == 0)) {
            position++;
        }
        tapFrame(all.recyclerView, position);
        Intent open = started(main);
        assertEquals("templates", open.getStringExtra("cate"));
        assertEquals(0, open.getIntExtra("pos", -1));
        // A template opened from All frames ends up in the same folder and under the same zip name
        // as one opened from Home.
        assertTrue(new File(main.getFilesDir(), "Love/TemplatesFrame/1/bg1.jpg").exists());
        assertTrue(new File(main.getFilesDir(), "templates1.zip").exists());

        // A new download over a picture left from before opens the picker once.
        new File(main.getFilesDir(), "templates1.zip").delete();
        new File(main.getFilesDir(), "Love/TemplatesFrame/1/bg1.jpg").delete();
        tapFrame(all.recyclerView, position);
        started(main);
        // Extra looper turns give a second picker start the chance to appear; none may.
        for (int i = 0; i < 25; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void offlineATapOnAFrameShowsTheCheckInternetDialog() throws Exception {
        MainActivity main = startApp();
        row(home(main), 1).findViewById(R.id.forward_arrow).performClick();
        FramesActivity grid = grid(shadowOf(main).getNextStartedActivity());
        // Going offline after the grid has opened, so only the frame tap meets the missing
        // network.
        offline();
        tapFrame(grid.recyclerView, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's yes button closes it without starting a screen or writing the frame.
        dialog.findViewById(R.id.btn_yes).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(grid).getNextStartedActivity());
        assertFalse(new File(grid.getFilesDir(), "Love/DualFrame/1.png").exists());
    }

    @Test
    public void aFailedDownloadShowsItsToastAndLeavesTheScreenUsable() throws Exception {
        // A grid built by hand: frame 1 is served and frame 9 is not, so one tap succeeds and the
        // other fails.
        Intent open = new Intent(RuntimeEnvironment.getApplication(), FramesActivity.class)
                .putExtra("catagory", "single")
                .putExtra("points", "[{\"left\":1,\"top\":2,\"right\":3,\"bottom\":4}]")
                .putStringArrayListExtra("thumbs", new ArrayList<>(Arrays.asList(SERVER + "thumbs/single/1.png", SERVER + "thumbs/single/2.png")))
                .putStringArrayListExtra("frames", new ArrayList<>(Arrays.asList(SERVER + "frames/single/1.png", SERVER + "frames/single/9.png")));
        FramesActivity grid = grid(open);
        tapFrame(grid.recyclerView, 0);
        // The first download completes and starts the picker, leaving 1.png cached.
        started(grid);
        tapFrame(grid.recyclerView, 1);
        // The failed download ends with this toast, and the progress dialog is dismissed.
        waitFor(() -> "Poor Internet Connection".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new File(grid.getFilesDir(), "Love/SingleFrame/9.png").exists());
        // The frame downloaded before stays cached.
        assertTrue(new File(grid.getFilesDir(), "Love/SingleFrame/1.png").exists());

        // A missing pack closes its dialog too.
        open.putExtra("catagory", "templates").putStringArrayListExtra("frames",
                new ArrayList<>(Arrays.asList(SERVER + "zips/templates/9.zip")));
        // The same intent, now with catagory templates and a one-pack list, opens a second grid
        // whose only pack is not served.
        FramesActivity templates = grid(open);
        tapFrame(templates.recyclerView, 0);
        waitFor(() -> "Failed to download ZIP file".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(templates).getNextStartedActivity());
    }
}
