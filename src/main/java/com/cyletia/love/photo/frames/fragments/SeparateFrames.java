/*
 * Drives the frame home screen: six shortcut buttons and a vertical list with one row of frames
 * per category, filled from a catalogue requested when the view is created. Every click, from a
 * button or a row item, first stores its choice in shared fields (action, category,
 * storeDownloadIndex and the slot point lists). It then goes through permissionsForImages, whose
 * grant paths end in passActivity. passActivity reads those fields and opens the next screen at
 * once, or first fetches the frame into getFilesDir()/Love when it is not there yet. Downloads run
 * on worker threads and reach the views only through main-thread handlers.
 */
package com.cyletia.love.photo.frames.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.love.photo.frames.CircleFrames_Pojo;
import com.cyletia.love.photo.frames.FramesActivity;
import com.cyletia.love.photo.frames.MyApplication;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.ServiceGenerator;
import com.cyletia.love.photo.frames.adapters.ParentRecyclerViewAdapter;
import com.cyletia.love.photo.frames.editor.QuotesActivity;
import com.cyletia.love.photo.frames.loveCalculator.CalculateChooseActivity;
import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryActivity;
import com.cyletia.love.photo.frames.pojo.AllFramesPojo;
import com.cyletia.love.photo.frames.pojo.ListsItem;
import com.cyletia.love.photo.frames.pojo.Point;
import com.cyletia.love.photo.frames.unified.GalaxyAdsUtils;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.huawei.hms.framework.common.NetworkUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment with six shortcut buttons and one row of frames per category. It creates the local
 * frame folders and fetches the frame catalogue. It asks for photo access as the API level
 * requires and opens the editor once the chosen frame is on disk, downloading it first when
 * needed.
 */
public class SeparateFrames extends Fragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Tells passActivity which screen to open. Values 1 to 8 are frame categories set by
     * recyclerClick: single 1, dual 2, triple 3, templates 4, locket 5, rings 6, cups 7 and pip 8.
     * Values 10 to 15 are the shortcut buttons. The field must be set before a permission request,
     * because both permission callbacks call passActivity with no arguments and it reads only this
     * field. The default 0 and the value 9 match no case, so passActivity then does nothing.
     */
    public int action;
    /**
     * Zero-based position of the clicked frame in its category lists. It selects the URL to
     * download. Files on disk are named one-based, so index 0 is looked up as 1.png and index 4 as
     * 5.png.
     */
    public int storeDownloadIndex;
    public String category;
    /**
     * Slot point lists of the clicked item, as the adapter handed them to recyclerClick.
     * passActivity serialises them into pointsArray, pointsArray2 and pointsArray3 for the editor.
     * A category that does not assign one of them leaves in it the list from an earlier click.
     */
    public List<Point> points;
    public List<Point> points2;
    public List<Point> points3;
    /**
     * Written and disconnected on the download worker only. It is disconnected after a finished
     * copy and also in the catch when anything throws.
     */
    public HttpURLConnection connection;
    /**
     * Running byte count of the current download. downloadFrame and downloadAndUnzipFile reset it
     * to 0. The worker adds to it and showProgress reads it later on the main thread to build the
     * percentage.
     */
    public long total;
    /**
     * Category folders under getFilesDir()/Love, assigned by createFrameFolders on its worker.
     * downloadFrame picks one of them by frameType, so they have to be assigned before any
     * single-frame download starts.
     */
    public File singleFrameDir;
    /**
     * Target file of the running single-frame download. The worker first sets it to null, so an
     * attempt that fails before the file name is known leaves it null. completeDownload treats
     * null, or a file that no longer exists, as a failed download.
     */
    public File fileToDownload;
    public File doubleFrameDir;
    public File tripleFrameDir;
    public File locketFrameDir;
    public File ringsFrameDir;
    public File cupsFrameDir;
    public File PIP_frameDir;
    /**
     * Outcome of the worker's copy loop. When it is false, the worker deletes any partial file
     * before it posts completeDownload.
     */
    public boolean downloaded;
    public Animation animRotation;
    public List<int[]> eleKey;
    /**
     * Chooses the folder in downloadFrame and the branch in completeDownload, with its own
     * numbering: 1 single, 2 dual, 3 triple, 4 locket, 5 rings, 6 cups. It is not the same as
     * action, where locket is 5, rings 6 and cups 7 and pip has no frameType.
     */
    public int frameType;
    public Gson gson;
    /**
     * JSON text of points, points2 and points3, built by passActivity before the file check. The
     * editor intents carry them as the extras points, points2 and points3. completeDownload and
     * getZipData2 send the values built before their download began.
     */
    public String pointsArray;
    public String pointsArray2;
    public String pointsArray3;
    public ProgressBar downloadProgress;
    /**
     * Rows for ParentRecyclerViewAdapter, one CircleFrames_Pojo per category. loadLists builds
     * them in the order single, dual, triple, templates, pip, locket, rings, cups.
     */
    public ArrayList<CircleFrames_Pojo> circleFramesList;
    /**
     * Press animation shared by all six shortcut buttons. Each click replaces its listener, so the
     * action that runs when the animation ends belongs to the button pressed last.
     */
    public Animation anim2;
    /**
     * Launcher for the API 34 request of two photo permissions at once. Its callback also ends in
     * passActivity on a grant.
     */
    public ActivityResultLauncher<String[]> multiPermissionsActivityResultLauncher;
    public CircleFrames_Pojo singleFramePojo;
    public CircleFrames_Pojo dualFramePojo;
    public CircleFrames_Pojo tripleFramePojo;
    public CircleFrames_Pojo locketFramePojo;
    public CircleFrames_Pojo ringsFramePojo;
    public CircleFrames_Pojo cupsFramePojo;
    public CircleFrames_Pojo pipFramePojo;
    public CircleFrames_Pojo templatesFramePojo;
    public RecyclerView recyclerView;
    /**
     * Per-category thumbnail lists and, below them, full-image URL lists. They are filled in
     * catalogue order, so index i of a thumbs list and index i of the matching URL list describe
     * the same frame. Both go to the editor as the thumbs and frames extras, and the URL lists
     * also feed the downloads.
     */
    public final ArrayList<String> singleFrameThumbs = new ArrayList<>();
    public final ArrayList<String> dualFrameThumbs = new ArrayList<>();
    public final ArrayList<String> templates_frame_thumbs = new ArrayList<>();
    public final ArrayList<String> pipThumbnailUrl = new ArrayList<>();
    public final ArrayList<String> locketThumbs = new ArrayList<>();
    public final ArrayList<String> ringsFrameThumbs = new ArrayList<>();
    public final ArrayList<String> cupsFrameThumbs = new ArrayList<>();
    public final ArrayList<String> triplePeopleThumbs = new ArrayList<>();
    public final ArrayList<String> singleFrameURL = new ArrayList<>();
    public final ArrayList<String> dualFrameURL = new ArrayList<>();
    public final ArrayList<String> templates_frame_images = new ArrayList<>();
    public final ArrayList<String> pipFrameUrl = new ArrayList<>();
    public final ArrayList<String> locketFrameURL = new ArrayList<>();
    public final ArrayList<String> ringsFrameURL = new ArrayList<>();
    public final ArrayList<String> cupsFrameURL = new ArrayList<>();
    public final ArrayList<String> tripleFrameURL = new ArrayList<>();
    /**
     * Weak reference to this fragment itself. The permission code calls get() on it to reach the
     * context and the host activity.
     */
    public final WeakReference<Fragment> weakActivity = new WeakReference<>(this);
    /**
     * Slot points parsed from each catalogue item's key JSON. The two-slot categories keep one
     * list per slot, with one point per item. singlePoints2, PIPList and the three triple lists
     * instead receive every pair of every item, appended in turn.
     */
    public final ArrayList<Point> singlePoints2 = new ArrayList<>();
    public final ArrayList<Point> PIPList = new ArrayList<>();
    public final ArrayList<Point> dualPoints = new ArrayList<>();
    public final ArrayList<Point> dualPoints2 = new ArrayList<>();
    public final ArrayList<Point> tripleFramePoints = new ArrayList<>();
    public final ArrayList<Point> tripleFramePoints2 = new ArrayList<>();
    public final ArrayList<Point> tripleFramePoints3 = new ArrayList<>();
    public final ArrayList<Point> locketFramePoints = new ArrayList<>();
    public final ArrayList<Point> locketFramePoints2 = new ArrayList<>();
    public final ArrayList<Point> rings_frame_points = new ArrayList<>();
    public final ArrayList<Point> rings_frame_points2 = new ArrayList<>();
    public final ArrayList<Point> cups_frame_points = new ArrayList<>();
    public final ArrayList<Point> cups_frame_points2 = new ArrayList<>();
    /**
     * Gets the pip thumbnails a second time while loadLists parses the catalogue.
     */
    public final ArrayList<String> picEffects = new ArrayList<>();
    /**
     * Taken from the application singleton when the fragment object is constructed. passActivity
     * hands it the screen start for actions 10 to 13.
     */
    public final GalaxyAdsUtils galaxyAdsUtils = MyApplication.getInstance().getGalaxyAdsUtils();
    /**
     * Single-permission launcher registered when the fragment is constructed. It serves API 33,
     * which asks for READ_MEDIA_IMAGES, and the levels below, which ask for
     * WRITE_EXTERNAL_STORAGE.
     */
    public final ActivityResultLauncher<String> storageLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(), isGranted -> {
                // A grant resumes the stored choice. passActivity reads the fields that
                // recyclerClick or the button listener set before the request.
                if (isGranted) {
                    passActivity();
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)
                        : !ActivityCompat.shouldShowRequestPermissionRationale(weakActivity.get().getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // After a denial, a false rationale flag means the system will not show its
                    // prompt again, so the only way left is the app settings page. When the flag
                    // is still true nothing happens here, and the next click asks again.
                    sendToSettingDialog();
                }
            });


    /**
     * Factory that stores both strings in the arguments Bundle. The framework keeps that Bundle
     * when it re-creates the fragment, unlike values passed to a constructor.
     */
    public static SeparateFrames newInstance(String param1, String param2) {
        SeparateFrames fragment = new SeparateFrames();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString(ARG_PARAM1);
            getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Row-item click handler, attached to the adapter by method reference. For each known category
     * it records the choice in action, category, storeDownloadIndex and the slot lists that
     * category uses. It then asks for photo access on API 23 and above, or calls passActivity
     * directly below that. Recording must come first, because the permission callbacks reach
     * passActivity without arguments. Example: a click on the third locket frame stores action 5
     * and index 2, and passActivity then looks for LocketFrame/3.png.
     */
    void recyclerClick(final int pos, final ArrayList<String> frames, String category,
                               final List<Point> keyList, List<Point> listKey1, List<Point> listKey2) {

        // A category string that matches no case changes no field and asks for nothing.
        switch (category) {
            case "locket":
                action = 5;
                this.category = category;
                storeDownloadIndex = pos;
                // Locket frames have two photo slots, so both slot lists are kept. points3 keeps
                // whatever an earlier triple click stored, and case 5 does not read it.
                points = keyList;
                points2 = listKey1;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionsForImages();
                } else {
                    passActivity();
                }
                break;

            case "single":
                action = 1;
                this.category = category;
                storeDownloadIndex = pos;
                // Single keeps only the first list. Case 1 of passActivity serialises nothing
                // else.
                points = keyList;

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionsForImages();
                } else {
                    passActivity();
                }
                break;
            case "rings":
                action = 6;
                this.category = category;
                storeDownloadIndex = pos;
                points = keyList;
                // Rings, like dual and cups below, keep two slot lists.
                points2 = listKey1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionsForImages();
                } else {
                    passActivity();
                }
                break;
            case "dual":
                action = 2;
                this.category = category;
                storeDownloadIndex = pos;
                points = keyList;
                points2 = listKey1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionsForImages();
                } else {
                    passActivity();
                }
                break;
            case "triple":
                action = 3;
                this.category = category;
                storeDownloadIndex = pos;
                points = keyList;
                points2 = listKey1;
                // Triple is the only category that fills points3, matching the three point extras
                // in passActivity case 3.
                points3 = listKey2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionsForImages();
                } else {
                    passActivity();
                }
                break;

            case "cups":
                action = 7;
                this.category = category;
                storeDownloadIndex = pos;
                points = keyList;
                points2 = listKey1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionsForImages();
                } else {
                    passActivity();
                }
                break;
            case "pip":
                action = 8;
                this.category = category;
                storeDownloadIndex = pos;
                // Pip keeps the one list the adapter passes as keyList. passActivity case 8
                // serialises it before any zip download.
                points = keyList;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionsForImages();
                } else {
                    passActivity();
                }
                break;

            case "templates":
                // Templates carry no slot points, because their row is built with null, so no
                // point field is touched here.
                action = 4;
                this.category = category;
                storeDownloadIndex = pos;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    permissionsForImages();
                } else {
                    passActivity();
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_separate_frames, container, false);
    }

    /**
     * Wires the six shortcut buttons and loads the two animations. It starts folder creation and
     * the catalogue request on a worker thread, and registers the multi-permission launcher used
     * on API 34 and above.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Loaded once here and shared by every shortcut button.
        anim2 = AnimationUtils.loadAnimation(requireContext(), R.anim.buttonsanim);
        LinearLayout photo_collage = view.findViewById(R.id.photo_collage);
        LinearLayout edit_photo = view.findViewById(R.id.edit);
        LinearLayout cal_love = view.findViewById(R.id.love_cal);
        LinearLayout quotes = view.findViewById(R.id.quotes);
        LinearLayout templates = view.findViewById(R.id.templates);
        LinearLayout pip = view.findViewById(R.id.pip);
        downloadProgress = view.findViewById(R.id.progressbar);
        // Spinner animation reused by both download dialogs.
        animRotation = AnimationUtils.loadAnimation(requireActivity(), R.anim.rotation);
        recyclerView = view.findViewById(R.id.recyclerview);

        // Each button clears the other buttons' animations, plays anim2 on itself and sets the
        // listener for the end of the animation. The action and the permission step happen only in
        // onAnimationEnd, so a click takes effect after the press animation and not at the touch.
        photo_collage.setOnClickListener(v -> {
            edit_photo.clearAnimation();
            templates.clearAnimation();
            pip.clearAnimation();
            quotes.clearAnimation();
            cal_love.clearAnimation();
            photo_collage.startAnimation(anim2);

            anim2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Collage (10) and edit (11) ask for photo access on every level from API 23
                    // up, unlike the four buttons below.
                    action = 10;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        permissionsForImages();
                    } else {
                        passActivity();
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

        });
        edit_photo.setOnClickListener(v -> {
            photo_collage.clearAnimation();
            templates.clearAnimation();
            pip.clearAnimation();
            quotes.clearAnimation();
            cal_love.clearAnimation();
            edit_photo.startAnimation(anim2);

            anim2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Edit reaches the same gallery as collage and is told apart by the cate extra
                    // in passActivity.
                    action = 11;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        permissionsForImages();
                    } else {
                        passActivity();
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        });

        cal_love.setOnClickListener(v -> {
            photo_collage.clearAnimation();
            templates.clearAnimation();
            pip.clearAnimation();
            quotes.clearAnimation();
            edit_photo.clearAnimation();
            cal_love.startAnimation(anim2);

            anim2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    action = 12;
                    // Love calculator, quotes, templates and pip skip the request on API 34 and
                    // above as well as below 23. They ask for access only from API 23 to 33.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                            || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        passActivity();
                    } else {
                        permissionsForImages();
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        });
        quotes.setOnClickListener(v -> {
            photo_collage.clearAnimation();
            templates.clearAnimation();
            pip.clearAnimation();
            cal_love.clearAnimation();
            edit_photo.clearAnimation();
            quotes.startAnimation(anim2);

            anim2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    action = 13;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                            || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        passActivity();
                    } else {
                        permissionsForImages();
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        });
        templates.setOnClickListener(v -> {
            photo_collage.clearAnimation();
            edit_photo.clearAnimation();
            pip.clearAnimation();
            quotes.clearAnimation();
            cal_love.clearAnimation();
            templates.startAnimation(anim2);

            anim2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Opens the templates grid as a whole, not one template, so no frame index is
                    // stored.
                    action = 14;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                            || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        passActivity();
                    } else {
                        permissionsForImages();
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        });
        pip.setOnClickListener(v -> {
            photo_collage.clearAnimation();
            edit_photo.clearAnimation();
            templates.clearAnimation();
            quotes.clearAnimation();
            cal_love.clearAnimation();
            pip.startAnimation(anim2);

            anim2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Action 15 opens the pip grid and later serialises the whole PIPList, not one
                    // item's slot list.
                    action = 15;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
                            || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                        passActivity();
                    } else {
                        permissionsForImages();
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        });

        // Created before the worker starts, because catalogue parsing and passActivity both
        // serialise with it.
        gson = new Gson();

        // A single-thread executor keeps folder creation and the catalogue request off the main
        // thread. Calling shutdown right after execute lets the one task run to its end and only
        // refuses new tasks.
        ExecutorService myExecutor = Executors.newSingleThreadExecutor();
        // Handler on the main looper, passed along so that results from the worker can touch views
        // on the main thread.
        Handler myHandler = new Handler(Looper.getMainLooper());

        myExecutor.execute(new Runnable() {
            @Override
            public void run() {
                createFrameFolders(myHandler);
            }
        });
        myExecutor.shutdown();

        // Result of the API 34 request, which asks for READ_MEDIA_IMAGES together with
        // READ_MEDIA_VISUAL_USER_SELECTED.
        multiPermissionsActivityResultLauncher = registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), result -> {
            // Either permission is enough, so partial access to user-selected photos passes too.
            // The boolean | evaluates both checks and is true when either side is true.
            boolean isAllGranted = ContextCompat.checkSelfPermission(
                    weakActivity.get().requireContext(),
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED
                    | ContextCompat.checkSelfPermission(weakActivity.get().requireContext(),
                    Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
            if (isAllGranted) {
                passActivity();
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                    && !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(weakActivity.get().requireContext());
                builder.setTitle("");
                builder.setMessage("Go to Settings.\nSelect Photos and Video Permission.\nSelect Always allow all option.");
                builder.setPositiveButton("Allow", (dialog, which) -> {
                    dialog.dismiss();
                    // ACTION_APPLICATION_DETAILS_SETTINGS with a package URI of this app opens
                    // this app's own settings page.
                    Intent intent1 = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent1.setData(Uri.fromParts("package", weakActivity.get().requireContext().getPackageName(), null));
                    startActivity(intent1);
                });
                builder.show();
            }
        });

    }

    /**
     * Checks photo access for the running API level and calls passActivity at once when access is
     * already granted. When access is missing it launches the system request directly. If the
     * system says a rationale should be shown, it first opens an explanation dialog whose Yes
     * button launches the request; No only closes the dialog and the stored choice is not acted
     * on. The result arrives in multiPermissionsActivityResultLauncher on API 34 and above or in
     * storageLauncher below it, and both resume through passActivity on a grant.
     */
    public void permissionsForImages() {
        System.out.println("sssssssssss 1");
        // API 34 and above accepts full access or access to user-selected photos.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            boolean isAllGranted = ContextCompat.checkSelfPermission(
                    weakActivity.get().requireContext(),
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) == PackageManager.PERMISSION_GRANTED
                    | ContextCompat.checkSelfPermission(weakActivity.get().requireContext(),
                    Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
            if (isAllGranted) {
                passActivity();

            } else {

                // The rationale flag is read for the user-selected permission, while both
                // permissions are requested together.
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                    multiPermissionsActivityResultLauncher.launch(new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED});
                } else {
                    new AlertDialog.Builder(weakActivity.get().requireContext())
                            .setTitle("To Access All Photos")
                            .setMessage("Permission is Required to Access Photos")
                            .setPositiveButton("Yes", (dialogInterface, i) -> {
                                multiPermissionsActivityResultLauncher.launch(new String[]{Manifest.permission.READ_MEDIA_IMAGES,
                                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED});
                            })
                            .setNegativeButton("No", (dialogInterface, i) -> dialogInterface.dismiss())
                            .show();
                }
            }
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            boolean isAllGranted = ContextCompat.checkSelfPermission(
                    weakActivity.get().requireContext(),
                    Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED;
            if (isAllGranted) {
                passActivity();
            } else {
                if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)) {

                    storageLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
                } else {
                    new AlertDialog.Builder(weakActivity.get().getActivity())
                            .setTitle("Permission")
                            .setMessage("Permission is Required to Access Photos")
                            .setPositiveButton("Yes", (dialogInterface, i) -> {

                                storageLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);


                            })
                            .setNegativeButton("No", (dialogInterface, i) -> dialogInterface.dismiss())
                            .show();
                }
            }
        } else {
            // Below API 33 the check and the request are for WRITE_EXTERNAL_STORAGE. Callers skip
            // this method below API 23, where permissions are granted at install time.
            boolean isAllGranted = ContextCompat.checkSelfPermission(
                    weakActivity.get().requireContext(),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
            if (isAllGranted) {
                passActivity();
            } else {

                // Uses ActivityCompat with the host activity, where the branches above use the
                // fragment's own rationale method.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(weakActivity.get().getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    storageLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                } else {
                    new AlertDialog.Builder(weakActivity.get().getActivity())
                            .setTitle("Permission")
                            .setMessage("Permission is Required to Access Photos")
                            .setPositiveButton("Yes", (dialogInterface, i) -> {

                                storageLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);


                            })
                            .setNegativeButton("No", (dialogInterface, i) -> dialogInterface.dismiss())
                            .show();
                }
            }
        }
    }

    /**
     * Shown after a denial the system will no longer prompt for. Grant opens this app's settings
     * page and Cancel closes the dialog. Neither button calls passActivity, so after granting in
     * settings the user has to click again.
     */
    public void sendToSettingDialog() {
        System.out.println("loveeeeee 7");
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Need Storage Permission");
        builder.setMessage("This app needs storage permission.\nGrant Storage Permission in Settings");
        builder.setPositiveButton("Grant", (dialog, which) -> {
            dialog.dismiss();
            Intent intent1 = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent1.setData(Uri.fromParts("package", requireContext().getPackageName(), null));
            startActivity(intent1);

        });
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    /**
     * Runs on the worker started in onViewCreated. It assigns the seven category folders under the
     * app's private files directory and creates any missing one with mkdirs, which also creates
     * Love and leaves existing folders alone. Only after that does it enqueue the categories
     * request, so the folder fields are set before the rows a user could click exist. The callback
     * receives this fragment and the main-thread handler.
     */
    private void createFrameFolders(Handler myHandler) {

        // requireActivity throws IllegalStateException if the fragment is no longer attached when
        // the worker reaches this point.
        singleFrameDir = new File(requireActivity().getFilesDir() + "/Love/SingleFrame");
        doubleFrameDir = new File(requireActivity().getFilesDir() + "/Love/DualFrame");
        tripleFrameDir = new File(requireActivity().getFilesDir() + "/Love/TripleFrame");
        locketFrameDir = new File(requireActivity().getFilesDir() + "/Love/LocketFrame");
        ringsFrameDir = new File(requireActivity().getFilesDir() + "/Love/RingsFrame");
        PIP_frameDir = new File(requireActivity().getFilesDir() + "/Love/Pip");
        cupsFrameDir = new File(requireActivity().getFilesDir() + "/Love/CupsFrame");
        if (!singleFrameDir.exists()) {
            singleFrameDir.mkdirs();
        }
        if (!doubleFrameDir.exists()) {
            doubleFrameDir.mkdirs();
        }
        if (!tripleFrameDir.exists()) {
            tripleFrameDir.mkdirs();
        }
        if (!locketFrameDir.exists()) {
            locketFrameDir.mkdirs();
        }
        if (!ringsFrameDir.exists()) {
            ringsFrameDir.mkdirs();
        }
        if (!PIP_frameDir.exists()) {
            PIP_frameDir.mkdirs();
        }
        if (!cupsFrameDir.exists()) {
            cupsFrameDir.mkdirs();
        }

        // enqueue returns at once. SeparateFramesResponseCallback handles the response later.
        ServiceGenerator.getApi(requireActivity())
                .getCatagories()
                .enqueue(new SeparateFramesResponseCallback(this, myHandler));
    }

    /**
     * Second copy of SeparateFramesResponseCallback for the lists form of the catalogue, whose slots
     * keep only their left and top margins. Nothing calls it.
     */
    private void loadLists() {
        // The lists request is enqueued, and onResponse parses every category in one pass before
        // it builds the rows.
        ServiceGenerator.getApi(requireActivity())
                .getLists()
                .enqueue(new Callback<AllFramesPojo>() {
            @Override
            public void onResponse(@NonNull Call<AllFramesPojo> call, @NonNull Response<AllFramesPojo> response) {

                try {


                    // A null body makes the first loop throw, and the catch below then leaves the
                    // handler with no rows.
                    AllFramesPojo myLists = response.body();
                    assert myLists != null;
                    // Templates have no key, so thumbnail and image URL are all they store.
                    for (ListsItem listsItem : myLists.getTemplates()) {
                        templates_frame_thumbs.add(listsItem.getThumbnail());
                        templates_frame_images.add(listsItem.getImageUrl());
                    }
                    for (ListsItem listsItem : myLists.getLocketFrame()) {
                        locketFrameURL.add(listsItem.getImageUrl());
                        locketThumbs.add(listsItem.getThumbnail());
                        // The key is JSON text holding coordinate pairs, read as a list of
                        // two-element int arrays. For example [[120,80],[400,80]] gives pair 0 =
                        // (120,80) and pair 1 = (400,80).
                        Type listType = new TypeToken<List<int[]>>() {
                        }.getType();
                        eleKey = gson.fromJson(listsItem.getKey(), listType);

                        // The first pair is the item's first photo slot and the second pair its second,
                        // so index i of both locket lists belongs to item i.
                        locketFramePoints.add(new Point(eleKey.get(0)[0], eleKey.get(0)[1]));
                        locketFramePoints2.add(new Point(eleKey.get(1)[0], eleKey.get(1)[1]));
                    }

                    // A single item may hold any number of pairs. Every pair of every item is
                    // appended to singlePoints2 in turn, so that list is not indexed by item.
                    for (ListsItem listsItem : myLists.getSingleFrame()) {
                        singleFrameURL.add(listsItem.getImageUrl());
                        singleFrameThumbs.add(listsItem.getThumbnail());
                        Type listType = new TypeToken<List<int[]>>() {
                        }.getType();
                        eleKey = gson.fromJson(listsItem.getKey(), listType);

                        for (int[] num : eleKey) {
                            singlePoints2.add(new Point(num[0], num[1]));
                        }
                    }
                    for (ListsItem listsItem : myLists.getDualFrame()) {
                        dualFrameURL.add(listsItem.getImageUrl());
                        dualFrameThumbs.add(listsItem.getThumbnail());
                        Type listType = new TypeToken<List<int[]>>() {
                        }.getType();
                        eleKey = gson.fromJson(listsItem.getKey(), listType);

                        // One pair per photo slot, as for locket.
                        dualPoints.add(new Point(eleKey.get(0)[0], eleKey.get(0)[1]));
                        dualPoints2.add(new Point(eleKey.get(1)[0], eleKey.get(1)[1]));
                    }
                    // A triple item has three key strings, one per slot, and each is read the same
                    // way as key.
                    for (ListsItem listsItem : myLists.getTripleFrame()) {
                        tripleFrameURL.add(listsItem.getImageUrl());
                        triplePeopleThumbs.add(listsItem.getThumbnail());

                        Type listType = new TypeToken<List<int[]>>() {
                        }.getType();
                        eleKey = gson.fromJson(listsItem.getKey(), listType);

                        Type listType2 = new TypeToken<List<int[]>>() {
                        }.getType();
                        List<int[]> eleKey2 = gson.fromJson(listsItem.getKey2(), listType2);

                        Type listType3 = new TypeToken<List<int[]>>() {
                        }.getType();
                        List<int[]> eleKey3 = gson.fromJson(listsItem.getKey3(), listType3);

                        // tripleFramePoints gets key, tripleFramePoints2 key2 and tripleFramePoints3
                        // key3, one list per photo slot.
                        for (int[] num : eleKey) {
                            tripleFramePoints.add(new Point(num[0], num[1]));
                        }
                        for (int[] num : eleKey2) {
                            tripleFramePoints2.add(new Point(num[0], num[1]));
                        }
                        for (int[] num : eleKey3) {
                            tripleFramePoints3.add(new Point(num[0], num[1]));
                        }
                    }
                    for (ListsItem listsItem : myLists.getRingsFrame()) {
                        ringsFrameURL.add(listsItem.getImageUrl());
                        ringsFrameThumbs.add(listsItem.getThumbnail());

                        Type listType = new TypeToken<List<int[]>>() {
                        }.getType();
                        eleKey = gson.fromJson(listsItem.getKey(), listType);

                        // Rings, like cups below, take pair 0 for the first slot list and pair 1
                        // for the second. A key with fewer than two pairs throws, and the catch
                        // then drops the whole catalogue.
                        rings_frame_points.add(new Point(eleKey.get(0)[0], eleKey.get(0)[1]));
                        rings_frame_points2.add(new Point(eleKey.get(1)[0], eleKey.get(1)[1]));
                    }
                    for (ListsItem listsItem : myLists.getCupsFrame()) {
                        cupsFrameURL.add(listsItem.getImageUrl());
                        cupsFrameThumbs.add(listsItem.getThumbnail());
                        Type listType = new TypeToken<List<int[]>>() {
                        }.getType();
                        eleKey = gson.fromJson(listsItem.getKey(), listType);

                        cups_frame_points.add(new Point(eleKey.get(0)[0], eleKey.get(0)[1]));
                        cups_frame_points2.add(new Point(eleKey.get(1)[0], eleKey.get(1)[1]));
                    }

                    for (ListsItem listsItem : myLists.getPipEffects()) {
                        pipFrameUrl.add(listsItem.getImageUrl());
                        pipThumbnailUrl.add(listsItem.getThumbnail());
                        // picEffects gets the same thumbnail string as pipThumbnailUrl.
                        picEffects.add(listsItem.getThumbnail());

                        Type listType = new TypeToken<List<int[]>>() {
                        }.getType();
                        eleKey = gson.fromJson(listsItem.getKey(), listType);

                        // Pip points are also added to dualPoints after the dual loop has
                        // finished. dualPoints therefore holds all dual points followed by all pip
                        // points.
                        for (int[] num : eleKey) {
                            PIPList.add(new Point(num[0], num[1]));
                            dualPoints.add(new Point(num[0], num[1]));
                        }
                    }
                    // One row per category, each with an arrow to the category's grid.
                    singleFramePojo = new CircleFrames_Pojo(singleFrameThumbs, singleFrameURL, "Single", "single", singlePoints2);
                    dualFramePojo = new CircleFrames_Pojo(dualFrameThumbs, dualFrameURL, "Dual", "dual", dualPoints, dualPoints2);
                    tripleFramePojo = new CircleFrames_Pojo(triplePeopleThumbs, tripleFrameURL, "Triple", "triple", tripleFramePoints, tripleFramePoints2, tripleFramePoints3);
                    // Templates pass null for points. recyclerClick does not store points for
                    // them.
                    templatesFramePojo = new CircleFrames_Pojo(templates_frame_thumbs, templates_frame_images, "Templates", "templates", null);
                    pipFramePojo = new CircleFrames_Pojo(pipThumbnailUrl, pipFrameUrl, "Pip", "pip", PIPList);
                    locketFramePojo = new CircleFrames_Pojo(locketThumbs, locketFrameURL, "Locket", "locket", locketFramePoints, locketFramePoints2);
                    ringsFramePojo = new CircleFrames_Pojo(ringsFrameThumbs, ringsFrameURL, "Rings", "rings", rings_frame_points, rings_frame_points2);
                    cupsFramePojo = new CircleFrames_Pojo(cupsFrameThumbs, cupsFrameURL, "Cups", "cups", cups_frame_points, cups_frame_points2);
                    circleFramesList = new ArrayList<>(Arrays.asList(singleFramePojo, dualFramePojo, tripleFramePojo,
                            templatesFramePojo, pipFramePojo, locketFramePojo, ringsFramePojo, cupsFramePojo));
                    // These view calls must run on the main thread. On Android, Retrofit's enqueue
                    // delivers its callbacks there by default.
                    recyclerView.setItemAnimator(new DefaultItemAnimator());
                    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
                    ParentRecyclerViewAdapter adapter = new ParentRecyclerViewAdapter(circleFramesList);
                    // Item clicks are handed to recyclerClick with the item's frames, category and points
                    adapter.setMyItemClickListener(SeparateFrames.this::recyclerClick);
                    recyclerView.setAdapter(adapter);

                } catch (Exception ignored) {

                }


            }

            @Override
            public void onFailure(@NonNull Call<AllFramesPojo> call, @NonNull Throwable t) {
                // A failed request only logs. The list stays empty, so no row item can be clicked.
                System.out.println("NNNNN    failure");
            }
        });
    }

    /**
     * Acts on the choice stored in action once access is settled. For a frame category it
     * serialises the stored slot lists and checks for the frame under getFilesDir()/Love. When the
     * frame is there it opens GalleryActivity at once. When it is not and the device is online it
     * starts a download, and the editor opens after the download; offline it shows the no-internet
     * dialog. Shortcut actions open their screen, the first four through an interstitial. Example:
     * action 2 with index 4 looks for DualFrame/5.png.
     */
    public void passActivity() {
        switch (action) {
            case 1:
                // Serialised before the file check, so completeDownload can reuse pointsArray when
                // the download path is taken.
                pointsArray = gson.toJson(points);

                // File names are one-based: index 0 is stored as 1.png.
                File ffff = new File(getActivity().getFilesDir() + "/Love/SingleFrame/" + (storeDownloadIndex + 1) + ".png");
                if (ffff.exists()) {
                    System.out.println("NNN frame eixts    " + ffff.exists());
                    Intent pictureActionIntent = new Intent(getActivity(), GalleryActivity.class);
                    pictureActionIntent.putExtra("type", "multi");
                    pictureActionIntent.putExtra("cate", category);
                    pictureActionIntent.putExtra("pos", storeDownloadIndex);
                    pictureActionIntent.putExtra("points", pointsArray);
                    pictureActionIntent.putExtra("thumbs", singleFrameThumbs);
                    pictureActionIntent.putExtra("frames", singleFrameURL);
                    startActivity(pictureActionIntent);
                } else {

                    // isNetworkAvailable only decides whether to try. A download that still fails
                    // ends in the toast from completeDownload.
                    if (NetworkUtil.isNetworkAvailable(getActivity())) {

                        // frameType must be set before downloadFrame, whose worker reads it to
                        // choose SingleFrame as the folder.
                        frameType = 1;
                        downloadFrame(singleFrameURL.get(storeDownloadIndex));

                    } else {

                        // Offline dialog that only its button closes, because setCancelable(false)
                        // ignores back presses and outside taps. The choice is not retried
                        // afterwards.
                        Dialog checkInternet = new Dialog(getActivity());
                        checkInternet.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        if (checkInternet.getWindow() != null) {
                            checkInternet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }
                        checkInternet.setContentView(R.layout.check_internet_dialog);
                        MaterialButton btnYes = checkInternet.findViewById(R.id.btn_yes);
                        checkInternet.setCancelable(false);
                        btnYes.setOnClickListener(v -> checkInternet.dismiss());
                        checkInternet.show();
                    }

                }
                break;

            case 2:
                pointsArray = gson.toJson(points);
                pointsArray2 = gson.toJson(points2);
                File oooo = new File(getActivity().getFilesDir() + "/Love/DualFrame/" + (storeDownloadIndex + 1) + ".png");
                if (oooo.exists()) {
                    System.out.println("NNN frame eixts    " + oooo.exists());
                    Intent pictureActionIntent = new Intent(getActivity(), GalleryActivity.class);
                    pictureActionIntent.putExtra("type", "multi");
                    pictureActionIntent.putExtra("cate", category);
                    pictureActionIntent.putExtra("pos", storeDownloadIndex);
                    pictureActionIntent.putExtra("points", pointsArray);
                    pictureActionIntent.putExtra("points2", pointsArray2);
                    pictureActionIntent.putExtra("thumbs", dualFrameThumbs);
                    pictureActionIntent.putExtra("frames", dualFrameURL);
                    startActivity(pictureActionIntent);
                } else {
                    System.out.println("NNN frame no eixts    " + oooo.exists());
                    if (NetworkUtil.isNetworkAvailable(getActivity())) {

                        frameType = 2;
                        downloadFrame(dualFrameURL.get(storeDownloadIndex));

                    } else {
                        Dialog checkInternet = new Dialog(getActivity());
                        checkInternet.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        if (checkInternet.getWindow() != null) {
                            checkInternet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }
                        checkInternet.setContentView(R.layout.check_internet_dialog);
                        MaterialButton btnYes = checkInternet.findViewById(R.id.btn_yes);
                        checkInternet.setCancelable(false);
                        btnYes.setOnClickListener(v -> checkInternet.dismiss());
                        checkInternet.show();
                    }

                }
                break;
            case 3:
                pointsArray = gson.toJson(points);
                pointsArray2 = gson.toJson(points2);
                // Triple sends three point extras, one per slot, here and after a download.
                pointsArray3 = gson.toJson(points3);
                File ff = new File(getActivity().getFilesDir() + "/Love/TripleFrame/" + (storeDownloadIndex + 1) + ".png");
                if (ff.exists()) {
                    System.out.println("frame " + ff.exists());
                    Intent pictureActionIntent = new Intent(getActivity(), GalleryActivity.class);
                    pictureActionIntent.putExtra("type", "multi");
                    pictureActionIntent.putExtra("cate", category);
                    pictureActionIntent.putExtra("pos", storeDownloadIndex);
                    pictureActionIntent.putExtra("points", pointsArray);
                    pictureActionIntent.putExtra("points2", pointsArray2);
                    pictureActionIntent.putExtra("points3", pointsArray3);
                    pictureActionIntent.putExtra("thumbs", triplePeopleThumbs);
                    pictureActionIntent.putExtra("frames", tripleFrameURL);
                    startActivity(pictureActionIntent);
                } else {
                    System.out.println("frame " + ff.exists());

                    if (NetworkUtil.isNetworkAvailable(getActivity())) {
                        frameType = 3;
                        downloadFrame(tripleFrameURL.get(storeDownloadIndex));

                    } else {
                        Dialog checkInternet = new Dialog(getActivity());
                        checkInternet.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        if (checkInternet.getWindow() != null) {
                            checkInternet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }
                        checkInternet.setContentView(R.layout.check_internet_dialog);
                        MaterialButton btnYes = checkInternet.findViewById(R.id.btn_yes);
                        checkInternet.setCancelable(false);
                        btnYes.setOnClickListener(v -> checkInternet.dismiss());
                        checkInternet.show();
                    }

                }
                break;

            // Templates come as a zip with a background and a foreground per item, kept in a
            // folder named by the one-based index. Index 2 needs TemplatesFrame/3/bg3.jpg and
            // TemplatesFrame/3/fg3.png.
            case 4: {

                File ffff1 = new File(getActivity().getFilesDir() + "/Love/TemplatesFrame/" + (storeDownloadIndex + 1) + "/bg" + (storeDownloadIndex + 1) + ".jpg");
                File ffff2 = new File(getActivity().getFilesDir() + "/Love/TemplatesFrame/" + (storeDownloadIndex + 1) + "/fg" + (storeDownloadIndex + 1) + ".png");
                if (ffff1.exists() && ffff2.exists()) {
                    Intent pictureActionIntent = new Intent(getActivity(), GalleryActivity.class);
                    pictureActionIntent.putExtra("type", "multi");
                    pictureActionIntent.putExtra("cate", category);
                    pictureActionIntent.putExtra("pos", storeDownloadIndex);
                    pictureActionIntent.putExtra("thumbs", templates_frame_thumbs);
                    pictureActionIntent.putExtra("frames", templates_frame_images);
                    startActivity(pictureActionIntent);
                } else {


                    if (NetworkUtil.isNetworkAvailable(getActivity())) {

                        String fileUrl = templates_frame_images.get(storeDownloadIndex);
                        // The zip name is the category plus the one-based index, so index 2 gives
                        // templates3.zip in the files directory. If only the zip is present, the
                        // editor opens without the thumbs and frames extras.
                        File zipFilePath = new File(getActivity().getFilesDir(), category + (storeDownloadIndex + 1) + ".zip");
                        if (zipFilePath.exists()) {
                            System.out.println("NNN   exits");
                            Intent pictureActionIntent = new Intent(getActivity(), GalleryActivity.class);
                            pictureActionIntent.putExtra("type", "multi");
                            pictureActionIntent.putExtra("cate", category);
                            pictureActionIntent.putExtra("pos", storeDownloadIndex);
                            startActivity(pictureActionIntent);
                        } else {
                            System.out.println("NNN   not   exits  " + fileUrl + "    " + zipFilePath);

                            // Returns at once after showing the dialog. The download task opens
                            // the editor later.
                            downloadAndUnzipFile(fileUrl, zipFilePath, category, storeDownloadIndex);

                        }

                    } else {

                        Dialog checkInternet = new Dialog(getActivity());
                        checkInternet.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        if (checkInternet.getWindow() != null) {
                            checkInternet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }
                        checkInternet.setContentView(R.layout.check_internet_dialog);
                        MaterialButton btnYes = checkInternet.findViewById(R.id.btn_yes);
                        checkInternet.setCancelable(false);
                        btnYes.setOnClickListener(v -> checkInternet.dismiss());
                        checkInternet.show();
                    }
                }
            }
            break;
            case 5:
                pointsArray = gson.toJson(points);
                pointsArray2 = gson.toJson(points2);
                File fff = new File(getActivity().getFilesDir() + "/Love/LocketFrame/" + (storeDownloadIndex + 1) + ".png");

                if (fff.exists()) {
                    System.out.println("NNN frame eixts    " + fff.exists());
                    Intent pictureActionIntent = new Intent(getActivity(), GalleryActivity.class);
                    pictureActionIntent.putExtra("type", "multi");
                    pictureActionIntent.putExtra("cate", category);
                    pictureActionIntent.putExtra("pos", storeDownloadIndex);
                    pictureActionIntent.putExtra("points", pointsArray);
                    pictureActionIntent.putExtra("points2", pointsArray2);
                    pictureActionIntent.putExtra("thumbs", locketThumbs);
                    pictureActionIntent.putExtra("frames", locketFrameURL);
                    startActivity(pictureActionIntent);

                } else {
                    System.out.println("NNN frame no eixts    " + fff.exists());
                    if (NetworkUtil.isNetworkAvailable(getActivity())) {

                        // Locket's frameType is 4, one less than its action number 5.
                        frameType = 4;
                        downloadFrame(locketFrameURL.get(storeDownloadIndex));


                    } else {
                        Dialog checkInternet = new Dialog(getActivity());
                        checkInternet.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        if (checkInternet.getWindow() != null) {
                            checkInternet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }
                        checkInternet.setContentView(R.layout.check_internet_dialog);
                        MaterialButton btnYes = checkInternet.findViewById(R.id.btn_yes);
                        checkInternet.setCancelable(false);
                        btnYes.setOnClickListener(v -> checkInternet.dismiss());
                        checkInternet.show();
                    }

                }
                break;


            case 6:
                pointsArray = gson.toJson(points);
                pointsArray2 = gson.toJson(points2);
                File fffff = new File(getActivity().getFilesDir() + "/Love/RingsFrame/" + (storeDownloadIndex + 1) + ".png");

                if (fffff.exists()) {
                    System.out.println("NNN frame eixts    " + fffff.exists());
                    Intent pictureActionIntent = new Intent(getActivity(), GalleryActivity.class);
                    pictureActionIntent.putExtra("type", "multi");
                    pictureActionIntent.putExtra("cate", category);
                    pictureActionIntent.putExtra("pos", storeDownloadIndex);
                    pictureActionIntent.putExtra("points", pointsArray);
                    pictureActionIntent.putExtra("points2", pointsArray2);
                    pictureActionIntent.putExtra("thumbs", ringsFrameThumbs);
                    pictureActionIntent.putExtra("frames", ringsFrameURL);
                    startActivity(pictureActionIntent);
                } else {
                    System.out.println("NNN frame no eixts    " + fffff.exists());
                    if (NetworkUtil.isNetworkAvailable(getActivity())) {

                        // Rings use frameType 5, and cups below use 6.
                        frameType = 5;
                        downloadFrame(ringsFrameURL.get(storeDownloadIndex));


                    } else {
                        Dialog checkInternet = new Dialog(getActivity());
                        checkInternet.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        if (checkInternet.getWindow() != null) {
                            checkInternet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }
                        checkInternet.setContentView(R.layout.check_internet_dialog);
                        MaterialButton btnYes = checkInternet.findViewById(R.id.btn_yes);
                        checkInternet.setCancelable(false);
                        btnYes.setOnClickListener(v -> checkInternet.dismiss());
                        checkInternet.show();
                    }

                }
                break;
            case 7:
                pointsArray = gson.toJson(points);
                pointsArray2 = gson.toJson(points2);
                File ffffff = new File(getActivity().getFilesDir() + "/Love/CupsFrame/" + (storeDownloadIndex + 1) + ".png");

                if (ffffff.exists()) {
                    System.out.println("NNN frame eixts    " + ffffff.exists());
                    Intent pictureActionIntent = new Intent(getActivity(), GalleryActivity.class);
                    pictureActionIntent.putExtra("type", "multi");
                    pictureActionIntent.putExtra("cate", category);
                    pictureActionIntent.putExtra("pos", storeDownloadIndex);
                    pictureActionIntent.putExtra("points", pointsArray);
                    pictureActionIntent.putExtra("points2", pointsArray2);
                    pictureActionIntent.putExtra("thumbs", cupsFrameThumbs);
                    pictureActionIntent.putExtra("frames", cupsFrameURL);
                    startActivity(pictureActionIntent);
                } else {
                    System.out.println("NNN frame no eixts    " + ffffff.exists());
                    if (NetworkUtil.isNetworkAvailable(getActivity())) {

                        frameType = 6;
                        downloadFrame(cupsFrameURL.get(storeDownloadIndex));


                    } else {
                        Dialog checkInternet = new Dialog(getActivity());
                        checkInternet.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        if (checkInternet.getWindow() != null) {
                            checkInternet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }
                        checkInternet.setContentView(R.layout.check_internet_dialog);
                        MaterialButton btnYes = checkInternet.findViewById(R.id.btn_yes);
                        checkInternet.setCancelable(false);
                        btnYes.setOnClickListener(v -> checkInternet.dismiss());
                        checkInternet.show();
                    }

                }
                break;
            // Pip needs pip.png and mask.png in a folder named by the one-based index, so index 0
            // needs Pip/1/pip.png and Pip/1/mask.png. If only the zip is present, the editor opens
            // without the points extra.
            case 8: {

                // Set before a possible download, because getZipData2 sends this value once the
                // zip is unpacked.
                pointsArray = gson.toJson(points);

                File ffffffff = new File(getActivity().getFilesDir() + "/Love/Pip/" + (storeDownloadIndex + 1) + "/pip.png");
                File fffffffff = new File(getActivity().getFilesDir() + "/Love/Pip/" + (storeDownloadIndex + 1) + "/mask.png");

                if (ffffffff.exists() && fffffffff.exists()) {
                    Intent pictureActionIntent = new Intent(getActivity(), GalleryActivity.class);
                    pictureActionIntent.putExtra("type", "multi");
                    pictureActionIntent.putExtra("cate", category);
                    pictureActionIntent.putExtra("pos", storeDownloadIndex);
                    pictureActionIntent.putExtra("points", pointsArray);
                    pictureActionIntent.putExtra("thumbs", pipThumbnailUrl);
                    pictureActionIntent.putExtra("frames", pipFrameUrl);
                    startActivity(pictureActionIntent);
                } else {
                    if (NetworkUtil.isNetworkAvailable(getActivity())) {
                        String fileUrl = pipFrameUrl.get(storeDownloadIndex);

                        File zipFilePath = new File(getActivity().getFilesDir(), category + (storeDownloadIndex + 1) + ".zip");

                        if (zipFilePath.exists()) {
                            System.out.println("NNN   exits");
                            Intent pictureActionIntent = new Intent(getActivity(), GalleryActivity.class);
                            pictureActionIntent.putExtra("type", "multi");
                            pictureActionIntent.putExtra("cate", category);
                            pictureActionIntent.putExtra("pos", storeDownloadIndex);
                            pictureActionIntent.putExtra("thumbs", pipThumbnailUrl);
                            pictureActionIntent.putExtra("frames", pipFrameUrl);
                            startActivity(pictureActionIntent);
                        } else {

                            System.out.println("NNN   not   exits  " + fileUrl + "    " + zipFilePath);

                            downloadAndUnzipFile(fileUrl, zipFilePath, category, storeDownloadIndex);

                        }
                    } else {
                        Dialog checkInternet = new Dialog(getActivity());
                        checkInternet.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        if (checkInternet.getWindow() != null) {
                            checkInternet.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }
                        checkInternet.setContentView(R.layout.check_internet_dialog);
                        MaterialButton btnYes = checkInternet.findViewById(R.id.btn_yes);
                        checkInternet.setCancelable(false);
                        btnYes.setOnClickListener(v -> checkInternet.dismiss());
                        checkInternet.show();
                    }

                }

            }
            break;

            case 10:
                // displayInterstitial receives the screen start as a callback, and GalaxyAdsUtils
                // decides when it runs. Collage and edit both open GalleryActivity in multi mode
                // and are told apart by the cate extra.
                galaxyAdsUtils.displayInterstitial(() -> {
                    Intent photo_collage_func = new Intent(requireContext(), GalleryActivity.class);
                    photo_collage_func.putExtra("type", "multi");
                    photo_collage_func.putExtra("cate", "photoCollage");
                    startActivity(photo_collage_func);
                });

                break;
            case 11:
                galaxyAdsUtils.displayInterstitial(() -> {
                    Intent pictureActionIntent = new Intent(requireContext(), GalleryActivity.class);
                    pictureActionIntent.putExtra("type", "multi");
                    pictureActionIntent.putExtra("cate", "edit");
                    startActivity(pictureActionIntent);
                });
                break;
            case 12:
                // Calculator and quotes open their own activities after the interstitial, with no
                // extras.
                galaxyAdsUtils.displayInterstitial(() -> {
                    Intent openCalcIntent = new Intent(requireContext(), CalculateChooseActivity.class);
                    startActivity(openCalcIntent);
                });
                break;
            case 13:
                galaxyAdsUtils.displayInterstitial(() -> {
                    Intent openQuoteActivity = new Intent(requireContext(), QuotesActivity.class);
                    startActivity(openQuoteActivity);
                });
                break;
            case 14:
                // Templates and pip shortcuts open FramesActivity with no interstitial. The
                // category goes under the key catagory, not cate as for GalleryActivity.
                Intent intentTemplates = new Intent(requireContext(), FramesActivity.class);
                intentTemplates.putExtra("catagory", "templates");
                intentTemplates.putExtra("thumbs", templates_frame_thumbs);
                intentTemplates.putExtra("frames", templates_frame_images);
                startActivity(intentTemplates);
                break;
            case 15: {
                // Serialises the whole PIPList, the points of every pip item in turn, instead of
                // one item's slot list.
                pointsArray = gson.toJson(PIPList);
                Intent dualFrame_PIP_activity = new Intent(requireContext(), FramesActivity.class);
                dualFrame_PIP_activity.putExtra("catagory", "pip");
                dualFrame_PIP_activity.putExtra("points", pointsArray);
                dualFrame_PIP_activity.putExtra("thumbs", pipThumbnailUrl);
                dualFrame_PIP_activity.putExtra("frames", pipFrameUrl);
                startActivity(dualFrame_PIP_activity);
            }
            break;

        }
    }

    /**
     * Package-level entry point that runs a given fragment's private folder creation, for
     * same-package classes that hold the fragment.
     */
    static void initFrameFolders(SeparateFrames frames, Handler handler) {
        frames.createFrameFolders(handler);
    }

    /**
     * Called when a template zip is ready. It opens the editor for the template choice stored in
     * the fragment.
     */
    static void onTemplateReady(SeparateFrames frames) {
        frames.getZipData();
    }

    /**
     * Pip counterpart of onTemplateReady, which opens the editor with the stored pip points.
     */
    static void onPipReady(SeparateFrames frames) {
        frames.getZipData2();
    }

    /**
     * Opens GalleryActivity for the template recorded in category and storeDownloadIndex. The
     * non-cancelable download dialog covers the screen while the zip loads, so these fields still
     * hold the click that started it.
     */
    private void getZipData() {
        Intent pictureActionIntent = new Intent(getActivity(), GalleryActivity.class);
        pictureActionIntent.putExtra("type", "multi");
        pictureActionIntent.putExtra("cate", category);
        pictureActionIntent.putExtra("pos", storeDownloadIndex);
        pictureActionIntent.putExtra("thumbs", templates_frame_thumbs);
        pictureActionIntent.putExtra("frames", templates_frame_images);
        startActivity(pictureActionIntent);
    }

    /**
     * Same as getZipData for pip, adding the pointsArray built in passActivity case 8. pointsArray
     * must not be null here, because toString is called on it.
     */
    private void getZipData2() {
        System.out.println("NNN   json points   " + pointsArray.toString());
        Intent pictureActionIntent = new Intent(getActivity(), GalleryActivity.class);
        pictureActionIntent.putExtra("type", "multi");
        pictureActionIntent.putExtra("cate", category);
        pictureActionIntent.putExtra("pos", storeDownloadIndex);
        pictureActionIntent.putExtra("points", pointsArray);
        pictureActionIntent.putExtra("thumbs", pipThumbnailUrl);
        pictureActionIntent.putExtra("frames", pipFrameUrl);
        startActivity(pictureActionIntent);
    }

    /**
     * Shows a blocking progress dialog and downloads one frame PNG on a worker thread into the
     * folder chosen by frameType, then hands over to completeDownload on the main thread while the
     * fragment is attached. It builds and shows a dialog, so it must be called on the main thread.
     */
    @UiThread
    private void downloadFrame(String frameFileURL) {

        // total is shared with showProgress. Resetting it keeps an earlier download's count out of
        // the new percentage.
        total = 0;
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.save_loading);

        // In the save_loading layout, applyingEffect2 shows the percentage and applyingEffect the
        // label.
        TextView progress = dialog.findViewById(R.id.applyingEffect2);
        progress.setVisibility(View.VISIBLE);
        TextView text = dialog.findViewById(R.id.applyingEffect);
        ImageView imageView = dialog.findViewById(R.id.imageLoad);
        // Not cancelable, so the user waits for the worker. completeDownload is what dismisses it.
        dialog.setCancelable(false);

        ExecutorService myExecutor = Executors.newSingleThreadExecutor();
        Handler myHandler = new Handler(Looper.getMainLooper());

        imageView.startAnimation(animRotation);
        text.setText("Downloading");
        dialog.show();

        // Network and file work run off the main thread, and every view update goes through
        // myHandler.
        myExecutor.execute(() -> {
            fileToDownload = null;
            try {
                connection = (HttpURLConnection) new URL(frameFileURL).openConnection();
                connection.connect();

                // getContentLength returns -1 when the server sends no length. Progress posts are
                // then skipped.
                int lengthOfFile2 = connection.getContentLength();
                InputStream input = connection.getInputStream();
                // The saved name is the URL's last path segment, so for .../frames/3.png the file
                // is 3.png. On a later click, passActivity finds the frame only when that name
                // equals the one-based index plus .png.
                String[] urlSplitArray = frameFileURL.split("/");
                String fileName = urlSplitArray[urlSplitArray.length - 1];
                // frameType picks the folder. The six branches differ only in that folder.
                if (frameType == 1) {
                    fileToDownload = new File(singleFrameDir, fileName);
                    // try-with-resources closes the output stream even when a read or write fails.
                    // The catch then marks the attempt failed.
                    try (FileOutputStream output = new FileOutputStream(fileToDownload)) {
                        byte[] data = new byte[1024];
                        int bytesRead;
                        // Reads 1024-byte chunks, and each chunk posts one progress update, so a
                        // 102,400-byte file posts 100 runnables.
                        while ((bytesRead = input.read(data, 0, data.length)) != -1) {
                            total += bytesRead;
                            // A percentage needs a positive length. This guard also keeps
                            // showProgress from dividing by zero or by -1.
                            if (lengthOfFile2 > 0) {
                                myHandler.post(() -> showProgress(progress, lengthOfFile2));
                            }
                            output.write(data, 0, bytesRead);
                        }
                        // Reached only after read returned -1, the end of the stream.
                        downloaded = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        downloaded = false;
                    }

                } else if (frameType == 2) {
                    fileToDownload = new File(doubleFrameDir, fileName);
                    try (FileOutputStream output = new FileOutputStream(fileToDownload)) {
                        byte[] data = new byte[1024];
                        int bytesRead;
                        while ((bytesRead = input.read(data, 0, data.length)) != -1) {
                            total += bytesRead;
                            if (lengthOfFile2 > 0) {
                                myHandler.post(() -> showProgress(progress, lengthOfFile2));
                            }
                            output.write(data, 0, bytesRead);
                        }
                        downloaded = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        downloaded = false;
                    }

                } else if (frameType == 3) {

                    fileToDownload = new File(tripleFrameDir, fileName);
                    try (FileOutputStream output = new FileOutputStream(fileToDownload)) {
                        byte[] data = new byte[1024];
                        int bytesRead;
                        while ((bytesRead = input.read(data, 0, data.length)) != -1) {
                            total += bytesRead;
                            if (lengthOfFile2 > 0) {
                                myHandler.post(() -> showProgress(progress, lengthOfFile2));
                            }
                            output.write(data, 0, bytesRead);
                        }
                        downloaded = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        downloaded = false;
                    }


                } else if (frameType == 4) {

                    fileToDownload = new File(locketFrameDir, fileName);
                    try (FileOutputStream output = new FileOutputStream(fileToDownload)) {
                        byte[] data = new byte[1024];
                        int bytesRead;
                        while ((bytesRead = input.read(data, 0, data.length)) != -1) {
                            total += bytesRead;
                            if (lengthOfFile2 > 0) {
                                myHandler.post(() -> showProgress(progress, lengthOfFile2));
                            }
                            output.write(data, 0, bytesRead);
                        }
                        downloaded = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        downloaded = false;
                    }


                } else if (frameType == 5) {

                    fileToDownload = new File(ringsFrameDir, fileName);
                    try (FileOutputStream output = new FileOutputStream(fileToDownload)) {
                        byte[] data = new byte[1024];
                        int bytesRead;
                        while ((bytesRead = input.read(data, 0, data.length)) != -1) {
                            total += bytesRead;
                            if (lengthOfFile2 > 0) {
                                myHandler.post(() -> showProgress(progress, lengthOfFile2));
                            }
                            output.write(data, 0, bytesRead);
                        }
                        downloaded = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        downloaded = false;
                    }


                } else if (frameType == 6) {

                    fileToDownload = new File(cupsFrameDir, fileName);
                    try (FileOutputStream output = new FileOutputStream(fileToDownload)) {
                        byte[] data = new byte[1024];
                        int bytesRead;
                        while ((bytesRead = input.read(data, 0, data.length)) != -1) {
                            total += bytesRead;
                            if (lengthOfFile2 > 0) {
                                myHandler.post(() -> showProgress(progress, lengthOfFile2));
                            }
                            output.write(data, 0, bytesRead);
                        }
                        downloaded = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        downloaded = false;
                    }


                }
                // Closed on the success path. The catch below disconnects instead.
                input.close();
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
                downloaded = false;
                if (connection != null) {
                    connection.disconnect();
                }
            }
            // A failed copy deletes the partial file, so the exists checks in passActivity and
            // completeDownload never see half a frame.
            if (!downloaded) {
                if (fileToDownload != null) {
                    if (fileToDownload.exists()) {
                        boolean af = fileToDownload.delete();
                        System.out.println(af);
                    }
                }
            }
            // Posted on success and on failure alike, and run only while the fragment is attached.
            // completeDownload decides what to do from whether fileToDownload exists.
            myHandler.post(() -> { if (isAdded()) completeDownload(dialog, progress); });
        });
        myExecutor.shutdown();


    }

    /**
     * Turns the shared byte count into a whole percentage on the main thread. total is a long, so
     * total * 100 cannot overflow for any real file size. Example: 51,200 of 204,800 bytes gives
     * 5,120,000 / 204,800 = 25, shown as 25%. Posts run later than the worker, so the value can
     * trail the real count.
     */
    private void showProgress(TextView progress, int lengthOfFile) {
        try {
            int progressPercent = (int) ((total * 100) / lengthOfFile);
            progress.setText(String.valueOf(progressPercent).concat("%"));
        } catch (Exception e) {
            System.out.println("Error");
        }
    }


    /**
     * Runs on the main thread after every attempt that ends while the fragment is attached. It
     * dismisses the dialog if still showing, then opens GalleryActivity for the downloaded frame
     * type, or shows a toast when no file was kept.
     */
    private void completeDownload(Dialog dialog, TextView progress) {
        // Clears the percentage and closes the dialog only if it is still on screen.
        if (dialog.isShowing()) {
            progress.setText("0%");
            dialog.dismiss();
        }
        // Success is judged by the file on disk, not by downloaded, because the worker already
        // deleted the file after any failure.
        if (fileToDownload != null && fileToDownload.exists()) {

            Intent pictureActionIntent;
            // Cases follow frameType (1 single to 6 cups). The extras match those passActivity
            // sends when the frame is already present.
            switch (frameType) {
                case 1:
                    pictureActionIntent = new Intent(getActivity(), GalleryActivity.class);
                    pictureActionIntent.putExtra("type", "multi");
                    pictureActionIntent.putExtra("cate", category);
                    pictureActionIntent.putExtra("pos", storeDownloadIndex);
                    pictureActionIntent.putExtra("points", pointsArray);
                    pictureActionIntent.putExtra("thumbs", singleFrameThumbs);
                    pictureActionIntent.putExtra("frames", singleFrameURL);
                    startActivity(pictureActionIntent);
                    break;

                case 2:
                    pictureActionIntent = new Intent(getActivity(), GalleryActivity.class);
                    pictureActionIntent.putExtra("type", "multi");
                    pictureActionIntent.putExtra("cate", category);
                    pictureActionIntent.putExtra("pos", storeDownloadIndex);
                    pictureActionIntent.putExtra("points", pointsArray);
                    pictureActionIntent.putExtra("points2", pointsArray2);
                    pictureActionIntent.putExtra("thumbs", dualFrameThumbs);
                    pictureActionIntent.putExtra("frames", dualFrameURL);
                    startActivity(pictureActionIntent);
                    break;
                case 3:
                    pictureActionIntent = new Intent(getActivity(), GalleryActivity.class);
                    pictureActionIntent.putExtra("type", "multi");
                    pictureActionIntent.putExtra("cate", category);
                    pictureActionIntent.putExtra("pos", storeDownloadIndex);

                    pictureActionIntent.putExtra("points", pointsArray);
                    pictureActionIntent.putExtra("points2", pointsArray2);
                    pictureActionIntent.putExtra("points3", pointsArray3);
                    pictureActionIntent.putExtra("thumbs", triplePeopleThumbs);
                    pictureActionIntent.putExtra("frames", tripleFrameURL);
                    startActivity(pictureActionIntent);
                    break;

                case 4:
                    pictureActionIntent = new Intent(getActivity(), GalleryActivity.class);
                    pictureActionIntent.putExtra("type", "multi");
                    pictureActionIntent.putExtra("cate", category);
                    pictureActionIntent.putExtra("pos", storeDownloadIndex);
                    pictureActionIntent.putExtra("points", pointsArray);
                    pictureActionIntent.putExtra("points2", pointsArray2);
                    pictureActionIntent.putExtra("thumbs", locketThumbs);
                    pictureActionIntent.putExtra("frames", locketFrameURL);
                    startActivity(pictureActionIntent);
                    break;
                case 5:
                    pictureActionIntent = new Intent(getActivity(), GalleryActivity.class);
                    pictureActionIntent.putExtra("type", "multi");
                    pictureActionIntent.putExtra("cate", category);
                    pictureActionIntent.putExtra("pos", storeDownloadIndex);
                    pictureActionIntent.putExtra("points", pointsArray);
                    pictureActionIntent.putExtra("points2", pointsArray2);
                    pictureActionIntent.putExtra("thumbs", ringsFrameThumbs);
                    pictureActionIntent.putExtra("frames", ringsFrameURL);
                    startActivity(pictureActionIntent);
                    break;

                case 6:
                    pictureActionIntent = new Intent(getActivity(), GalleryActivity.class);
                    pictureActionIntent.putExtra("type", "multi");
                    pictureActionIntent.putExtra("cate", category);
                    pictureActionIntent.putExtra("pos", storeDownloadIndex);
                    pictureActionIntent.putExtra("points", pointsArray);
                    pictureActionIntent.putExtra("points2", pointsArray2);
                    pictureActionIntent.putExtra("thumbs", cupsFrameThumbs);
                    pictureActionIntent.putExtra("frames", cupsFrameURL);
                    startActivity(pictureActionIntent);
                    break;
            }
        } else {
            // Any failure ends here, whatever its cause. The dialog is already closed at this
            // point.
            Toast.makeText(getActivity(), "Poor Internet Connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Writes the response body to zipFilePath, with the same progress display as downloadFrame,
     * unpacks it and then opens the editor through getZipData or getZipData2. The category and
     * storeDownloadIndex parameters shadow the fields of the same name.
     */
    private void downloadAndUnzipFile(String url, File zipFilePath, String category, int storeDownloadIndex) {
        // Function to download frames
        total = 0;
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.save_loading);

        TextView progress = dialog.findViewById(R.id.applyingEffect2);
        progress.setVisibility(View.VISIBLE);
        TextView text = dialog.findViewById(R.id.applyingEffect);
        ImageView imageView = dialog.findViewById(R.id.imageLoad);
        dialog.setCancelable(false);

        // new Handler() binds to the calling thread's looper, so this method must be called on a
        // thread with one. passActivity calls it on the main thread.
        Handler myHandler = new Handler();

        imageView.startAnimation(animRotation);
        text.setText("Downloading");
        dialog.show();
        // The task downloads the zip, unpacks it where the editors read it and then opens the
        // editor through onTemplateReady or onPipReady.
        Thread thread = new Thread(new SeparateFramesDownloadTask(this, url, zipFilePath, myHandler, progress, dialog, category, storeDownloadIndex));
        thread.start();
    }
}
