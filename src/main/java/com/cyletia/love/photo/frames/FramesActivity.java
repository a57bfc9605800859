/*
 * Shows a two-column grid of frame thumbnails for one category named in the launching Intent and,
 * when one is tapped, opens GalleryActivity with that frame's position, category and point data. A
 * tap first records the choice in fields (onCategorySelected), then checks the image-access
 * permission that fits the running API level (permissionsForImages), and only then runs
 * passActivity. passActivity looks for the frame files under the app's files directory; if they
 * are missing it downloads a PNG on a single-thread executor or a ZIP on a plain thread and
 * unpacks it, showing a percent dialog. The fields frameType, downloadType, position, categoryKey
 * and the JSON strings carry the choice across these asynchronous steps, so a download must start
 * only after onCategorySelected has filled them in. A banner ad is added when the device is online
 * and consent is given, and it is destroyed in onDestroy.
 */
package com.cyletia.love.photo.frames;

import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.love.photo.frames.adapters.SingleFramesAdapter;
import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryActivity;
import com.cyletia.love.photo.frames.pojo.Point;
import com.cyletia.love.photo.frames.unified.GalaxyAdsUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.framework.common.NetworkUtil;

import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FramesActivity extends AppCompatActivity {

    /**
     * Running byte count for the current download. Each download method resets it to 0 at its
     * start. It is added to on the worker thread and read inside runOnUiThread blocks to work out
     * the percent shown.
     */
    public long downloadedBytes;
    /**
     * Taken from the application singleton when the activity is built. onCreate adds the banner
     * only when its isConsentGiven() returns true.
     */
    public final GalaxyAdsUtils adsUtils = MyApplication.getInstance().getGalaxyAdsUtils();
    /**
     * Lists parsed in onCreate from the Intent extras "points", "points2" and "points3" and handed
     * to the adapter. The adapter passes them back to onCategorySelected for the tapped item.
     */
    public List<Point> pointsData, points3Data, points2Data;
    /**
     * Point lists of the item last tapped, set by onCategorySelected. A category that does not
     * assign a list leaves the value from an earlier tap in place.
     */
    public List<Point> pointsList, points2List, points3List;
    /**
     * JSON forms of the lists above. passActivity writes them before any download starts, and
     * onDownloadFinished and getZipData2 read them after the download ends, so they carry the
     * selection across the background work.
     */
    public String pointsJson, points2Json, points3Json;
    /**
     * Only the folder for the current category is created in onCreate; the rest stay null.
     * fetchFrameFile picks one of these as the parent of the downloaded file according to
     * downloadType.
     */
    public File dualFrameDir, singleFrameDir, tripleFrameDir, locketFrameDir, ringsFrameDir, cupsFrameDir;
    /**
     * File that fetchFrameFile is writing or has written. onDownloadFinished opens the gallery
     * only when it is non-null and exists, and shows a toast otherwise.
     */
    public File currentFrame;
    /**
     * Set by fetchFrameFile once the body has been copied in full, or cleared on any exception.
     * When false the partial file is deleted before the completion callback runs.
     */
    public boolean downloadSucceeded;
    /**
     * Connection used by fetchFrameFile. downloadAndUnzipFile keeps its own local connection and
     * does not touch this field.
     */
    public HttpURLConnection connection;

    // Registered at construction time, before the activity is created
    public final ActivityResultLauncher<String> storagePermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            this::onStoragePermissionResult
    );
    /**
     * Registered at the end of onCreate and launched with both media permissions at once. Its
     * result goes to onPermissionResult.
     */
    public ActivityResultLauncher<String[]> multiPermissionLauncher;

    /**
     * Loaded in onCreate and started on the spinner image of each loading dialog.
     */
    public Animation rotateAnimation;
    public RecyclerView recyclerView;
    public TextView titleText;
    /**
     * Category string from the "catagory" extra. It decides which folder is created and which
     * title is shown.
     */
    public String category;
    /**
     * Set by onCategorySelected: 1 single, 2 dual, 3 triple, 4 templates, 5 locket, 6 rings, 7
     * cups, 8 pip. It selects the branch in passActivity.
     */
    public int frameType;
    /**
     * Numbered differently from frameType: 1 single, 2 dual, 3 triple, 4 locket, 5 rings, 6 cups.
     * For example a locket tap gives frameType 5 and downloadType 4. It selects the folder in
     * fetchFrameFile, the progress helper and the Intent built in onDownloadFinished.
     */
    public int downloadType;
    public Gson gson;
    /**
     * Both lists are replaced in onCreate by the Intent's array extras and may become null if an
     * extra is missing. frames is indexed by position to get the download URL.
     */
    public ArrayList<String> thumbs = new ArrayList<>();
    public ArrayList<String> frames = new ArrayList<>();
    /**
     * Category of the tapped item. It is passed on as the "cate" extra and forms the ZIP file
     * name, e.g. "templates" at position 0 gives templates1.zip.
     */
    public String categoryKey;
    /**
     * Zero-based grid position. File names on disk use position + 1, so position 0 maps to 1.png,
     * TemplatesFrame/1/ or Pip/1/.
     */
    public int position;

    public AdView bannerAd;
    /**
     * Weak reference to this activity, used as the Context for permission checks and dialogs.
     */
    public final WeakReference<Activity> activityRef = new WeakReference<>(this);
    /**
     * Holds the banner. It is hidden when no banner is created, so no empty space is left.
     */
    public FrameLayout adContainer;


    /**
     * Builds the screen: the optional banner, the back button, the title and a grid adapter fed
     * from the Intent extras. It ends by registering the multi-permission launcher, which the
     * framework requires before the activity reaches the STARTED state.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_love_frame);

        adContainer = findViewById(R.id.frameLayout);

        // The banner is created only when both checks pass. Otherwise bannerAd stays null, and
        // onDestroy relies on that null check.
        if (MyApplication.isOnline(getApplicationContext()) && adsUtils.isConsentGiven()) {
            bannerAd = new AdView(getApplicationContext());
            bannerAd.setAdUnitId(getString(R.string.banner_id));
            FrameLayout.LayoutParams adSize = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
            );
            adSize.gravity = Gravity.CENTER;
            bannerAd.setLayoutParams(adSize);
            adContainer.addView(bannerAd);

            AdRequest mAdRequest = new AdRequest.Builder().build();
            // The adaptive size must be set before loadAd. getAdSize derives it from the screen
            // width.
            AdSize adSize2 = getAdSize();
            bannerAd.setAdSize(adSize2);

            bannerAd.loadAd(mAdRequest);
        } else {
            adContainer.setVisibility(View.GONE);
        }


        ImageView back = findViewById(R.id.back);
        back.setOnClickListener(this::closeActivity);

        recyclerView = findViewById(R.id.recyclerView);

        gson = new Gson();

        rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);

        titleText = findViewById(R.id.text);

        // All Intent parsing sits in this try. A JsonSyntaxException from any of the three lists
        // is only printed, and it skips the rest of the block, so the grid is left without a
        // layout manager or adapter.
        try {
            Intent intent = getIntent();
            // The key is spelled "catagory" and must match the sender's spelling exactly, or
            // category comes back null.
            category = intent.getStringExtra("catagory");
            String pointsJson = intent.getStringExtra("points");
            String points2Json = intent.getStringExtra("points2");
            String points3Json = intent.getStringExtra("points3");
            thumbs = intent.getStringArrayListExtra("thumbs");
            frames = intent.getStringArrayListExtra("frames");

            // A fresh local Gson is used for parsing here; the gson field set above is the one
            // passActivity uses later for serializing.
            Gson gson = new Gson();
            // The TypeToken keeps the generic element type, so Gson builds Point objects instead
            // of generic maps. A missing extra gives a null string, which fromJson turns into a
            // null list.
            Type listType = new TypeToken<List<Point>>(){}.getType();
            pointsData = gson.fromJson(pointsJson, listType);
            points2Data = gson.fromJson(points2Json, listType);
            points3Data = gson.fromJson(points3Json, listType);

            // Only the categories stored as loose PNG files get a folder here. "templates" and
            // "pip" get none, because their folders are created while a ZIP is unpacked.
            switch (category) {
                case "single":
                    singleFrameDir = new File(getFilesDir() + "/Love/SingleFrame");

                    singleFrameDir.mkdirs();
                    titleText.setText("Single Frames");
                    break;
                case "dual":
                    dualFrameDir = new File(getFilesDir() + "/Love/DualFrame");
                    dualFrameDir.mkdirs();
                    titleText.setText("Dual Frames");
                    break;
                case "triple":
                    tripleFrameDir = new File(getFilesDir() + "/Love/TripleFrame");
                    // Triple checks for the folder before creating it and prints the result. The
                    // other branches call mkdirs directly, which just returns false when the
                    // folder already exists.
                    if (!tripleFrameDir.exists()) {
                        boolean mkdirs = tripleFrameDir.mkdirs();
                        System.out.println(mkdirs);
                    }
                    titleText.setText("Triple Frames");
                    break;
                case "templates":
                    titleText.setText("Templates Frames");
                    break;
                case "locket":
                    locketFrameDir = new File(getFilesDir() + "/Love/LocketFrame");
                    locketFrameDir.mkdirs();
                    titleText.setText("Locket Frames");
                    break;
                case "rings":
                    ringsFrameDir = new File(getFilesDir() + "/Love/RingsFrame");
                    ringsFrameDir.mkdirs();
                    titleText.setText("Rings Frames");
                    break;
                case "cups":
                    cupsFrameDir = new File(getFilesDir() + "/Love/CupsFrame");
                    cupsFrameDir.mkdirs();
                    titleText.setText("Cups Frames");
                    break;
                case "pip":
                    titleText.setText("Pip Frames");
                    break;
            }
            // Two columns. The adapter gets the thumbnails, the category and all three point
            // lists, and reports taps through onCategorySelected.
            recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
            SingleFramesAdapter framesAdapter = new SingleFramesAdapter(getApplicationContext(), thumbs, category, pointsData, points2Data, points3Data, true);
            recyclerView.setAdapter(framesAdapter);
            framesAdapter.setLoveFrameClickListener(this::onCategorySelected);
        } catch (JsonSyntaxException e) {
            System.out.println(e.getMessage());
        }

        // Registered here, after the grid is set up but still inside onCreate, which is within the
        // window the framework allows for registration.
        multiPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                this::onPermissionResult
        );
    }

    /**
     * Converts the screen width from pixels to dp for the adaptive banner. For example 1080 px at
     * density 2.625 gives 411.43, cast down to 411 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getApplicationContext(), adWidth);
    }


    /**
     * Bound to the back arrow through a method reference. It just finishes this activity.
     */
    void closeActivity(View v) {
        finish();
    }

    /**
     * Saves the tapped item's frameType, categoryKey, position and the point lists that the
     * category uses: one for single and pip, two for dual, locket, rings and cups, three for
     * triple, and none for templates. On API 23 and up it then goes through the runtime permission
     * checks. Below that it calls passActivity directly, since runtime permissions do not exist
     * there. An unknown category does nothing.
     */
    private void onCategorySelected(int position, String category, List<Point> points1, List<Point> points2, List<Point> points3) {
        switch (category) {
            case "single":
                this.frameType = 1;
                this.categoryKey = category;
                this.position = position;
                this.pointsList = points1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionsForImages();
                } else {
                    passActivity();
                }
                break;
            case "dual":
                this.frameType = 2;
                this.categoryKey = category;
                this.position = position;
                this.pointsList = points1;
                this.points2List = points2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionsForImages();
                } else {
                    passActivity();
                }
                break;
            case "triple":
                this.frameType = 3;
                this.categoryKey = category;
                this.position = position;
                this.pointsList = points1;
                this.points2List = points2;
                this.points3List = points3;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionsForImages();
                } else {
                    passActivity();
                }
                break;
            // Templates carry no point lists, so pointsList and the others keep whatever an
            // earlier tap stored.
            case "templates":
                this.frameType = 4;
                this.categoryKey = category;
                this.position = position;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionsForImages();
                } else {
                    passActivity();
                }
                break;
            case "locket":
                this.frameType = 5;
                this.categoryKey = category;
                this.position = position;
                this.pointsList = points1;
                this.points2List = points2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionsForImages();
                } else {
                    passActivity();
                }
                break;
            case "rings":
                this.frameType = 6;
                this.categoryKey = category;
                this.position = position;
                this.pointsList = points1;
                this.points2List = points2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionsForImages();
                } else {
                    passActivity();
                }
                break;
            case "cups":
                this.frameType = 7;
                this.categoryKey = category;
                this.position = position;
                this.pointsList = points1;
                this.points2List = points2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionsForImages();
                } else {
                    passActivity();
                }
                break;
            // Pip stores only the first list. Its JSON is later sent by getZipData2 once the ZIP
            // has been unpacked.
            case "pip":
                this.frameType = 8;
                this.categoryKey = category;
                this.position = position;
                this.pointsList = points1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionsForImages();
                } else {
                    passActivity();
                }
                break;
        }
    }

    /**
     * Opens GalleryActivity when the chosen frame's files are already on disk. Otherwise it starts
     * a download when the network is up, or shows a no-internet dialog. It reads frameType,
     * position, categoryKey and the point lists set by onCategorySelected, and serializes those
     * lists into the JSON fields that the download callbacks reuse. When frames is null nothing
     * happens.
     */
    public void passActivity() {
        Intent intent;
        try {
            if (frames != null) {
                switch (frameType) {
                    case 1:
                        // The JSON is written before the existence check, so the direct launch and
                        // a later onDownloadFinished both send the same string.
                        pointsJson = gson.toJson(pointsList);
                        // The cache check expects <position + 1>.png, e.g. position 2 gives
                        // SingleFrame/3.png. fetchFrameFile saves under the last segment of the
                        // URL, so a later tap finds the file only when the URL ends in that same
                        // name.
                        File frame1 = new File(getFilesDir() + "/Love/SingleFrame/" + (position + 1) + ".png");
                        if (frame1.exists()) {
                            System.out.println("NNN frame eixts    " + frame1.exists());
                            intent = new Intent(getApplicationContext(), GalleryActivity.class);
                            intent.putExtra("type", "multi");
                            intent.putExtra("cate", categoryKey);
                            intent.putExtra("pos", position);
                            intent.putExtra("points", pointsJson);
                            intent.putExtra("thumbs", thumbs);
                            intent.putExtra("frames", frames);
                            startActivity(intent);
                        } else {
                            System.out.println("NNN frame no eixts    " + frame1.exists());
                            if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                                // downloadType must be set before downloadFrame, because
                                // fetchFrameFile and onDownloadFinished read it to choose the
                                // folder and the extras.
                                downloadType = 1;
                                String frameUrl = frames.get(position);
                                downloadFrame(frameUrl);
                            } else {
                                // Not cancelable; its only button dismisses it. The tap is not
                                // retried, so the user has to tap the frame again once online.
                                Dialog internetDialog = new Dialog(FramesActivity.this);
                                internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                if (internetDialog.getWindow() != null) {
                                    internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                }
                                internetDialog.setContentView(R.layout.check_internet_dialog);
                                MaterialButton mButtonYes = internetDialog.findViewById(R.id.btn_yes);
                                internetDialog.setCancelable(false);
                                // Uses the static helper. The other branches attach anonymous
                                // listeners that do the same dismiss.
                                mButtonYes.setOnClickListener(v -> dismissDialogOnClick(internetDialog, v));
                                internetDialog.show();
                            }
                        }
                        break;
                    // Dual needs both point lists in JSON and looks in DualFrame.
                    case 2:
                        pointsJson = gson.toJson(pointsList);
                        points2Json = gson.toJson(points2List);
                        File frame2 = new File(getFilesDir() + "/Love/DualFrame/" + (position + 1) + ".png");
                        if (frame2.exists()) {
                            System.out.println("NNN frame eixts    " + frame2.exists());
                            intent = new Intent(getApplicationContext(), GalleryActivity.class);
                            intent.putExtra("type", "multi");
                            intent.putExtra("cate", categoryKey);
                            intent.putExtra("pos", position);
                            intent.putExtra("points", pointsJson);
                            intent.putExtra("points2", points2Json);
                            intent.putExtra("thumbs", thumbs);
                            intent.putExtra("frames", frames);
                            startActivity(intent);
                        } else {
                            System.out.println("NNN frame no eixts    " + frame2.exists());
                            if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                                downloadType = 2;
                                String frameUrl = frames.get(position);
                                downloadFrame(frameUrl);
                            } else {
                                Dialog internetDialog = new Dialog(FramesActivity.this);
                                internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                if (internetDialog.getWindow() != null) {
                                    internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                }
                                internetDialog.setContentView(R.layout.check_internet_dialog);
                                MaterialButton mButtonYes = internetDialog.findViewById(R.id.btn_yes);
                                internetDialog.setCancelable(false);
                                mButtonYes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        internetDialog.dismiss();
                                    }
                                });
                                internetDialog.show();
                            }
                        }
                        break;
                    // Triple serializes all three lists and looks in TripleFrame.
                    case 3:
                        pointsJson = gson.toJson(pointsList);
                        points2Json = gson.toJson(points2List);
                        points3Json = gson.toJson(points3List);
                        File frame3 = new File(getFilesDir() + "/Love/TripleFrame/" + (position + 1) + ".png");
                        if (frame3.exists()) {
                            System.out.println("NNN frame eixts    " + frame3.exists());
                            intent = new Intent(getApplicationContext(), GalleryActivity.class);
                            intent.putExtra("type", "multi");
                            intent.putExtra("cate", categoryKey);
                            intent.putExtra("pos", position);
                            intent.putExtra("points", pointsJson);
                            intent.putExtra("points2", points2Json);
                            intent.putExtra("points3", points3Json);
                            intent.putExtra("thumbs", thumbs);
                            intent.putExtra("frames", frames);
                            startActivity(intent);
                        } else {
                            System.out.println("NNN frame no eixts    " + frame3.exists());
                            if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                                downloadType = 3;
                                String frameUrl = frames.get(position);
                                downloadFrame(frameUrl);
                            } else {
                                Dialog internetDialog = new Dialog(FramesActivity.this);
                                internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                if (internetDialog.getWindow() != null) {
                                    internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                }
                                internetDialog.setContentView(R.layout.check_internet_dialog);
                                MaterialButton mButtonYes = internetDialog.findViewById(R.id.btn_yes);
                                internetDialog.setCancelable(false);
                                mButtonYes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        internetDialog.dismiss();
                                    }
                                });
                                internetDialog.show();
                            }
                        }
                        break;
                    // A template counts as present only when both its background and foreground
                    // exist. For position 0 these are TemplatesFrame/1/bg1.jpg and
                    // TemplatesFrame/1/fg1.png.
                    case 4:
                        File bgFile = new File(getFilesDir() + "/Love/TemplatesFrame/" + (position + 1) + "/bg" + (position + 1) + ".jpg");
                        File fgFile = new File(getFilesDir() + "/Love/TemplatesFrame/" + (position + 1) + "/fg" + (position + 1) + ".png");
                        if (bgFile.exists() && fgFile.exists()) {
                            intent = new Intent(getApplicationContext(), GalleryActivity.class);
                            intent.putExtra("type", "multi");
                            intent.putExtra("cate", categoryKey);
                            intent.putExtra("pos", position);
                            intent.putExtra("thumbs", thumbs);
                            intent.putExtra("frames", frames);
                            startActivity(intent);
                        } else {
                            if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                                String url = frames.get(position);
                                // The archive is kept in the files directory as <category><n>.zip.
                                // If it exists, the gallery opens without unpacking it again, even
                                // when the two images are missing.
                                File zipFile = new File(getFilesDir(), categoryKey + (position + 1) + ".zip");
                                if (zipFile.exists()) {
                                    System.out.println("NNN   exits");
                                    intent = new Intent(getApplicationContext(), GalleryActivity.class);
                                    intent.putExtra("type", "multi");
                                    intent.putExtra("cate", categoryKey);
                                    intent.putExtra("pos", position);
                                    intent.putExtra("thumbs", thumbs);
                                    intent.putExtra("frames", frames);
                                    startActivity(intent);
                                } else {
                                    System.out.println("NNN   not   exits  " + url + "    " + zipFile);
                                    // The network check above must pass first. The ZIP path uses
                                    // the URL from frames at the same index as the thumbnail.
                                    downloadAndUnzipFile(url, zipFile, categoryKey, position);
                                }
                            } else {
                                Dialog internetDialog = new Dialog(FramesActivity.this);
                                internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                if (internetDialog.getWindow() != null) {
                                    internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                }
                                internetDialog.setContentView(R.layout.check_internet_dialog);
                                MaterialButton mButtonYes = internetDialog.findViewById(R.id.btn_yes);
                                internetDialog.setCancelable(false);
                                mButtonYes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        internetDialog.dismiss();
                                    }
                                });
                                internetDialog.show();
                            }
                        }
                        break;
                    // Locket maps to downloadType 4, not 5, so fetchFrameFile writes into
                    // locketFrameDir.
                    case 5:
                        pointsJson = gson.toJson(pointsList);
                        points2Json = gson.toJson(points2List);
                        File frame5 = new File(getFilesDir() + "/Love/LocketFrame/" + (position + 1) + ".png");
                        if (frame5.exists()) {
                            System.out.println("NNN frame eixts    " + frame5.exists());
                            intent = new Intent(getApplicationContext(), GalleryActivity.class);
                            intent.putExtra("type", "multi");
                            intent.putExtra("cate", categoryKey);
                            intent.putExtra("pos", position);
                            intent.putExtra("points", pointsJson);
                            intent.putExtra("points2", points2Json);
                            intent.putExtra("thumbs", thumbs);
                            intent.putExtra("frames", frames);
                            startActivity(intent);
                        } else {
                            System.out.println("NNN frame no eixts    " + frame5.exists());
                            if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                                downloadType = 4;
                                String frameUrl = frames.get(position);
                                downloadFrame(frameUrl);
                            } else {
                                Dialog internetDialog = new Dialog(FramesActivity.this);
                                internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                if (internetDialog.getWindow() != null) {
                                    internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                }
                                internetDialog.setContentView(R.layout.check_internet_dialog);
                                MaterialButton mButtonYes = internetDialog.findViewById(R.id.btn_yes);
                                internetDialog.setCancelable(false);
                                mButtonYes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        internetDialog.dismiss();
                                    }
                                });
                                internetDialog.show();
                            }
                        }
                        break;
                    // Rings maps to downloadType 5.
                    case 6:
                        pointsJson = gson.toJson(pointsList);
                        points2Json = gson.toJson(points2List);
                        File frame6 = new File(getFilesDir() + "/Love/RingsFrame/" + (position + 1) + ".png");
                        if (frame6.exists()) {
                            System.out.println("NNN frame eixts    " + frame6.exists());
                            intent = new Intent(getApplicationContext(), GalleryActivity.class);
                            intent.putExtra("type", "multi");
                            intent.putExtra("cate", categoryKey);
                            intent.putExtra("pos", position);
                            intent.putExtra("points", pointsJson);
                            intent.putExtra("points2", points2Json);
                            intent.putExtra("thumbs", thumbs);
                            intent.putExtra("frames", frames);
                            startActivity(intent);
                        } else {
                            System.out.println("NNN frame no eixts    " + frame6.exists());
                            if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                                downloadType = 5;
                                String frameUrl = frames.get(position);
                                downloadFrame(frameUrl);
                            } else {
                                Dialog internetDialog = new Dialog(FramesActivity.this);
                                internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                if (internetDialog.getWindow() != null) {
                                    internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                }
                                internetDialog.setContentView(R.layout.check_internet_dialog);
                                MaterialButton mButtonYes = internetDialog.findViewById(R.id.btn_yes);
                                internetDialog.setCancelable(false);
                                mButtonYes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        internetDialog.dismiss();
                                    }
                                });
                                internetDialog.show();
                            }
                        }
                        break;
                    // Cups maps to downloadType 6.
                    case 7:
                        pointsJson = gson.toJson(pointsList);
                        points2Json = gson.toJson(points2List);
                        File frame7 = new File(getFilesDir() + "/Love/CupsFrame/" + (position + 1) + ".png");
                        if (frame7.exists()) {
                            System.out.println("NNN frame eixts    " + frame7.exists());
                            intent = new Intent(getApplicationContext(), GalleryActivity.class);
                            intent.putExtra("type", "multi");
                            intent.putExtra("cate", categoryKey);
                            intent.putExtra("pos", position);
                            intent.putExtra("points", pointsJson);
                            intent.putExtra("points2", points2Json);
                            intent.putExtra("thumbs", thumbs);
                            intent.putExtra("frames", frames);
                            startActivity(intent);
                        } else {
                            System.out.println("NNN frame no eixts    " + frame7.exists());
                            if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                                downloadType = 6;
                                String frameUrl = frames.get(position);
                                downloadFrame(frameUrl);
                            } else {
                                Dialog internetDialog = new Dialog(FramesActivity.this);
                                internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                if (internetDialog.getWindow() != null) {
                                    internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                }
                                internetDialog.setContentView(R.layout.check_internet_dialog);
                                MaterialButton mButtonYes = internetDialog.findViewById(R.id.btn_yes);
                                internetDialog.setCancelable(false);
                                mButtonYes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        internetDialog.dismiss();
                                    }
                                });
                                internetDialog.show();
                            }
                        }
                        break;
                    // Pip needs both pip.png and mask.png in Pip/<n>/, e.g. Pip/1/ for position 0.
                    // Its ZIP path mirrors the template path but calls getZipData2.
                    case 8:
                        pointsJson = gson.toJson(pointsList);
                        File frameFile = new File(getFilesDir() + "/Love/Pip/" + (position + 1) + "/pip.png");
                        File frameFile2 = new File(getFilesDir() + "/Love/Pip/" + (position + 1) + "/mask.png");
                        if (frameFile.exists() && frameFile2.exists()) {
                            intent = new Intent(getApplicationContext(), GalleryActivity.class);
                            intent.putExtra("type", "multi");
                            intent.putExtra("cate", categoryKey);
                            intent.putExtra("pos", position);
                            intent.putExtra("points", pointsJson);
                            intent.putExtra("thumbs", thumbs);
                            intent.putExtra("frames", frames);
                            startActivity(intent);
                        } else {
                            if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                                String url = frames.get(position);
                                File zipFile = new File(getFilesDir(), categoryKey + (position + 1) + ".zip");
                                if (zipFile.exists()) {
                                    System.out.println("NNN   exits");
                                    intent = new Intent(getApplicationContext(), GalleryActivity.class);
                                    intent.putExtra("type", "multi");
                                    intent.putExtra("cate", categoryKey);
                                    intent.putExtra("pos", position);
                                    intent.putExtra("thumbs", thumbs);
                                    intent.putExtra("frames", frames);
                                    startActivity(intent);
                                } else {
                                    System.out.println("NNN   not   exits  " + url + "    " + zipFile);
                                    downloadAndUnzipFile(url, zipFile, categoryKey, position);
                                }
                            } else {
                                Dialog internetDialog = new Dialog(FramesActivity.this);
                                internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                if (internetDialog.getWindow() != null) {
                                    internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                }
                                internetDialog.setContentView(R.layout.check_internet_dialog);
                                MaterialButton mButtonYes = internetDialog.findViewById(R.id.btn_yes);
                                internetDialog.setCancelable(false);
                                mButtonYes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        internetDialog.dismiss();
                                    }
                                });
                                internetDialog.show();
                            }
                        }
                        break;
                }
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }


    }

    /**
     * Picks the permission by API level: on 34 and up either full or user-selected media access is
     * enough, on 33 READ_MEDIA_IMAGES, and below that WRITE_EXTERNAL_STORAGE. When granted it
     * calls passActivity right away. Otherwise it either launches the system request or first
     * shows a Yes/No dialog whose Yes launches the same request. Results come back through
     * onPermissionResult or onStoragePermissionResult, which call passActivity when access is
     * granted.
     */
    public void permissionsForImages() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // The non-short-circuit | runs both checks. Either grant passes, so partial photo
            // access chosen by the user is accepted.
            boolean granted = (ContextCompat.checkSelfPermission(activityRef.get(), READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) |
                    (ContextCompat.checkSelfPermission(activityRef.get(), READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED);
            if (granted) {
                passActivity();
            } else {
                // When the returned flag is false the request is launched at once. When it is true
                // the explanatory dialog is shown first, and its Yes runs requestImagePermissions.
                boolean shouldShowRationale = androidx.webkit.internal.a_2.D(this);
                if (!shouldShowRationale) {
                    multiPermissionLauncher.launch(new String[]{READ_MEDIA_IMAGES, READ_MEDIA_VISUAL_USER_SELECTED});
                } else {
                    new AlertDialog.Builder(activityRef.get()).setTitle("To Access All Photos").
                            setMessage("Permission is Required to Access Photos").setPositiveButton("Yes", this::requestImagePermissions).setNegativeButton(
                                    "No", FramesActivity::dismissRationaleDialog
                            ).show();
                }
            }
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            // This branch covers exactly API 33. Its result returns through
            // storagePermissionLauncher to onStoragePermissionResult.
            if (ContextCompat.checkSelfPermission(activityRef.get(), READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                passActivity();
            } else {
                boolean rationaleRequired = androidx.webkit.internal.a_2.q(this);
                if (!rationaleRequired) {
                    storagePermissionLauncher.launch(READ_MEDIA_IMAGES);
                } else {
                    new AlertDialog.Builder(activityRef.get()).setTitle("Permission").setMessage("Permission is Required to Access Photos")
                            .setPositiveButton("Yes", this::requestReadImagesPermission).setNegativeButton("No", FramesActivity::dismissStorageDialog).show();
                }
            }
        } else {
            // Reached below API 33. onCategorySelected only calls this method on API 23 and up.
            if (ContextCompat.checkSelfPermission(activityRef.get(), WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                passActivity();
            } else {
                // The platform returns true here after an earlier denial without "don't ask
                // again". The dialog then explains the need before asking again.
                boolean shouldShowWriteRationale = ActivityCompat.shouldShowRequestPermissionRationale(activityRef.get(), WRITE_EXTERNAL_STORAGE);
                if (!shouldShowWriteRationale) {
                    storagePermissionLauncher.launch(WRITE_EXTERNAL_STORAGE);
                } else {
                    new AlertDialog.Builder(activityRef.get()).setTitle("Permission").setMessage("Permission is Required to Access Photos")
                            .setPositiveButton("Yes", this::onWriteStorageConfirmed).setNegativeButton("No", FramesActivity::dismissImagesDialog).show();
                }
            }
        }
    }

    /**
     * Dismisses the prompt and opens this app's system details screen, using a package: URI built
     * from getPackageName(). It is the Allow action of the dialog in onPermissionResult.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(settingsIntent);
    }
    /**
     * Shows a percent dialog, then on a new thread streams the ZIP at url into zipFile and unpacks
     * it under Love/TemplatesFrame or Love/Pip depending on category. It opens the gallery as soon
     * as the needed pair of files is on disk. Any failure deletes the archive and shows a toast on
     * the UI thread.
     */
    private void downloadAndUnzipFile(String url, File zipFile, String category, int position) {
        downloadedBytes = 0;
        Dialog loadingDialog = new Dialog(activityRef.get());
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (loadingDialog.getWindow() != null) {
            androidx.activity.result.ScreenHelpers.setWindowBackground(Color.TRANSPARENT, loadingDialog.getWindow());
        }
        loadingDialog.setContentView(R.layout.save_loading);
        TextView percent = loadingDialog.findViewById(R.id.applyingEffect2);
        percent.setVisibility(View.VISIBLE);
        TextView header = loadingDialog.findViewById(R.id.applyingEffect);
        ImageView imageView = loadingDialog.findViewById(R.id.imageLoad);
        // The dialog cannot be cancelled by the user. It is closed only by the code paths below.
        loadingDialog.setCancelable(false);
        imageView.startAnimation(rotateAnimation);
        header.setText("Downloading");
        loadingDialog.show();
        // UI work from this thread goes through runOnUiThread. The views and the dialog are
        // captured from the enclosing method.
        new Thread(new Runnable() {
            @Override
            public void run() {
                HttpURLConnection connection = null;
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                ZipInputStream zipInputStream = null;
                try {
                    URL myUrl = new URL(url);
                    connection = (HttpURLConnection) myUrl.openConnection();
                    connection.connect();

                    int responseCode = connection.getResponseCode();
                    // Only a 200 response writes the archive. Other codes go to the else branch at
                    // the end.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        inputStream = connection.getInputStream();
                        fileOutputStream = new FileOutputStream(zipFile);
                        byte[] buffer = new byte[4096];
                        int bytesRead;
                        long totalBytesRead = 0;
                        // getContentLength returns -1 when the server does not send a length. The
                        // check below then skips the percent updates.
                        long fileSize = connection.getContentLength();

                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, bytesRead);
                            totalBytesRead += bytesRead;
                            downloadedBytes += bytesRead;
                            // downloadedBytes and fileSize are both long, so the product does not
                            // overflow int. For example 512,000 of 1,024,000 bytes shows 50%.
                            if (fileSize > 0) {
                                runOnUiThread(() -> {
                                    try {
                                        int progress = (int) ((downloadedBytes * 100) / fileSize);
                                        percent.setText(String.valueOf(progress).concat("%"));
                                    } catch (Exception e) {
                                        System.out.println("Error");
                                    }
                                });
                            }
                            long totalProgress = (totalBytesRead * 100) / fileSize;
                        }
                        // The dialog closes once the whole archive is on disk, before unpacking
                        // starts.
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Both streams are closed before the archive is reopened for reading, so
                        // every byte is written out first.
                        fileOutputStream.close();
                        inputStream.close();

                        // Both base folders are created whatever the category. They are the roots
                        // that resolveZipEntry checks entries against.
                        File outputDir = new File(getFilesDir() + "/Love/TemplatesFrame/");
                        outputDir.mkdirs();

                        File outputDir2 = new File(getFilesDir() + "/Love/Pip/");
                        outputDir2.mkdirs();

                        zipInputStream = new ZipInputStream(new FileInputStream(zipFile));
                        ZipEntry zipEntry;
                        // Makes sure the gallery is started at most once per archive, even though
                        // the pair is checked after each entry.
                        boolean galleryOpened = false;
                        // Uses the category parameter, not the field. An archive for any other
                        // category is downloaded but not unpacked.
                        if (category.equals("templates")) {
                            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                                String name = zipEntry.getName();
                                // resolveZipEntry throws IOException for a name that resolves
                                // outside outputDir. That lands in the outer catch, which deletes
                                // the archive and shows the failure toast.
                                File file = resolveZipEntry(outputDir, name);
                                if (zipEntry.isDirectory()) {
                                    file.mkdirs();
                                    System.out.println("NNN   file 22222  " + file.getAbsolutePath());
                                } else {
                                    // Creates parent folders for entries whose folder has no entry
                                    // of its own in the archive.
                                    if (!file.getParentFile().exists()) {
                                        file.getParentFile().mkdirs();
                                    }
                                    // A write error on one entry is only printed; the loop goes on
                                    // with the next entry.
                                    try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                                        byte[] buffer2 = new byte[1024];
                                        int count;
                                        while ((count = zipInputStream.read(buffer2)) != -1) {
                                            bos.write(buffer2, 0, count);
                                        }
                                    } catch (IOException e) {
                                        System.out.println("NNN  exception+++++    " + e);
                                    }
                                    // Checked after every file entry, so the gallery opens once, as
                                    // soon as the second file of the pair has been written. The archive
                                    // must lay files out as <n>/bg<n>.jpg and <n>/fg<n>.png for
                                    // this to match.
                                    File bg = new File(getFilesDir() + "/Love/TemplatesFrame/" + (position + 1) + "/bg" + (position + 1) + ".jpg");
                                    File fg = new File(getFilesDir() + "/Love/TemplatesFrame/" + (position + 1) + "/fg" + (position + 1) + ".png");
                                    if (!galleryOpened && bg.exists() && fg.exists()) {
                                        galleryOpened = true;
                                        getZipData();
                                    }
                                }
                                zipInputStream.closeEntry();
                            }
                        } else if (category.equals("pip")) {
                            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                                String name = zipEntry.getName();
                                // Pip entries are resolved against Love/Pip, so the archive's own
                                // paths must start with <n>/ for the checks below to match.
                                File file = resolveZipEntry(outputDir2, name);
                                if (zipEntry.isDirectory()) {
                                    file.mkdirs();
                                    System.out.println("NNN   file 22222  " + file.getAbsolutePath());
                                } else {
                                    if (!file.getParentFile().exists()) {
                                        file.getParentFile().mkdirs();
                                    }
                                    try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                                        byte[] buffer2 = new byte[1024];
                                        int count;
                                        while ((count = zipInputStream.read(buffer2)) != -1) {
                                            bos.write(buffer2, 0, count);
                                        }
                                    } catch (IOException e) {
                                        System.out.println("NNN  exception+++++    " + e);
                                    }
                                    // Position 1 looks for Pip/2/pip.png and Pip/2/mask.png.
                                    // getZipData2 runs as soon as both exist.
                                    File bg = new File(getFilesDir() + "/Love/Pip/" + (position + 1) + "/pip.png");
                                    File fg = new File(getFilesDir() + "/Love/Pip/" + (position + 1) + "/mask.png");
                                    System.out.println("NNN   pip   " + bg.getAbsolutePath() + "   " + fg.getAbsolutePath());
                                    if (!galleryOpened && bg.exists() && fg.exists()) {
                                        galleryOpened = true;
                                        getZipData2();
                                    }
                                }
                            }
                            zipInputStream.closeEntry();
                        }
                        // Closes the archive after the loop. The finally block closes it again,
                        // which is harmless.
                        zipInputStream.close();
                        System.out.println("NNN   data    " + outputDir.getAbsolutePath() + "   cato   ");
                    } else {
                        // A response other than 200 closes the dialog and shows a toast. The
                        // archive file is not created in that case.
                        runOnUiThread(() -> {
                            loadingDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Failed to download ZIP file", Toast.LENGTH_SHORT).show();
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The partial archive is removed because passActivity treats an existing
                    // <category><n>.zip as already downloaded and would open the gallery without
                    // files.
                    if (zipFile.exists()) {
                        zipFile.delete();
                    }
                    runOnUiThread(() -> {
                        loadingDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Failed to download ZIP file", Toast.LENGTH_SHORT).show();
                    });
                } finally {
                    // Every resource may be null depending on how far the try got, and
                    // closeQuietly skips nulls. Closing an already closed stream does nothing.
                    closeQuietly(zipInputStream);
                    closeQuietly(fileOutputStream);
                    closeQuietly(inputStream);
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Turns a ZIP entry name into a file under baseDir, comparing canonical paths so that ".."
     * segments and links are resolved first. The separator is added to the prefix so that a
     * sibling folder does not pass: with base .../Pip, the entry "../Pip2/a.png" resolves to
     * .../Pip2/a.png, which starts with .../Pip but not with .../Pip/, so it throws.
     */
    private static File resolveZipEntry(File baseDir, String name) throws IOException {
        File file = new File(baseDir, name);
        String basePath = baseDir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        // A path equal to the base itself, as with an entry named "./", is accepted.
        if (!filePath.equals(basePath) && !filePath.startsWith(basePath + File.separator)) {
            throw new IOException("Zip entry outside target directory: " + name);
        }
        return file;
    }

    /**
     * Closes the resource if it is not null and swallows any IOException, so the cleanup in the
     * finally blocks cannot throw.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Template launch: it sends no point JSON, only category, position and the two URL lists.
     */
    private void getZipData() {
        Intent intent = new Intent(getApplicationContext(), GalleryActivity.class);
        intent.putExtra("type", "multi");
        intent.putExtra("cate", categoryKey);
        intent.putExtra("pos", position);
        intent.putExtra("thumbs", thumbs);
        intent.putExtra("frames", frames);
        startActivity(intent);
    }

    /**
     * Pip launch: it adds pointsJson, which passActivity case 8 set before the download started.
     */
    private void getZipData2() {
        System.out.println("NNN   json points   " + pointsJson.toString());
        Intent intent = new Intent(getApplicationContext(), GalleryActivity.class);
        intent.putExtra("type", "multi");
        intent.putExtra("cate", categoryKey);
        intent.putExtra("pos", position);
        intent.putExtra("points", pointsJson);
        intent.putExtra("thumbs", thumbs);
        intent.putExtra("frames", frames);
        startActivity(intent);
    }

    /**
     * Shown after a denied request when the follow-up check returns false. Grant opens the app's
     * settings screen and Cancel cancels the dialog.
     */
    public void sendToSettingDialog() {
        System.out.println("loveeeeee 2");
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activityRef.get());
        alertDialog.setTitle("Need Storage Permission");
        alertDialog.setMessage("This app needs storage permission.\nGrant Storage Permission in Settings");
        alertDialog.setPositiveButton("Grant", this::openSettingsFromDialog);
        alertDialog.setNegativeButton("Cancel", FramesActivity::cancelDialog);
        alertDialog.show();
    }
    /**
     * Shows the same percent dialog as the ZIP path and runs fetchFrameFile on a single-thread
     * executor. The completion is posted to a main-looper Handler.
     */
    private void downloadFrame(String url) {
        downloadedBytes = 0;
        Dialog loadingDialog = new Dialog(activityRef.get());
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (loadingDialog.getWindow() != null) {
            androidx.activity.result.ScreenHelpers.setWindowBackground(Color.TRANSPARENT, loadingDialog.getWindow());
        }
        loadingDialog.setContentView(R.layout.save_loading);
        TextView percent = loadingDialog.findViewById(R.id.applyingEffect2);
        percent.setVisibility(View.VISIBLE);
        TextView header = loadingDialog.findViewById(R.id.applyingEffect);
        ImageView imageView = loadingDialog.findViewById(R.id.imageLoad);
        loadingDialog.setCancelable(false);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        imageView.startAnimation(rotateAnimation);
        header.setText("Downloading");
        loadingDialog.show();
        executor.execute(() -> fetchFrameFile(url, percent, handler, loadingDialog));
        // shutdown lets the submitted task finish and then ends the thread, so no executor is left
        // running after each download.
        executor.shutdown();
    }

    /**
     * Runs on the executor thread. It downloads the PNG into the folder chosen by downloadType,
     * posts progress to the UI thread, deletes the file if anything fails and then posts
     * onDownloadFinished to the main thread.
     */
    private void fetchFrameFile(String url, TextView progressView, Handler handler, Dialog loadingDialog) {
        // Cleared first so that a file from an earlier download is never taken as this one's
        // result.
        currentFrame = null;
        InputStream inputStream = null;
        try {
            URL urlObject = new URL(url);
            connection = (HttpURLConnection) urlObject.openConnection();
            connection.connect();

            // Returns -1 when the length is unknown. The loop then writes the file without percent
            // updates.
            int fileSize = connection.getContentLength();
            inputStream = connection.getInputStream();

            // Saved under the last path segment of the URL, e.g. a URL ending in /frames/3.png is
            // written as 3.png.
            String fileName = url.split("/")[url.split("/").length - 1];

            if (downloadType == 1) {
                currentFrame = new File(singleFrameDir, fileName);
            } else if (downloadType == 2) {
                currentFrame = new File(dualFrameDir, fileName);
            } else if (downloadType == 3) {
                currentFrame = new File(tripleFrameDir, fileName);
            } else if (downloadType == 4) {
                currentFrame = new File(locketFrameDir, fileName);
            } else if (downloadType == 5) {
                currentFrame = new File(ringsFrameDir, fileName);
            } else if (downloadType == 6) {
                currentFrame = new File(cupsFrameDir, fileName);
            }

            byte[] buffer = new byte[1024];
            int bytesRead;

            // try-with-resources closes the file before the success flag is set, and it also
            // closes it when the copy throws.
            try (FileOutputStream outputStream = new FileOutputStream(currentFrame)) {
                while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
                    downloadedBytes += bytesRead;

                    // A progress update is posted for each chunk of up to 1024 bytes. The six
                    // helpers compute the same value and differ only by downloadType.
                    if (fileSize > 0) {
                        if (downloadType == 1) {
                            runOnUiThread(() -> updateProgressPercent(progressView, fileSize));
                        } else if (downloadType == 2) {
                            runOnUiThread(() -> updateProgressPercent2(progressView, fileSize));
                        } else if (downloadType == 3) {
                            runOnUiThread(() -> updateProgressPercent3(progressView, fileSize));
                        } else if (downloadType == 4) {
                            runOnUiThread(() -> updateProgressPercent5(progressView, fileSize));
                        } else if (downloadType == 5) {
                            runOnUiThread(() -> updateProgressPercent6(progressView, fileSize));
                        } else if (downloadType == 6) {
                            runOnUiThread(() -> updateProgressPercent7(progressView, fileSize));
                        }
                    }

                    outputStream.write(buffer, 0, bytesRead);
                }
                // Set only after read returns -1, i.e. the whole body has been copied.
                downloadSucceeded = true;
            } catch (IOException e) {
                e.printStackTrace();
                downloadSucceeded = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            downloadSucceeded = false;
        } finally {
            closeQuietly(inputStream);
            if (connection != null) {
                connection.disconnect();
            }
        }

        // A partial file is removed, because passActivity treats any existing frame PNG as already
        // downloaded.
        if (!downloadSucceeded && currentFrame != null && currentFrame.exists()) {
            boolean delete = currentFrame.delete();
            System.out.println(delete);
        }

        // Hands control back to the main thread, where the dialog can be closed and the next
        // activity started.
        handler.post(() -> onDownloadFinished(loadingDialog ,progressView));
    }


    /**
     * Runs on the main thread after fetchFrameFile. It resets and closes the dialog, then builds
     * the gallery Intent for downloadType with the JSON that passActivity wrote. If the file is
     * missing, because the download failed and the file was deleted, it shows a connection toast
     * instead.
     */
    private void onDownloadFinished(Dialog loadingDialog , TextView progressView) {
        if (loadingDialog.isShowing()) {
            progressView.setText("0%");
            loadingDialog.dismiss();
        }
        if (currentFrame != null && currentFrame.exists()) {
            Intent intent;
            switch (downloadType) {
                case 1:
                    intent = new Intent(getApplicationContext(), GalleryActivity.class);
                    intent.putExtra("type", "multi");
                    intent.putExtra("cate", categoryKey);
                    intent.putExtra("pos", position);
                    intent.putExtra("points", pointsJson);
                    break;
                case 2:
                    intent = new Intent(getApplicationContext(), GalleryActivity.class);
                    intent.putExtra("type", "multi");
                    intent.putExtra("cate", categoryKey);
                    intent.putExtra("pos", position);
                    intent.putExtra("points", pointsJson);
                    intent.putExtra("points2", points2Json);
                    break;
                case 3:
                    intent = new Intent(getApplicationContext(), GalleryActivity.class);
                    intent.putExtra("type", "multi");
                    intent.putExtra("cate", categoryKey);
                    intent.putExtra("pos", position);
                    intent.putExtra("points", pointsJson);
                    intent.putExtra("points2", points2Json);
                    intent.putExtra("points3", points3Json);
                    break;
                case 4:
                    intent = new Intent(getApplicationContext(), GalleryActivity.class);
                    intent.putExtra("type", "multi");
                    intent.putExtra("cate", categoryKey);
                    intent.putExtra("pos", position);
                    intent.putExtra("points", pointsJson);
                    intent.putExtra("points2", points2Json);
                    break;
                case 5:
                    intent = new Intent(getApplicationContext(), GalleryActivity.class);
                    intent.putExtra("type", "multi");
                    intent.putExtra("cate", categoryKey);
                    intent.putExtra("pos", position);
                    intent.putExtra("points", pointsJson);
                    intent.putExtra("points2", points2Json);
                    break;
                case 6:
                    intent = new Intent(getApplicationContext(), GalleryActivity.class);
                    intent.putExtra("type", "multi");
                    intent.putExtra("cate", categoryKey);
                    intent.putExtra("pos", position);
                    intent.putExtra("points", pointsJson);
                    intent.putExtra("points2", points2Json);
                    break;
                // Any downloadType outside 1 to 6 leaves without opening anything.
                default:
                    return;
            }
            intent.putExtra("thumbs", thumbs);
            intent.putExtra("frames", frames);
            startActivity(intent);
        } else {
            // This already runs on the UI thread through the Handler, so runOnUiThread runs the
            // toast at once.
            runOnUiThread(this::showPoorConnectionToast);
        }
    }

    void showPoorConnectionToast() {
        Toast.makeText(getApplicationContext(), "Poor Internet Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Percent of the frame downloaded so far, truncated: 3,072 of 4,096 bytes gives 75%. The
     * caller passes only sizes above zero. Any error while formatting or setting the text is only
     * printed.
     */
    private void updateProgressPercent(TextView progressView, int fileSize) {
        try {
            int progress = (int) ((downloadedBytes * 100) / fileSize);
            progressView.setText(String.valueOf(progress).concat("%"));
        } catch (Exception e) {
            System.out.println("Error");
        }
    }

    /**
     * Same calculation, used for downloadType 2.
     */
    private void updateProgressPercent2(TextView progressView, int fileSize) {
        try {
            int progress = (int) ((downloadedBytes * 100) / fileSize);
            progressView.setText(String.valueOf(progress).concat("%"));
        } catch (Exception e) {
            System.out.println("Error");
        }
    }

    /**
     * Same calculation, used for downloadType 3.
     */
    private void updateProgressPercent3(TextView progressView, int fileSize) {
        try {
            int progress = (int) ((downloadedBytes * 100) / fileSize);
            progressView.setText(String.valueOf(progress).concat("%"));
        } catch (Exception e) {
            System.out.println("Error");
        }
    }

    /**
     * Same calculation, used for downloadType 4 (locket).
     */
    private void updateProgressPercent5(TextView progressView, int fileSize) {
        try {
            int progress = (int) ((downloadedBytes * 100) / fileSize);
            progressView.setText(String.valueOf(progress).concat("%"));
        } catch (Exception e) {
            System.out.println("Error");
        }
    }

    /**
     * Same calculation, used for downloadType 5 (rings).
     */
    private void updateProgressPercent6(TextView progressView, int fileSize) {
        try {
            int progress = (int) ((downloadedBytes * 100) / fileSize);
            progressView.setText(String.valueOf(progress).concat("%"));
        } catch (Exception e) {
            System.out.println("Error");
        }
    }

    /**
     * Same calculation, used for downloadType 6 (cups).
     */
    private void updateProgressPercent7(TextView progressView, int fileSize) {
        try {
            int progress = (int) ((downloadedBytes * 100) / fileSize);
            progressView.setText(String.valueOf(progress).concat("%"));
        } catch (Exception e) {
            System.out.println("Error");
        }
    }

    /**
     * Result of the single-permission launcher, used on API 33 and on API 23–32. A grant continues
     * to passActivity. On a denial the settings dialog appears only when the follow-up check for
     * that API level returns false. When it returns true nothing happens, and the user can tap
     * again to be asked again.
     */
    private void onStoragePermissionResult(Boolean granted) {
        if (granted) {
            passActivity();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? !androidx.webkit.internal.a_2.q(this)
                : !ActivityCompat.shouldShowRequestPermissionRationale(activityRef.get(), WRITE_EXTERNAL_STORAGE)) {
            sendToSettingDialog();
        }
    }

    /**
     * Click handler for the no-internet dialog in the single-frame branch. It only dismisses the
     * dialog.
     */
    static void dismissDialogOnClick(Dialog dialog, View v) {
        dialog.dismiss();
    }
    /**
     * Result of the two-permission request. The map is not read; both permissions are checked
     * again, so a grant of either one, including partial photo access, continues to passActivity.
     * Otherwise, when the follow-up check returns false, a dialog points the user to settings, and
     * its Allow button runs openAppSettings.
     */
    private void onPermissionResult(Map<String, Boolean> results) {
        boolean isGranted = (ContextCompat.checkSelfPermission(activityRef.get(), READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED) |
                (ContextCompat.checkSelfPermission(activityRef.get(), READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED);

        if (isGranted) {
            passActivity();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !androidx.webkit.internal.a_2.q(this)) {
            new AlertDialog.Builder(activityRef.get()).setTitle("").setMessage("Go to Settings.\n" +
                    "Select Photos and Video Permission.\n" +
                    "Select Always allow all option.").setPositiveButton("Allow", this::openAppSettings).show();
        }
    }

    /**
     * Yes button of the API 34 explanatory dialog. It asks for both media permissions again
     * through multiPermissionLauncher.
     */
    private void requestImagePermissions(DialogInterface dialog, int which) {
        multiPermissionLauncher.launch(new String[]{READ_MEDIA_IMAGES, READ_MEDIA_VISUAL_USER_SELECTED});
    }

    /**
     * No button of the API 34 explanatory dialog. It closes it without asking.
     */
    static void dismissRationaleDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Yes button of the API 33 explanatory dialog. It requests READ_MEDIA_IMAGES alone.
     */
    private void requestReadImagesPermission(DialogInterface dialog, int which) {
        storagePermissionLauncher.launch(READ_MEDIA_IMAGES);
    }

    /**
     * No button of the API 33 explanatory dialog.
     */
    static void dismissStorageDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Yes button of the dialog shown below API 33. It requests WRITE_EXTERNAL_STORAGE.
     */
    private void onWriteStorageConfirmed(DialogInterface dialog, int which) {
        storagePermissionLauncher.launch(WRITE_EXTERNAL_STORAGE);
    }

    /**
     * No button of the dialog shown below API 33. Despite its name it closes the storage prompt.
     */
    static void dismissImagesDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Grant button of sendToSettingDialog. It does the same as openAppSettings: dismiss, then open
     * this app's details screen.
     */
    private void openSettingsFromDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Cancel button of sendToSettingDialog. cancel() also runs any cancel listener before the
     * dialog is dismissed.
     */
    static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Releases the banner when one was created and empties its container. The null check covers
     * the offline and no-consent cases, where no banner exists.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
            adContainer.removeAllViews();
        }
    }

}
