/*
 * Drives the photo picker under Robolectric against a fake media table of one-colour photos, then
 * checks what the grid shows, which editor it starts, which extras it passes on, and what it hands
 * back. Each test builds a launch intent and opens the activity through open(), which can grant
 * full image access and then polls until the grid is filled. Tests then act through tap(), next()
 * and the strip of selected photos. Work posted to the main looper runs only when a helper idles
 * it, so each helper ends with an idle.
 */
package com.cyletia.love.photo.frames.multiPhotoGallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.frames.DualFrameActivity;
import com.cyletia.love.photo.frames.frames.SingleFrameActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    /**
     * Filled by photos() in row order, so index 0 is the red photo, 1 the green and 2 the blue.
     * JUnit makes a new test instance for each test, so the list starts empty every time.
     */
    private final ArrayList<String> paths = new ArrayList<>();

    @Before
    public void photos() throws Exception {
        // ROWS is static and outlives a test, so it is cleared first. Otherwise rows from earlier
        // tests would stay and the count of 3 would fail. Clearing also restarts file names at
        // Camera0.png.
        TestMedia.ROWS.clear();
        // Registers the provider under the MediaStore authority "media", so the picker's image
        // queries reach the TestMedia rows.
        Robolectric.setupContentProvider(TestMedia.class, "media");
        for (int color : new int[]{Color.RED, Color.GREEN, Color.BLUE}) {
            // All three photos share the album "Camera", so they fall in one bucket and one grid.
            paths.add(TestMedia.addPhoto(RuntimeEnvironment.getApplication().getCacheDir(), "Camera", color));
        }
    }

    /** The picker as the catalogue opens it for a frame of category cate. */
    private static Intent frameIntent(String cate) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class);
        // The dual test checks that pos, cate, points and points2 reach the editor unchanged.
        intent.putExtra("type", "multi").putExtra("cate", cate).putExtra("pos", 3);
        intent.putExtra("points", "[{\"left\":1}]").putExtra("points2", "[{\"left\":2}]");
        intent.putStringArrayListExtra("thumbs", new ArrayList<>(Arrays.asList("t1", "t2")));
        intent.putStringArrayListExtra("frames", new ArrayList<>(Arrays.asList("f1", "f2")));
        return intent;
    }

    /**
     * With fullAccess false, READ_MEDIA_IMAGES stays ungranted; the partial-access test relies on
     * this to see the permission buttons. setup() takes the activity through create, start and
     * resume.
     */
    private static GalleryActivity open(Intent intent, boolean fullAccess) throws Exception {
        if (fullAccess) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        }
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class, intent).setup().get();
        waitForGrid(activity);
        return activity;
    }

    /** The album's photos are read on a worker thread and bound on the main one. */
    private static void waitForGrid(GalleryActivity activity) throws Exception {
        GridView grid = activity.findViewById(R.id.gridGallery);
        // Polls at most 200 times, about 10 ms apart (roughly two seconds), until an adapter
        // exists and holds an item. The sleep gives the loading thread time, and idle() runs the
        // main-thread post that binds the result. If it times out it returns quietly, and the
        // caller's count assertion fails instead.
        for (int i = 0; i < 200 && (grid.getAdapter() == null || grid.getAdapter().getCount() == 0); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void tap(GalleryActivity activity, int position) {
        GridView grid = activity.findViewById(R.id.gridGallery);
        // No item view is passed, so the click relies on position alone; the id is set to the same
        // value.
        grid.performItemClick(null, position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ViewGroup strip(GalleryActivity activity) {
        // The first child of hListView1 holds one child per selected photo, so its child count
        // equals the selection size.
        return (ViewGroup) ((ViewGroup) activity.findViewById(R.id.hListView1)).getChildAt(0);
    }

    private static void next(GalleryActivity activity) {
        activity.findViewById(R.id.next).performClick();
        // Moves the main looper's clock on by one second, so work the click posts with a delay of
        // up to that long also runs before the assertions.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void pickedPhotosGoToTheDualEditorWithItsExtras() throws Exception {
        GalleryActivity activity = open(frameIntent("dual"), true);
        assertEquals(3, ((GridView) activity.findViewById(R.id.gridGallery)).getAdapter().getCount());
        tap(activity, 2);
        tap(activity, 0);
        assertEquals("Next(2)", ((TextView) activity.findViewById(R.id.textview_photo_counter)).getText().toString());
        assertEquals(2, strip(activity).getChildCount());

        next(activity);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(DualFrameActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Arrays.asList(paths.get(2), paths.get(0)), editor.getStringArrayListExtra("values"));
        assertEquals(3, editor.getIntExtra("pos", 0));
        assertEquals("dual", editor.getStringExtra("cate"));
        assertEquals("[{\"left\":1}]", editor.getStringExtra("points"));
        assertEquals("[{\"left\":2}]", editor.getStringExtra("points2"));
        assertEquals(Arrays.asList("t1", "t2"), editor.getStringArrayListExtra("thumbs"));
        assertEquals(Arrays.asList("f1", "f2"), editor.getStringArrayListExtra("frames"));
        // After starting the editor, the picker also sets RESULT_OK and finishes itself.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aVolumeKeyKeepsThePickerOpenAndBackClosesIt() throws Exception {
        GalleryActivity activity = open(frameIntent("dual"), true);
        // Volume-up must not count as back; only KEYCODE_BACK finishes the picker.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
        assertFalse(activity.isFinishing());
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aOnePhotoFrameOpensOnTheFirstTap() throws Exception {
        // With category "single", one tap starts SingleFrameActivity at once, without pressing
        // next.
        GalleryActivity activity = open(frameIntent("single"), true);
        tap(activity, 1);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(SingleFrameActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Arrays.asList(paths.get(1)), editor.getStringArrayListExtra("values"));
        assertEquals("[{\"left\":1}]", editor.getStringExtra("points"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theCapRefusesMorePhotosAndAStripTapRemovesOne() throws Exception {
        GalleryActivity activity = open(frameIntent("dual"), true);
        tap(activity, 0);
        tap(activity, 1);
        // The dual frame caps the selection at 2, so this third tap is refused with a toast and
        // the strip keeps two photos.
        tap(activity, 2);
        assertEquals("Maximum 2 photos can be selected.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, strip(activity).getChildCount());

        // Tapping a strip entry removes it: the strip drops to 1 and the counter text drops to
        // "Next(1)".
        strip(activity).getChildAt(0).performClick();
        assertEquals(1, strip(activity).getChildCount());
        assertEquals("Next(1)", ((TextView) activity.findViewById(R.id.textview_photo_counter)).getText().toString());
        // With one photo a dual frame cannot go on: a toast asks for two, and no activity is
        // started.
        next(activity);
        assertEquals("select two images", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void asAReplacePhotoPickerItHandsThePickBack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GalleryActivity.class);
        // With the "photos" extra and no frame extras, the picker replaces one photo. A single tap
        // returns the pick instead of opening an editor.
        intent.putExtra("type", "multi").putExtra("cate", "individual").putExtra("photos", "dualphoto");
        GalleryActivity activity = open(intent, true);
        tap(activity, 1);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        // The pick is read from GalleryView's static fields, listgallery2 and
        // individualStringImage, not from the result intent.
        assertEquals(Arrays.asList(paths.get(1)), GalleryView.listgallery2);
        assertEquals(paths.get(1), GalleryView.individualStringImage);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** The album named camera opens first, else the largest; tapping an album shows its photos. */
    @Test
    public void theFirstAlbumIsTheCameraOrElseTheLargest() throws Exception {
        // Replaces the three Camera photos from photos(), so only the albums added here exist.
        TestMedia.ROWS.clear();
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        TestMedia.addPhoto(dir, "Trips", Color.RED);
        TestMedia.addPhoto(dir, "Party", Color.GREEN);
        // With no camera album, Party (2 photos) outranks Trips (1), so the grid opens with 2
        // photos.
        TestMedia.addPhoto(dir, "Party", Color.BLUE);
        GalleryActivity activity = open(frameIntent("dual"), true);
        GridView grid = activity.findViewById(R.id.gridGallery);
        assertEquals(2, grid.getAdapter().getCount());

        ListView albums = activity.findViewById(R.id.listViewImage);
        // Album position 0 is the one-photo album, as the wait below expects the grid to drop to
        // 1.
        albums.performItemClick(null, 0, 0);
        // The adapter is already non-empty here, so waitForGrid would return at once. This loop
        // waits for the count to change to 1 instead.
        for (int i = 0; i < 200 && grid.getAdapter().getCount() != 1; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, grid.getAdapter().getCount());
        assertTrue(((GalleryView.Album) albums.getAdapter().getItem(0)).isSelected());

        // A one-photo album named camera is added; it must open first even though Party still has
        // two photos.
        String camera = TestMedia.addPhoto(dir, "camera", Color.BLACK);
        // A second picker is opened so that its first load sees the new album.
        activity = open(frameIntent("dual"), true);
        grid = activity.findViewById(R.id.gridGallery);
        assertEquals(1, grid.getAdapter().getCount());
        // The single grid entry must be the camera photo's own path, read from the adapter's
        // imagePaths.
        assertEquals(camera, ((GalleryView.GridAdapter) grid.getAdapter()).imagePaths.get(0));
    }

    @Test
    public void withPartialAccessTheButtonsAskAgainAndReload() throws Exception {
        GalleryActivity activity = open(frameIntent("dual"), false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.permission_buttons).getVisibility());

        activity.findViewById(R.id.more_photos).performClick();
        // more_photos asks for both full and user-selected image access in one request.
        String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        assertEquals(Arrays.asList(Manifest.permission.READ_MEDIA_IMAGES, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"), Arrays.asList(asked));
        // Robolectric does not deliver the answer itself. The permissions are granted first, then
        // the callback is called by hand with the recorded request code.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitForGrid(activity);
        // Once full access is granted, the buttons hide and the reload shows all three photos.
        assertEquals(View.GONE, activity.findViewById(R.id.permission_buttons).getVisibility());
        assertEquals(3, ((GridView) activity.findViewById(R.id.gridGallery)).getAdapter().getCount());

        activity.findViewById(R.id.all_photos).performClick();
        // all_photos opens a dialog; its positive button starts the system screen with this app's
        // details.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
    }
}
