/*
 * Exercises the Creations tab and ShareActivity with real JPEG files written into a LoveFrames
 * subfolder of the public Pictures folder. save() writes a picture with a chosen modification
 * time, openCreations and showAgain reach the tab and wait for its adapter, and openFirst taps the
 * first tile and builds the share screen from the intent that tap started. Each test launches the
 * app through StartJobsTest.startApp, and externalStorage runs before it to put Pictures under the
 * external storage root and empty FileProvider's cached roots. The tests then check the sent
 * intents, the delete dialog's result and the files left on disk.
 */
package com.cyletia.love.photo.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.love.photo.frames.adapters.CreationsAdapter;
import com.cyletia.love.photo.frames.fragments.Creations;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/** The Creations tab, the share screen and deleting a creation. */
@RunWith(RobolectricTestRunner.class)
public class CreationsShareTest {

    /**
     * On a phone the public Pictures folder lies inside the external storage that FileProvider's external-path
     * names; Robolectric keeps the two apart, and FileProvider keeps its roots from an earlier test.
     */
    @Before
    public void externalStorage() throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        ShadowEnvironment.setExternalStorageDirectory(pictures.getParentFile().toPath());
        // sCache is FileProvider's private static map of roots; clearing it makes the next URI be
        // built against the storage directory set just above.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /**
     * An 8 by 8 JPEG at quality 90 gives the tab a real picture to list; the modification time is
     * set after the stream closes so the write does not replace it, and the tests order creations
     * by that time.
     */
    static File save(String name, long modified) throws Exception {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LoveFrames");
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(modified);
        return file;
    }

    /**
     * Tag "3" is the Creations fragment; a non-null adapter is taken as the sign its folder has
     * been read.
     */
    static Creations openCreations(MainActivity main) throws Exception {
        main.findViewById(R.id.settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Creations creations = (Creations) main.getSupportFragmentManager().findFragmentByTag("3");
        StartJobsTest.waitFor(() -> creations.creationsAdapter != null);
        return creations;
    }

    /**
     * Switching to Home and back makes the tab build a new adapter; the old one is kept so the
     * wait ends only once it has been replaced.
     */
    static Creations showAgain(MainActivity main, Creations creations) throws Exception {
        CreationsAdapter old = creations.creationsAdapter;
        main.findViewById(R.id.homes).performClick();
        main.findViewById(R.id.settings).performClick();
        StartJobsTest.waitFor(() -> creations.creationsAdapter != old);
        return creations;
    }

    /** Opens the first creation in the share screen, as a tap on it does. */
    static ShareActivity openFirst(MainActivity main, Creations creations) {
        // Measured and laid out at 1080 by 1920 so position 0 has a view holder to tap.
        RecyclerView grid = creations.getView().findViewById(R.id.creationRecyclerview);
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.posterImage).performClick();
        // The tap only queues an intent; building the share screen from it gives that screen the
        // extras the tab sent.
        Intent open = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ShareActivity.class, open).setup().get();
    }

    @Test
    public void creationsListsSavedPicturesNewestFirst() throws Exception {
        File older = save("frame_1.jpg", 1_000_000L);
        File newer = save("frame_2.jpg", 2_000_000L);
        MainActivity main = StartJobsTest.startApp().get();
        Creations creations = openCreations(main);
        // The newest modification time comes first, the older one second.
        assertEquals(newer.getAbsolutePath(), creations.creationsAdapter.imagePaths.get(0));
        assertEquals(older.getAbsolutePath(), creations.creationsAdapter.imagePaths.get(1));

        // A picture saved while the tab is open is listed first once the tab is shown again.
        File latest = save("frame_3.jpg", 3_000_000L);
        showAgain(main, creations);
        assertEquals(3, creations.creationsAdapter.getItemCount());
        assertEquals(latest.getAbsolutePath(), creations.creationsAdapter.imagePaths.get(0));

        ShareActivity share = openFirst(main, creations);
        // The tab passes the absolute path as uri and delete true, so the share screen offers
        // deleting.
        assertEquals(latest.getAbsolutePath(), share.getIntent().getStringExtra("uri"));
        assertTrue(share.getIntent().getBooleanExtra("delete", false));
    }

    @Test
    public void emptyFolderShowsTheNoCreationPicture() throws Exception {
        MainActivity main = StartJobsTest.startApp().get();
        main.findViewById(R.id.settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Creations creations = (Creations) main.getSupportFragmentManager().findFragmentByTag("3");
        // No picture is saved, so the folder is empty and the poll ends when the placeholder view
        // is shown.
        StartJobsTest.waitFor(() -> creations.noCreationView.isShown());
    }

    @Test
    public void shareSendsThePictureToAnInstalledAppOrTheChooser() throws Exception {
        File picture = save("frame_1.jpg", 1_000_000L);
        // A package installed under this name makes that share target count as present; no package
        // is installed for the target whose button later only shows a toast.
        PackageInfo whatsapp = new PackageInfo();
        whatsapp.packageName = "com.whatsapp";
        MainActivity main = StartJobsTest.startApp().get();
        shadowOf(main.getPackageManager()).installPackage(whatsapp);
        ShareActivity share = openFirst(main, openCreations(main));

        share.findViewById(R.id.whatsapp_layout).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.whatsapp", sent.getPackage());
        // The picture goes out as a content URI under the app's FileProvider authority, with read
        // permission granted to the receiver, rather than as a file path.
        Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.cyletia.love.photo.frames.fileprovider", stream.getAuthority());
        assertTrue((sent.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        share.findViewById(R.id.more_layout).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent carrying the same stream URI.
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(stream, inner.getParcelableExtra(Intent.EXTRA_STREAM));

        share.findViewById(R.id.instagram_layout).performClick();
        assertEquals("Instagram is not currently installed on your phone", ShadowToast.getTextOfLatestToast());
        // None of the share buttons removes the picture.
        assertTrue(picture.exists());
    }

    @Test
    public void deleteAsksThenRemovesTheFileAndCreationsShowsOneFewer() throws Exception {
        save("frame_1.jpg", 1_000_000L);
        // doomed is the newer file, so it is the first creation and the one the share screen
        // opens.
        File doomed = save("frame_2.jpg", 2_000_000L);
        MainActivity main = StartJobsTest.startApp().get();
        Creations creations = openCreations(main);
        ShareActivity share = openFirst(main, creations);
        Intent asked = share.getIntent();

        share.findViewById(R.id.ic_delete).performClick();
        // The clock is moved a second forward before the dialog is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No closes the dialog and keeps the file.
        dialog.findViewById(R.id.btnNoDialog).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(doomed.exists());

        share.findViewById(R.id.ic_delete).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnYesDialog).performClick();
        assertFalse(doomed.exists());
        assertTrue(share.isFinishing());
        // Yes deletes the file, finishes the screen and hands back RESULT_OK with deleted true.
        assertEquals(Activity.RESULT_OK, shadowOf(share).getResultCode());
        assertTrue(shadowOf(share).getResultIntent().getBooleanExtra("deleted", false));

        CreationsAdapter old = creations.creationsAdapter;
        // The result is delivered to the main activity against the intent that opened the share
        // screen, and the tab rebuilds its list with one picture left.
        shadowOf(main).receiveResult(asked, shadowOf(share).getResultCode(), shadowOf(share).getResultIntent());
        StartJobsTest.waitFor(() -> creations.creationsAdapter != old);
        assertEquals(1, creations.creationsAdapter.getItemCount());
    }

    @Test
    public void homeIconReturnsToTheMainScreen() throws Exception {
        save("frame_1.jpg", 1_000_000L);
        MainActivity main = StartJobsTest.startApp().get();
        ShareActivity share = openFirst(main, openCreations(main));
        share.findViewById(R.id.ic_home).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent home = shadowOf(share).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // CLEAR_TOP returns to an existing main screen and finishes the screens above it.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }
}
