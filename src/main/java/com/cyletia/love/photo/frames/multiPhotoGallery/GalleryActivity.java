/*
 * Lets the user pick photos from the device: onCreate reads the caller's extras, sets the pick
 * limit and hands everything to a GalleryView that lists and selects the images. On Android 14 and
 * later it also handles partial media access, showing permission buttons while READ_MEDIA_IMAGES
 * is missing. New access is picked up either in the launcher callback or, after a trip to app
 * settings, in onResume via permissionPending, and both paths refresh the view through loadPhotos.
 */
package com.cyletia.love.photo.frames.multiPhotoGallery;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.frames.FrameDialogDispatcher;
import com.cyletia.love.photo.frames.hlistview.widget.HListView;

import java.util.ArrayList;
import java.util.Map;

public class GalleryActivity extends AppCompatActivity {
    private GalleryView mGalleryPhoto;
    private TextView selected_img_count;
    private TextView textViewCounter;
    /**
     * Pick limit passed to GalleryView; a "max" extra wins, otherwise the category sets the
     * default.
     */
    public int max;
    public static int count;
    public int finish;
    /**
     * True when access was missing at start on Android 14+, so onResume checks again; cleared
     * after the first check that finds it granted.
     */
    public boolean permissionPending = false;

    /**
     * Reloads the albums and photos on the gallery view first, then closes the screen only if
     * finish holds -1. onCreate sets finish to 0.
     */
    private void loadPhotos() {

        mGalleryPhoto.refreshAll();
        if (this.finish == -1) {
            finish();
        }
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 is RESULT_OK; with exactly one entry in GalleryView.listgallery this screen passes
        // RESULT_OK with an empty intent on to its caller and closes.
        if (i2 == -1 && GalleryView.listgallery.size() == 1) {
            setResult(-1, new Intent());
            finish();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.grid_collage_gallery);
        System.out.println("NNN   daya");

        findViewById(R.id.back).setOnClickListener(new GalleryClickListener(this, 0));

        HListView hListView = findViewById(R.id.hListView1);
        LinearLayout linearLayout = findViewById(R.id.layoutGalleryPhoto);
        LinearLayout linearLayout2 = findViewById(R.id.toolbar_grid);


        textViewCounter = (TextView) findViewById(R.id.textview_photo_counter);

        System.out.println("sss " + getIntent().getBooleanExtra("multi_selection", false));
        // These extras pass unchanged to GalleryView; absent ones arrive as 0 or null.
        int pos = getIntent().getIntExtra("pos", 0);
        String stringExtra = getIntent().getStringExtra("cate");
        String stringExtra2 = getIntent().getStringExtra("photos");
        System.out.println("NNN  pht   " + stringExtra2);
        String stringExtra3 = getIntent().getStringExtra("points");
        String stringExtra4 = getIntent().getStringExtra("points2");
        String stringExtra5 = getIntent().getStringExtra("points3");
        ArrayList<String> stringArrayListExtra = getIntent().getStringArrayListExtra("thumbs");
        ArrayList<String> stringArrayListExtra2 = getIntent().getStringArrayListExtra("frames");

        // A missing "cate" throws NullPointerException here. Example: "photoCollage" without "max"
        // gives 9, "dual" gives 2; an unlisted category leaves max at 0.
        switch (stringExtra) {
            case "photoCollage":
                this.max = getIntent().getIntExtra("max", 9);
                break;
            case "dual":
                this.max = getIntent().getIntExtra("max", 2);
                break;
            case "triple":
                this.max = getIntent().getIntExtra("max", 3);
                break;
            case "locket":
            case "rings":
            case "cups":
                this.max = getIntent().getIntExtra("max", 2);
                break;
            case "singleCollage":
            case "templates":
            case "pip":
            case "individual":
            case "single":
            case "edit":
                this.max = getIntent().getIntExtra("max", 1);
                break;
        }
        String stringExtra6 = getIntent().getStringExtra("type");
        selected_img_count = (TextView) findViewById(R.id.selected_img_count);
        finish = 0;

        // Registration must happen before the activity starts, which is why it sits in onCreate.
        ActivityResultLauncher<String[]> permissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> onPermissionsResult(this, result));

        // Before Android 14 this block is skipped, so the buttons get no click handlers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) != PackageManager.PERMISSION_GRANTED) {
                permissionPending = true;
                findViewById(R.id.permission_buttons).setVisibility(View.VISIBLE);
            }

            findViewById(R.id.more_photos).setOnClickListener(new MultiTargetClickListener(permissionLauncher, 0));
            findViewById(R.id.all_photos).setOnClickListener(new GalleryClickListener(this, 1));
        }

        // Built after max is settled; loadPhotos later refreshes this instance.
        mGalleryPhoto = new GalleryView(this, linearLayout, hListView, linearLayout2, this.max, stringExtra6, pos, stringExtra, stringExtra3, stringExtra4, stringExtra5, stringExtra2, stringArrayListExtra, stringArrayListExtra2);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Back closes the screen and returns true to consume the key.
        if (i != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(i, keyEvent);
        }
        finish();
        return true;
    }

    /**
     * Shows the selection count on both labels, e.g. 3 gives "Next(3)" and " Selected Images (3)".
     */
    public void onPhotoSelection(int i) {
        this.textViewCounter.setText("Next(" + i + ")");
        this.selected_img_count.setText(" Selected Images (" + i + ")");
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Acts only when access was missing at start and is now granted, as after returning from
        // settings; clearing the flag stops repeat reloads.
        if (permissionPending && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
            findViewById(R.id.permission_buttons).setVisibility(View.GONE);
            loadPhotos();
            permissionPending = false;
        }
    }

    public static void onBackButtonClick(GalleryActivity activity, View view) {
        activity.finish();
    }

    public static void onMorePhotosClick(ActivityResultLauncher<String[]> launcher, View view) {
        // Requests full image access together with the user-selected-photos permission, so the
        // system can offer choosing only some photos.
        launcher.launch(new String[]{Manifest.permission.READ_MEDIA_IMAGES, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"});
    }

    public static void onPermissionsResult(GalleryActivity activity, Map<String, Boolean> result) {
        // Buttons hide only on full access, but the reload runs regardless, so photos from a
        // partial grant still appear.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
            activity.findViewById(R.id.permission_buttons).setVisibility(View.GONE);
        }
        activity.loadPhotos();
    }

    public static void onCancelClick(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    public static void onAllPhotosClick(GalleryActivity activity, View view) {
        // On Allow, opens this app's details page in system settings; onResume picks up a new
        // grant when permissionPending is set.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("To Access All Photos");
        builder.setMessage("Go to Settings.\nSelect Photos and Video Permission.\nSelect Always allow all option");

        builder.setPositiveButton("Allow", (dialogInterface, i) -> {
            dialogInterface.dismiss();
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            activity.startActivity(intent);
        });

        builder.setNegativeButton("Cancel", new FrameDialogDispatcher(18));
        builder.show();
    }

}
