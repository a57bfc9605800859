/*
 * Shows the frames of seven catalogue categories in one shuffled two-column grid and, when a cell
 * is tapped, makes sure that frame is stored locally before opening GalleryActivity with it.
 * onViewCreated fetches the catalogue through ServiceGenerator, splits each category into parallel
 * lists of thumbnails, backgrounds or zip links and point lists, and posts RearrangeItems to build
 * the grid. A tap goes through rearrangeForCategory, which records the category, position and
 * points in fields, and then through permissionsForImages, whose launchers call passActivity once
 * image access is granted. passActivity looks for the cached file under the app's files folder and
 * either starts the gallery at once or downloads it first: frame images go through downloadFrame,
 * which ends in finishDownload, and template zips go to RandomFramesDownloadTask. The tap fields
 * and download fields are shared between these steps, so each step reads what the step before it
 * wrote.
 */
package com.cyletia.love.photo.frames.fragments;

import android.graphics.Color;
import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.ServiceGenerator;
import com.cyletia.love.photo.frames.adapters.RandomFramesAdapter;
import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryActivity;
import com.cyletia.love.photo.frames.pojo.Catagory;
import com.cyletia.love.photo.frames.pojo.Datum;
import com.cyletia.love.photo.frames.pojo.Point;
import com.cyletia.love.photo.frames.pojo.Pojo;
import com.google.android.material.button.MaterialButton;
import com.google.gson.Gson;
import com.huawei.hms.framework.common.NetworkUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the whole catalogue and the last tapped item in public fields. None of it is written to
 * the saved instance state, so after recreation the lists fill again only when the request started
 * in onViewCreated answers.
 */
public class RandomFrames extends Fragment {

    public RecyclerView recyclerView;
    /**
     * Kind of the last tapped item, as set by rearrangeForCategory: 1 single, 2 dual, 3 templates,
     * 4 triple, 5 locket, 6 rings, 7 cups. passActivity switches on this value.
     */
    public  int selectedType;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Every grid cell across all categories, in the order built by onResponse. RearrangeItems
     * shuffles this list in place and hands it to a new adapter.
     */
    public final ArrayList<CategoryItem> allItems = new ArrayList<>();
    /**
     * Raw category list from the last successful reply; each pass in onResponse walks it again,
     * looking for one category name.
     */
    public List<Catagory> categories;
    public Gson gson;
    /**
     * Thumbnail links per category, where index i holds the i-th datum of that category. They
     * travel to GalleryActivity as the 'thumbs' extra together with 'pos'.
     */
    public final ArrayList<String> singleThumbs = new java.util.ArrayList<>();
    public final ArrayList<String> dualThumbs = new java.util.ArrayList<>();
    public final ArrayList<String> templateThumbs = new ArrayList<>();
    public final ArrayList<String> locketThumbs = new ArrayList<>();
    public final ArrayList<String> ringsThumbs = new ArrayList<>();
    public final ArrayList<String> cupsThumbs = new ArrayList<>();
    public final ArrayList<String> tripleThumbs = new ArrayList<>();
    /**
     * Background image links per category, aligned with the thumb list of the same category.
     * passActivity downloads the entry at position and sends the whole list as 'frames'.
     */
    public final ArrayList<String> singleBackgrounds = new java.util.ArrayList<>();
    public final ArrayList<String> dualBackgrounds = new java.util.ArrayList<>();
    /**
     * Zip links for template items, aligned with templateThumbs; templates have no background
     * image and no points.
     */
    public final ArrayList<String> templateZips = new ArrayList<>();
    public final ArrayList<String> locketBackgrounds = new java.util.ArrayList<>();
    public final ArrayList<String> ringsBackgrounds = new java.util.ArrayList<>();
    public final ArrayList<String> cupsBackgrounds = new java.util.ArrayList<>();
    public final ArrayList<String> tripleBackgrounds = new java.util.ArrayList<>();
    /**
     * Every point of every single datum, flattened into one list, so the points of one datum can't
     * be told apart by index here.
     */
    public final ArrayList<Point> singlePoints = new java.util.ArrayList<>();
    /**
     * First and second point of each dual datum that has at least two points; the locket, rings
     * and cups pairs below follow the same layout.
     */
    public final ArrayList<Point> dualPoints1 = new java.util.ArrayList<>();
    public final ArrayList<Point> dualPoints2 = new java.util.ArrayList<>();
    public final ArrayList<Point> locketPoints1 = new java.util.ArrayList<>();
    public final ArrayList<Point> locketPoints2 = new java.util.ArrayList<>();
    public final ArrayList<Point> ringsPoints1 = new java.util.ArrayList<>();
    public final ArrayList<Point> ringsPoints2 = new java.util.ArrayList<>();
    public final ArrayList<Point> cupsPoints1 = new java.util.ArrayList<>();
    public final ArrayList<Point> cupsPoints2 = new java.util.ArrayList<>();
    /**
     * Third, second and first point of each triple datum that has at least three points.
     */
    public final ArrayList<Point> triplePoints3 = new java.util.ArrayList<>();
    public final ArrayList<Point> triplePoints2 = new java.util.ArrayList<>();
    public final ArrayList<Point> triplePoints1 = new java.util.ArrayList<>();
    /**
     * Point lists of the last tapped item as handed over by the adapter's click listener. Single
     * fills only points1, the pair kinds fill two, and triple fills all three.
     */
    public List<Point> points1;
    public List<Point> points2;
    public List<Point> points3;
    /**
     * Gson text of points1 to points3. passActivity rebuilds it before each open, and
     * finishDownload reads it again after a download.
     */
    public String pointsJson;
    public String points2Json;
    public String points3Json;
    /**
     * Index of the tapped item inside its own category, not inside the shuffled grid. File names
     * use position + 1, so position 0 maps to 1.png.
     */
    public int position;
    /**
     * Category name of the tapped item. It is sent as the 'cate' extra and is also used to build
     * the template zip file name.
     */
    public String category;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Per-category cache folders under filesDir/Love, created in onViewCreated. downloadFrame
     * writes into them, picking the folder by downloadType.
     */
    public File singleDir;
    public File dualDir;
    public File tripleDir;
    public File locketDir;
    public File ringsDir;
    public File cupsDir;
    /**
     * Chooses the folder and the finishDownload branch for a frame download: 1 single, 2 dual, 3
     * triple, 4 locket, 5 rings, 6 cups. From triple onward this numbering differs from
     * selectedType; a triple tap, for example, has selectedType 4 but downloadType 3.
     */
    public int downloadType;
    /**
     * Spinner animation loaded once in onViewCreated and started on the image view of each
     * progress dialog.
     */
    public Animation rotationAnimation;

    public RandomFrames() {
        // Required empty public constructor
    }

    /**
     * Stores the two strings in the arguments bundle, which the framework keeps when it recreates
     * the fragment through the empty constructor.
     */
    public static RandomFrames newInstance(String param1, String param2) {
        RandomFrames fragment = new RandomFrames();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shuffles allItems and builds a fresh adapter over it. Every call, from the first load or
     * from a pull to refresh, therefore gives a new order without fetching the catalogue again.
     */
    public void RearrangeItems() {
        // A new Random is seeded with the clock, so two calls within the same millisecond would
        // give the same order.
        Collections.shuffle(allItems, new Random(System.currentTimeMillis()));

        // The cells do not change the RecyclerView's own size, so it can skip relayout when items
        // change. The layout manager below puts the cells in two vertical columns of uneven
        // height.
        recyclerView.setHasFixedSize(true);
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The adapter is built with the host activity and allItems, and each call replaces the
        // previous adapter.
        RandomFramesAdapter recyclerViewAdapter = new RandomFramesAdapter(getActivity(), allItems);
        recyclerView.setAdapter(recyclerViewAdapter);

        // The tap arguments come from the adapter. Nothing is checked here; the work is left to
        // rearrangeForCategory.
        recyclerViewAdapter.setRandomItemClickListener((cate, pos, list1, list2, list3) ->
                rearrangeForCategory(cate, pos, list1, list2, list3));
    }

    /**
     * Records what was tapped in the shared fields and then asks for image access. passActivity
     * reads those fields, whether it is reached directly or later from a permission callback, so
     * they must be set before permissionsForImages runs. A category name not listed below does
     * nothing.
     */
    private void rearrangeForCategory(String cate, int position, List<Point> points1, List<Point> points2, List<Point> points3) {
        System.out.println("NNN  position   " + position + "   cate   " + cate);
        switch (cate) {
            // Single keeps only points1; points2 and points3 keep whatever an earlier tap stored.
            case "single":
                this.selectedType = 1;
                this.category = cate;
                this.position = position;
                this.points1 = points1;
                // Runtime permissions exist from API 23 (M), so older devices go straight to
                // passActivity.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    permissionsForImages();
                else {
                    passActivity();
                }
                break;
            case "dual":
                this.selectedType = 2;
                this.category = cate;
                this.position = position;
                this.points1 = points1;
                this.points2 = points2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    permissionsForImages();
                else {
                    passActivity();
                }
                break;
            // Template items carry no points, so none of the point fields change here.
            case "templates":
                this.selectedType = 3;
                this.category = cate;
                this.position = position;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    permissionsForImages();
                else {
                    passActivity();
                }
                break;
            // Triple is the one kind that stores all three point lists.
            case "triple":
                this.selectedType = 4;
                this.category = cate;
                this.position = position;
                this.points1 = points1;
                this.points2 = points2;
                this.points3 = points3;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    permissionsForImages();
                else {
                    passActivity();
                }
                break;
            case "locket":
                this.selectedType = 5;
                this.category = cate;
                this.position = position;
                this.points1 = points1;
                this.points2 = points2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    permissionsForImages();
                else {
                    passActivity();
                }
                break;
            case "rings":
                this.selectedType = 6;
                this.category = cate;
                this.position = position;
                this.points1 = points1;
                this.points2 = points2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    permissionsForImages();
                else {
                    passActivity();
                }
                break;
            case "cups":
                this.selectedType = 7;
                this.category = cate;
                this.position = position;
                this.points1 = points1;
                this.points2 = points2;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                    permissionsForImages();
                else {
                    passActivity();
                }
                break;
        }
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
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_random_frames, container, false);

    }

    /**
     * Sets up the cache folders and the grid, starts the catalogue request and registers the
     * gallery permission launcher. The reply arrives later, so the grid stays empty until
     * RearrangeItems is posted from onResponse.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        gson = new Gson();
        // Every progress dialog in downloadFrame and downloadAndUnzipFile reuses this same
        // Animation object.
        rotationAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.rotation);
        swipeRefresh = view.findViewById(R.id.swipeRefreshLayout);
        // mkdirs returns false when the folder already exists, and that result is ignored, so each
        // new view keeps the cached frames. passActivity looks in SingleFrame for 1.png, 2.png and
        // so on. No folder is made here for templates; their files are looked up under
        // Love/TemplatesFrame.
        singleDir = new File(requireContext().getFilesDir() + "/Love/" + "SingleFrame");
        singleDir.mkdirs();
        dualDir = new File(requireContext().getFilesDir() + "/Love/" + "DualFrame");
        dualDir.mkdirs();
        tripleDir = new File(requireContext().getFilesDir() + "/Love/" + "TripleFrame");
        tripleDir.mkdirs();
        locketDir = new File(requireContext().getFilesDir() + "/Love/" + "LocketFrame");
        locketDir.mkdirs();
        ringsDir = new File(requireContext().getFilesDir() + "/Love/" + "RingsFrame");
        ringsDir.mkdirs();
        cupsDir = new File(requireContext().getFilesDir() + "/Love/" + "CupsFrame");
        cupsDir.mkdirs();
        recyclerView = view.findViewById(R.id.random);

        // enqueue returns at once, so this worker thread only starts the call; the reply comes
        // through the callback below.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> ServiceGenerator.getApi(requireContext()).getCatagories().enqueue(new Callback<Pojo>() {

            @Override
            public void onResponse(
                    @NonNull Call<Pojo> call,
                    @NonNull Response<Pojo> response) {
                // A reply with an error status or an empty body skips the parse and only shows the
                // failure toast.
                if (response.isSuccessful() && response.body() != null) {
                    // The fragment outlives its view, and each new view asks again: the lists are
                    // emptied first so the catalogue is not added a second time.
                    for (List<?> list : Arrays.asList(allItems, singleThumbs, dualThumbs, templateThumbs, locketThumbs, ringsThumbs, cupsThumbs, tripleThumbs,
                            singleBackgrounds, dualBackgrounds, templateZips, locketBackgrounds, ringsBackgrounds, cupsBackgrounds, tripleBackgrounds,
                            singlePoints, dualPoints1, dualPoints2, locketPoints1, locketPoints2, ringsPoints1, ringsPoints2, cupsPoints1, cupsPoints2,
                            triplePoints3, triplePoints2, triplePoints1)) list.clear();
                    Pojo pojo = response.body();
                    categories = pojo.getCatagories();
                    // Each category name gets its own pass over the list. allItems is therefore
                    // filled in a fixed order (single, dual, triple, locket, rings, cups,
                    // templates) before the shuffle mixes it.
                    for (Catagory catagory : categories) {
                        // equals is called on the literal, so a category whose name is null is
                        // skipped instead of throwing.
                        if ("single".equals(catagory.getCategory())) {
                            for (Datum datum : catagory.getData()) {
                                singlePoints.addAll(datum.getPoints());
                            }
                            // i counts within this category only, and it becomes the position
                            // later used for the file name. For example, the third single datum
                            // gets i = 2, and its cached frame is SingleFrame/3.png. If the reply
                            // held two categories named single, i would restart at 0 for the
                            // second one and two cells would share a position.
                            for (int i = 0; i < catagory.getData().size(); i++) {
                                singleThumbs.add(((Datum) catagory.getData().get(i)).getThumbnail());
                                singleBackgrounds.add(((Datum) catagory.getData().get(i)).getBackground());
                                // Each single cell is given the shared singlePoints list, which
                                // holds the points of every single datum, not just its own.
                                allItems.add(new CategoryItem("single", ((Datum) catagory.getData().get(i)).getThumbnail(), i, singlePoints));
                            }
                        }
                    }
                    for (Catagory catagory : categories) {
                        if ("dual".equals(catagory.getCategory())) {
                            for (Datum datum : catagory.getData()) {
                                List<Point> points = datum.getPoints();
                                // A datum with fewer than two points adds nothing to the point
                                // lists but still adds a thumb and a cell below. Index i therefore
                                // lines up across the lists only while every earlier datum has at
                                // least two points.
                                if (points.size() >= 2) {
                                    dualPoints1.add(points.get(0));
                                    dualPoints2.add(points.get(1));
                                }
                            }
                            for (int i = 0; i < catagory.getData().size(); i++) {
                                dualThumbs.add(((Datum) catagory.getData().get(i)).getThumbnail());
                                dualBackgrounds.add(((Datum) catagory.getData().get(i)).getBackground());
                                // Each dual cell receives the same pair of whole lists together
                                // with its own index i.
                                allItems.add(new CategoryItem("dual", ((Datum) catagory.getData().get(i)).getThumbnail(), i, dualPoints1, dualPoints2));
                            }
                        }
                    }
                    for (Catagory catagory : categories) {
                        if ("triple".equals(catagory.getCategory())) {
                            for (Datum datum : catagory.getData()) {
                                List<Point> points = datum.getPoints();
                                // Same rule as dual but with three points; a datum with only two
                                // points is skipped here yet is still listed as a cell.
                                if (points.size() >= 3) {
                                    triplePoints1.add(points.get(0));
                                    triplePoints2.add(points.get(1));
                                    triplePoints3.add(points.get(2));
                                }
                            }
                            for (int i = 0; i < catagory.getData().size(); i++) {
                                tripleThumbs.add(((Datum) catagory.getData().get(i)).getThumbnail());
                                tripleBackgrounds.add(((Datum) catagory.getData().get(i)).getBackground());
                                allItems.add(new CategoryItem("triple", ((Datum) catagory.getData().get(i)).getThumbnail(), i, triplePoints1, triplePoints2, triplePoints3));
                            }
                        }
                    }
                    // Locket uses the dual layout: the first point goes to locketPoints1 and the
                    // second to locketPoints2.
                    for (Catagory catagory : categories) {
                        if ("locket".equals(catagory.getCategory())) {
                            for (Datum datum : catagory.getData()) {
                                List<Point> points = datum.getPoints();
                                if (points.size() >= 2) {
                                    locketPoints1.add(points.get(0));
                                    locketPoints2.add(points.get(1));
                                }
                            }
                            for (int i = 0; i < catagory.getData().size(); i++) {
                                locketThumbs.add(((Datum) catagory.getData().get(i)).getThumbnail());
                                locketBackgrounds.add(((Datum) catagory.getData().get(i)).getBackground());
                                allItems.add(new CategoryItem("locket", ((Datum) catagory.getData().get(i)).getThumbnail(), i, locketPoints1, locketPoints2));
                            }
                        }
                    }
                    // Rings use the same two-point layout as dual and locket.
                    for (Catagory catagory : categories) {
                        if ("rings".equals(catagory.getCategory())) {
                            for (Datum datum : catagory.getData()) {
                                List<Point> points = datum.getPoints();
                                if (points.size() >= 2) {
                                    ringsPoints1.add(points.get(0));
                                    ringsPoints2.add(points.get(1));
                                }
                            }
                            for (int i = 0; i < catagory.getData().size(); i++) {
                                ringsThumbs.add(((Datum) catagory.getData().get(i)).getThumbnail());
                                ringsBackgrounds.add(((Datum) catagory.getData().get(i)).getBackground());
                                allItems.add(new CategoryItem("rings", ((Datum) catagory.getData().get(i)).getThumbnail(), i, ringsPoints1, ringsPoints2));
                            }
                        }
                    }
                    // Cups use the same two-point layout as dual and locket.
                    for (Catagory catagory : categories) {
                        if ("cups".equals(catagory.getCategory())) {
                            for (Datum datum : catagory.getData()) {
                                List<Point> points = datum.getPoints();
                                if (points.size() >= 2) {
                                    cupsPoints1.add(points.get(0));
                                    cupsPoints2.add(points.get(1));
                                }
                            }
                            for (int i = 0; i < catagory.getData().size(); i++) {
                                cupsThumbs.add(((Datum) catagory.getData().get(i)).getThumbnail());
                                cupsBackgrounds.add(((Datum) catagory.getData().get(i)).getBackground());
                                allItems.add(new CategoryItem("cups", ((Datum) catagory.getData().get(i)).getThumbnail(), i, cupsPoints1, cupsPoints2));
                            }
                        }
                    }
                    // Templates read getZip instead of a background and give their cells null
                    // points.
                    for (Catagory catagory : categories) {
                        if ("templates".equals(catagory.getCategory())) {
                            for (int i = 0; i < catagory.getData().size(); i++) {
                                templateThumbs.add(((Datum) catagory.getData().get(i)).getThumbnail());
                                templateZips.add(((Datum) catagory.getData().get(i)).getZip());
                                allItems.add(new CategoryItem("templates", ((Datum) catagory.getData().get(i)).getThumbnail(), i, null));
                            }
                        }
                    }
                    // Posting queues the grid build on the main looper, after every list above is
                    // complete.
                    handler.post(() -> RearrangeItems());
                } else {
                    // The same toast text is used for a bad status and for a failed call.
                    Toast.makeText(requireContext(), "Data Loading Fail", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Pojo> call, @NonNull Throwable t) {
                // Called when the call fails as a whole; the grid keeps whatever it showed before.
                Toast.makeText(requireContext(), "Data Loading Fail", Toast.LENGTH_SHORT).show();
            }
        }));
        // shutdown lets the one queued task finish and then ends the worker thread; this executor
        // accepts no further tasks.
        executor.shutdown();

        // Refresh only reshuffles the lists already loaded and sends no request, so the spinner is
        // stopped as soon as RearrangeItems returns.
        swipeRefresh.setOnRefreshListener(
                () -> {
                    RearrangeItems();
                    swipeRefresh.setRefreshing(false);
                }
        );

        // Registered here rather than in a field, so each new view of the fragment registers a new
        // launcher and overwrites the field. The result map is not read; access is judged again
        // from the current granted state below.
        galleryPermissionLauncher = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    // Either permission is enough, so partial access to user-selected photos
                    // counts the same as full image access. For example, a user who picks only
                    // some photos grants READ_MEDIA_VISUAL_USER_SELECTED, granted becomes true and
                    // passActivity runs.
                    boolean granted = false;
                    granted |= ContextCompat.checkSelfPermission(
                            requireContext(),
                            android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                    ) == PackageManager.PERMISSION_GRANTED;

                    granted |= ContextCompat.checkSelfPermission(
                            requireContext(),
                            android.Manifest.permission.READ_MEDIA_IMAGES
                    ) == PackageManager.PERMISSION_GRANTED;

                    // passActivity reads the fields that rearrangeForCategory stored before the
                    // request was launched.
                    if (granted) {
                        passActivity();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            // shouldShowRequestPermissionRationale is false after a denial the
                            // system will no longer ask about, so only then is the user sent to
                            // the settings page. After an ordinary denial nothing is shown.
                            if (!shouldShowRequestPermissionRationale(android.Manifest.permission.READ_MEDIA_IMAGES)) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(requireContext());
                                builder.setTitle("");
                                builder.setMessage("Go to Settings.\nSelect Photos and Video Permission.\nSelect Always allow all option.");
                                // Nothing waits for the return from settings; the user has to tap
                                // the frame again to open it.
                                builder.setPositiveButton("Allow", (dialog, which) -> {
                                    // this request will take user to Application's Setting page
                                    dialog.dismiss();
                                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", requireContext().getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                });
                                builder.show();
                            }
                        }
                    }
                }
        );
    }

    /**
     * Explains why storage access is needed and offers the app's system settings page. It is shown
     * only from storagePermissionLauncher, after a denial the system will no longer ask about.
     */
    public void sendToSettingDialog() {
        System.out.println("loveeeeee 6");
        AlertDialog.Builder dialog = new AlertDialog.Builder(requireContext());
        dialog.setTitle("Need Storage Permission");
        dialog.setMessage("This app needs storage permission.\nGrant Storage Permission in Settings");
        dialog.setPositiveButton("Grant", (dialog1, which) -> {
            dialog1.dismiss();
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", requireContext().getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });
        // Cancel closes the dialog and does nothing else; the tapped frame is not opened.
        dialog.setNegativeButton("Cancel", (dialog12, which) -> dialog12.cancel());
        dialog.show();
    }

    /**
     * Registered in a field initializer, which runs while the fragment is constructed; AndroidX
     * requires registration before the fragment is started. This launcher handles the single
     * permission asked on API 33 and on API 32 and below.
     */
    public final ActivityResultLauncher<String> storagePermissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            result -> {
                // result is true when the requested permission was granted in the system dialog.
                if (result) {
                    passActivity();
                } else {
                    // The permission checked matches the one requested in permissionsForImages for
                    // this API level: READ_MEDIA_IMAGES from 33 on, WRITE_EXTERNAL_STORAGE below.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES)) {
                            sendToSettingDialog();
                        }
                    } else {
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            sendToSettingDialog();
                        }
                    }
                }
            }
    );
    /**
     * Assigned in onViewCreated, so it is null until the first view exists. permissionsForImages
     * is reached only from grid taps, which need that view.
     */
    public ActivityResultLauncher<String[]> galleryPermissionLauncher;

    /**
     * Checks image access for the running API level and either calls passActivity at once or
     * starts a request whose callback calls it later. There are three bands: API 34 and up ask for
     * full or partial media access, API 33 asks for READ_MEDIA_IMAGES, and lower levels ask for
     * WRITE_EXTERNAL_STORAGE.
     */
    public void permissionsForImages() {
        System.out.println("sssssssssss 2");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            // granted starts at false and is or-ed with each check, so either grant lets the tap
            // through.
            boolean granted = false;
            granted |= ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
            ) == PackageManager.PERMISSION_GRANTED;

            granted |= ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.READ_MEDIA_IMAGES
            ) == PackageManager.PERMISSION_GRANTED;

            if (granted) {
                passActivity();
                return;
            }

            // While no rationale is due, as on the first request, the system dialog is launched
            // straight away. Otherwise the user first sees an explanation, and the request starts
            // only on Yes; No drops the tap.
            if (!shouldShowRequestPermissionRationale(
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)) {
                galleryPermissionLauncher.launch(new String[]{
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                });
            } else {
                new AlertDialog.Builder(requireContext())
                        .setTitle("To Access All Photos")
                        .setMessage("Permission is Required to Access Photos")
                        .setPositiveButton("Yes", (dialog, which) ->
                                galleryPermissionLauncher.launch(new String[]{
                                                android.Manifest.permission.READ_MEDIA_IMAGES,
                                                android.Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                                        }
                                ))
                        .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                        .show();
            }
        } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU) {
            // API 33 makes the same three-way choice with a single permission: open if granted,
            // ask directly if no rationale is due, otherwise explain first.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_MEDIA_IMAGES)
                    == PackageManager.PERMISSION_GRANTED)

                passActivity();
            else if (!shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES))
                storagePermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
            else {
                new AlertDialog.Builder(requireContext())
                        .setTitle("Permission")
                        .setMessage("Permission is Required to Access Photos")
                        .setPositiveButton("Yes", (dialog, which) -> storagePermissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES))
                        .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                        .show();
            }
        } else {
            // API 32 and below gate on WRITE_EXTERNAL_STORAGE, and the rationale check goes
            // through ActivityCompat with the host activity.
            if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED)
                passActivity();
            else if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE))
                storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            else {
                new AlertDialog.Builder(requireContext())
                        .setTitle("Permission")
                        .setMessage("Permission is Required to Access Photos")
                        .setPositiveButton("Yes", (dialog, which) -> storagePermissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                        .setNegativeButton("No", (dialog, which) -> dialog.dismiss())
                        .show();
            }
        }
    }

    /**
     * Opens GalleryActivity for the tapped item when its frame file is already in the cache
     * folder. Otherwise it downloads the frame if a network is available, or shows the no-internet
     * dialog if not. It reads selectedType, position, category and the point fields set by
     * rearrangeForCategory; for a download it sets downloadType and the JSON fields, which
     * finishDownload reads later.
     */
    public void passActivity() {
        System.out.println("NNN  pos  " + position);
        Intent intent1;
        File path;
        switch (selectedType) {
            case 1:
                // The JSON is built before the file check so finishDownload can reuse it after a
                // download. gson.toJson of a null list gives the text null.
                pointsJson = gson.toJson(points1);

                // Position 0, for example, looks for SingleFrame/1.png.
                path = new File(requireContext().getFilesDir() + "/Love/" + "SingleFrame/" + (position + 1) + ".png");
                if (path.exists()) {
                    System.out.println("NNN frame eixts    " + path.exists());
                    intent1 = new Intent(requireContext(), GalleryActivity.class);
                    intent1.putExtra("type", "multi");
                    intent1.putExtra("cate", category);
                    intent1.putExtra("pos", position);
                    intent1.putExtra("points", pointsJson);
                    // An ArrayList of strings is Serializable, so the whole thumb and background
                    // lists go into the extras next to pos.
                    intent1.putExtra("thumbs", singleThumbs);
                    intent1.putExtra("frames", singleBackgrounds);
                    startActivity(intent1);
                } else {
                    System.out.println("NNN frame no eixts    " + path.exists());
                    // The download is started only when a network is reported; otherwise the
                    // dialog below is shown and nothing is fetched.
                    if (NetworkUtil.isNetworkAvailable(requireContext())) {
                        downloadType = 1;
                        // downloadType 1 makes downloadFrame save into singleDir and makes
                        // finishDownload take its single branch. The link used is the background
                        // at this position.
                        downloadFrame(singleBackgrounds.get(position));
                    } else {
                        // A dialog built from check_internet_dialog that cannot be cancelled. Its
                        // Yes button only dismisses it, and the frame is not opened; the other
                        // kinds below build the same dialog.
                        Dialog dialog = new Dialog(requireActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        if (dialog.getWindow() != null)
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        dialog.setContentView(R.layout.check_internet_dialog);
                        MaterialButton btnYes = dialog.findViewById(R.id.btn_yes);
                        dialog.setCancelable(false);
                        btnYes.setOnClickListener(v -> dialog.dismiss());
                        dialog.show();
                    }
                }
                break;
            case 2:
                // Dual serialises two point lists, sent as 'points' and 'points2'.
                pointsJson = gson.toJson(points1);
                points2Json = gson.toJson(points2);

                // Position 4, for example, checks DualFrame/5.png.
                path = new File(requireContext().getFilesDir() + "/Love/" + "DualFrame/" + (position + 1) + ".png");
                if (path.exists()) {
                    System.out.println("NNN frame eixts    " + path.exists());
                    intent1 = new Intent(requireContext(), GalleryActivity.class);
                    intent1.putExtra("type", "multi");
                    intent1.putExtra("cate", category);
                    intent1.putExtra("pos", position);
                    intent1.putExtra("points", pointsJson);
                    intent1.putExtra("points2", points2Json);
                    intent1.putExtra("thumbs", dualThumbs);
                    intent1.putExtra("frames", dualBackgrounds);
                    startActivity(intent1);
                } else {
                    System.out.println("NNN frame no eixts    " + path.exists());
                    if (NetworkUtil.isNetworkAvailable(requireContext())) {
                        downloadType = 2;
                        // Dual downloads use downloadType 2, matching their selectedType.
                        downloadFrame(dualBackgrounds.get(position));
                    } else {
                        Dialog dialog = new Dialog(requireActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        if (dialog.getWindow() != null)
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        dialog.setContentView(R.layout.check_internet_dialog);
                        MaterialButton btnYes = dialog.findViewById(R.id.btn_yes);
                        dialog.setCancelable(false);
                        btnYes.setOnClickListener(v -> dialog.dismiss());
                        dialog.show();
                    }
                }
                break;
            case 3:
                // A template counts as cached only when both its background and its foreground
                // exist in its own folder. For example, position 2 checks TemplatesFrame/3/bg3.jpg
                // and TemplatesFrame/3/fg3.png.
                path = new File(requireContext().getFilesDir() + "/Love/" + "TemplatesFrame/" + (position + 1) + "/bg" + (position + 1) + ".jpg");
                File path1 = new File(requireContext().getFilesDir() + "/Love/" + "TemplatesFrame/" + (position + 1) + "/fg" + (position + 1) + ".png");
                if (path.exists() && path1.exists()) {
                    Intent intent2 = new Intent(requireContext(), GalleryActivity.class);
                    intent2.putExtra("type", "multi");
                    intent2.putExtra("cate", category);
                    intent2.putExtra("pos", position);
                    intent2.putExtra("thumbs", templateThumbs);
                    // Templates send the zip list as 'frames' and no points.
                    intent2.putExtra("frames", templateZips);
                    startActivity(intent2);
                } else {
                    if (NetworkUtil.isNetworkAvailable(requireContext())) {
                        // The zip link is read before the zip check so it can be passed to
                        // downloadAndUnzipFile.
                        String zipUrl = templateZips.get(position);
                        // Example: "templates3.zip" for position 2 in the files folder root. If this
                        // zip exists but the pair above does not, the gallery opens without the
                        // thumbs and frames extras.
                        String zipFileName = category + (position + 1) + ".zip";
                        File zipFile1 = new File(requireContext().getFilesDir(), zipFileName);
                        if (zipFile1.exists()) {
                            System.out.println("NNN   exits");
                            Intent intent2 = new Intent(requireContext(), GalleryActivity.class);
                            intent2.putExtra("type", "multi");
                            intent2.putExtra("cate", category);
                            intent2.putExtra("pos", position);
                            startActivity(intent2);
                        } else {
                            System.out.println("NNN   not   exits  " + zipUrl + "    " + zipFile1);
                            // No downloadType is set for templates; the target zip file and the
                            // position go to downloadAndUnzipFile instead.
                            downloadAndUnzipFile(zipUrl, zipFile1, category, position);
                        }
                    } else {
                        Dialog dialog = new Dialog(requireActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        if (dialog.getWindow() != null)
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        dialog.setContentView(R.layout.check_internet_dialog);
                        MaterialButton btnYes = dialog.findViewById(R.id.btn_yes);
                        dialog.setCancelable(false);
                        btnYes.setOnClickListener(v -> dialog.dismiss());
                        dialog.show();
                    }
                }
                break;
            case 4:
                // Triple serialises all three point lists, and each one is sent under its own key.
                pointsJson = gson.toJson(points1);
                points2Json = gson.toJson(points2);
                points3Json = gson.toJson(points3);

                // Position 1, for example, checks TripleFrame/2.png.
                path = new File(requireContext().getFilesDir() + "/Love/" + "TripleFrame/" + (position + 1) + ".png");
                if (path.exists()) {
                    System.out.println("NNN frame eixts    " + path.exists());
                    intent1 = new Intent(requireContext(), GalleryActivity.class);
                    intent1.putExtra("type", "multi");
                    intent1.putExtra("cate", category);
                    intent1.putExtra("pos", position);
                    intent1.putExtra("points", pointsJson);
                    intent1.putExtra("points2", points2Json);
                    intent1.putExtra("points3", points3Json);
                    intent1.putExtra("thumbs", tripleThumbs);
                    intent1.putExtra("frames", tripleBackgrounds);
                    startActivity(intent1);
                } else {
                    System.out.println("NNN frame no eixts    " + path.exists());
                    if (NetworkUtil.isNetworkAvailable(requireContext())) {
                        // Triple is selectedType 4 but downloadType 3, which is the value
                        // finishDownload switches on.
                        downloadType = 3;
                        downloadFrame(tripleBackgrounds.get(position));
                    } else {
                        Dialog dialog = new Dialog(requireActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        if (dialog.getWindow() != null)
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        dialog.setContentView(R.layout.check_internet_dialog);
                        MaterialButton btnYes = dialog.findViewById(R.id.btn_yes);
                        dialog.setCancelable(false);
                        btnYes.setOnClickListener(v -> dialog.dismiss());
                        dialog.show();
                    }
                }
                break;
            case 5:
                // Locket, selectedType 5, works like dual but with its own folder and lists.
                pointsJson = gson.toJson(points1);
                points2Json = gson.toJson(points2);

                path = new File(requireContext().getFilesDir() + "/Love/" + "LocketFrame/" + (position + 1) + ".png");
                if (path.exists()) {
                    System.out.println("NNN frame eixts    " + path.exists());
                    intent1 = new Intent(requireContext(), GalleryActivity.class);
                    intent1.putExtra("type", "multi");
                    intent1.putExtra("cate", category);
                    intent1.putExtra("pos", position);
                    intent1.putExtra("points", pointsJson);
                    intent1.putExtra("points2", points2Json);
                    intent1.putExtra("thumbs", locketThumbs);
                    intent1.putExtra("frames", locketBackgrounds);
                    startActivity(intent1);
                } else {
                    System.out.println("NNN frame no eixts    " + path.exists());
                    if (NetworkUtil.isNetworkAvailable(requireContext())) {
                        // selectedType 5 maps to downloadType 4.
                        downloadType = 4;
                        downloadFrame(locketBackgrounds.get(position));
                    } else {
                        Dialog dialog = new Dialog(requireActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        if (dialog.getWindow() != null)
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        dialog.setContentView(R.layout.check_internet_dialog);
                        MaterialButton btnYes = dialog.findViewById(R.id.btn_yes);
                        dialog.setCancelable(false);
                        btnYes.setOnClickListener(v -> dialog.dismiss());
                        dialog.show();
                    }
                }
                break;

            case 6:
                // Rings, selectedType 6, work like dual but with their own folder and lists.
                pointsJson = gson.toJson(points1);
                points2Json = gson.toJson(points2);

                path = new File(requireContext().getFilesDir() + "/Love/" + "RingsFrame/" + (position + 1) + ".png");
                if (path.exists()) {
                    System.out.println("NNN frame eixts    " + path.exists());
                    intent1 = new Intent(requireContext(), GalleryActivity.class);
                    intent1.putExtra("type", "multi");
                    intent1.putExtra("cate", category);
                    intent1.putExtra("pos", position);
                    intent1.putExtra("points", pointsJson);
                    intent1.putExtra("points2", points2Json);
                    intent1.putExtra("thumbs", ringsThumbs);
                    intent1.putExtra("frames", ringsBackgrounds);
                    startActivity(intent1);
                } else {
                    System.out.println("NNN frame no eixts    " + path.exists());
                    if (NetworkUtil.isNetworkAvailable(requireContext())) {
                        // selectedType 6 maps to downloadType 5.
                        downloadType = 5;
                        downloadFrame(ringsBackgrounds.get(position));
                    } else {
                        Dialog dialog = new Dialog(requireActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        if (dialog.getWindow() != null)
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        dialog.setContentView(R.layout.check_internet_dialog);
                        MaterialButton btnYes = dialog.findViewById(R.id.btn_yes);
                        dialog.setCancelable(false);
                        btnYes.setOnClickListener(v -> dialog.dismiss());
                        dialog.show();
                    }
                }
                break;
            case 7:
                // Cups, selectedType 7, work like dual but with their own folder and lists.
                pointsJson = gson.toJson(points1);
                points2Json = gson.toJson(points2);

                path = new File(requireContext().getFilesDir() + "/Love/" + "CupsFrame/" + (position + 1) + ".png");
                if (path.exists()) {
                    System.out.println("NNN frame eixts    " + path.exists());
                    intent1 = new Intent(requireContext(), GalleryActivity.class);
                    intent1.putExtra("type", "multi");
                    intent1.putExtra("cate", category);
                    intent1.putExtra("pos", position);
                    intent1.putExtra("points", pointsJson);
                    intent1.putExtra("points2", points2Json);
                    intent1.putExtra("thumbs", cupsThumbs);
                    intent1.putExtra("frames", cupsBackgrounds);
                    startActivity(intent1);
                } else {
                    System.out.println("NNN frame no eixts    " + path.exists());
                    if (NetworkUtil.isNetworkAvailable(requireContext())) {
                        // selectedType 7 maps to downloadType 6.
                        downloadType = 6;
                        downloadFrame(cupsBackgrounds.get(position));
                    } else {
                        Dialog dialog = new Dialog(requireActivity());
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        if (dialog.getWindow() != null)
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        dialog.setContentView(R.layout.check_internet_dialog);
                        MaterialButton btnYes = dialog.findViewById(R.id.btn_yes);
                        dialog.setCancelable(false);
                        btnYes.setOnClickListener(v -> dialog.dismiss());
                        dialog.show();
                    }
                }
                break;
        }
    }


    /**
     * Running byte count of the current download. The worker thread writes it and the progress
     * runnables read it on the main thread; it is reset to 0 at the start of each download.
     */
    public long downloadedBytes = 0;
    /**
     * Kept in a field so the outer catch in downloadFrame can disconnect it.
     */
    public HttpURLConnection connection;

    /**
     * Downloads one frame image on a worker thread into the folder chosen by downloadType, showing
     * a percentage while it runs. finishDownload then runs on the main thread if the fragment is
     * still attached.
     */
    private void downloadFrame(String url) {
        // Reset before the dialog shows so the percentage starts from 0 rather than from the
        // previous download's count.
        downloadedBytes = 0;

        // Show the progress dialog
        Dialog progressDialog = new Dialog(getActivity());
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (progressDialog.getWindow() != null) progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        progressDialog.setContentView(R.layout.save_loading);
        TextView textProgress = progressDialog.findViewById(R.id.applyingEffect2);
        textProgress.setVisibility(View.VISIBLE);
        TextView applyingEffect = progressDialog.findViewById(R.id.applyingEffect);
        ImageView imageLoad = progressDialog.findViewById(R.id.imageLoad);
        // The user cannot dismiss this dialog; only finishDownload closes it.
        progressDialog.setCancelable(false);

        // A single-use worker thread; the shutdown at the end lets this one task run and then ends
        // the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        imageLoad.startAnimation(rotationAnimation);
        applyingEffect.setText("Downloading");
        progressDialog.show();

        // Download the file on a background thread
        executor.execute(() -> {
            // Cleared first so that a failure before a file is chosen leaves nothing for the
            // cleanup or for finishDownload to find.
            downloadedFile = null;
            try {
                URL url1 = new URL(url);
                // openConnection follows the URL's scheme, and an https link gives an
                // HttpsURLConnection, which is a subclass and so passes the cast. connect throws
                // when the host can't be reached, which lands in the outer catch.
                connection = (HttpURLConnection) url1.openConnection();
                connection.connect();

                // Get the fileSize of the file being downloaded
                int fileSize = connection.getContentLength();

                // Get an input stream to the file being downloaded
                InputStream inputStream = connection.getInputStream();

                // The last URL segment is the file name
                String[] segments = url.split("/");
                // The saved name comes from the link; a link ending in /frames/7.png, for example,
                // is saved as 7.png.
                String fileName = segments[segments.length - 1];

                // Create a output file stream to save the downloaded file
                if (downloadType == 1) {
                    // An existing file with the same name is overwritten, because FileOutputStream
                    // truncates it on open.
                    downloadedFile = new File(singleDir, fileName);
                    try (FileOutputStream outputStream = new FileOutputStream(downloadedFile)) {
                        byte[] buffer = new byte[1024];
                        int bytesRead;
                        // Read the file from the input stream and write it to the output file
                        while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
                            // Data is read in chunks of at most 1 KB, and each chunk adds to the
                            // count and posts one progress update.
                            downloadedBytes += bytesRead;
                            // getContentLength returns -1 when the server sends no length, so
                            // progress is shown only when a size is known. The same check keeps
                            // the division in the progress setter away from zero.
                            if (fileSize > 0) {
                                // The runnable reads downloadedBytes when it runs, not when it is
                                // posted, so it may show a later count. For example, 307,200 of
                                // 1,024,000 bytes shows 30%.
                                handler.post(() -> setSingleProgressText(textProgress, fileSize));
                            }
                            outputStream.write(buffer, 0, bytesRead);
                        }
                        // Indicate that the download was successful
                        downloadSucceeded = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A read or write failure is caught here, so the stream close and
                        // disconnect below still run.
                        downloadSucceeded = false;
                    }
                } else if (downloadType == 2) {
                    // The six branches differ only in the target folder and the progress setter;
                    // downloadType 2 writes into dualDir.
                    downloadedFile = new File(dualDir, fileName);
                    try (FileOutputStream outputStream = new FileOutputStream(downloadedFile)) {
                        byte[] buffer = new byte[1024];
                        int bytesRead;
                        // Read the file from the input stream and write it to the output file
                        while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
                            downloadedBytes += bytesRead;
                            if (fileSize > 0) {
                                handler.post(() -> setDualProgressText(textProgress, fileSize));
                            }
                            outputStream.write(buffer, 0, bytesRead);
                        }
                        // Indicate that the download was successful
                        downloadSucceeded = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        downloadSucceeded = false;
                    }
                } else if (downloadType == 3) {
                    // downloadType 3 is triple, so the file goes into tripleDir.
                    downloadedFile = new File(tripleDir, fileName);
                    try (FileOutputStream outputStream = new FileOutputStream(downloadedFile)) {
                        byte[] buffer = new byte[1024];
                        int bytesRead;
                        // Read the file from the input stream and write it to the output file
                        while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
                            downloadedBytes += bytesRead;
                            if (fileSize > 0) {
                                handler.post(() -> setTripleProgressText(textProgress, fileSize));
                            }
                            outputStream.write(buffer, 0, bytesRead);
                        }
                        // Indicate that the download was successful
                        downloadSucceeded = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        downloadSucceeded = false;
                    }
                } else if (downloadType == 4) {
                    // downloadType 4 is locket, so the file goes into locketDir.
                    downloadedFile = new File(locketDir, fileName);
                    try (FileOutputStream outputStream = new FileOutputStream(downloadedFile)) {
                        byte[] buffer = new byte[1024];
                        int bytesRead;
                        // Read the file from the input stream and write it to the output file
                        while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
                            downloadedBytes += bytesRead;
                            if (fileSize > 0) {
                                handler.post(() -> setLocketProgressText(textProgress, fileSize));
                            }
                            outputStream.write(buffer, 0, bytesRead);
                        }
                        // Indicate that the download was successful
                        downloadSucceeded = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        downloadSucceeded = false;
                    }
                } else if (downloadType == 5) {
                    // downloadType 5 is rings, so the file goes into ringsDir.
                    downloadedFile = new File(ringsDir, fileName);
                    try (FileOutputStream outputStream = new FileOutputStream(downloadedFile)) {
                        byte[] buffer = new byte[1024];
                        int bytesRead;
                        // Read the file from the input stream and write it to the output file
                        while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
                            downloadedBytes += bytesRead;
                            if (fileSize > 0) {
                                handler.post(() -> setRingsProgressText(textProgress, fileSize));
                            }
                            outputStream.write(buffer, 0, bytesRead);
                        }
                        // Indicate that the download was successful
                        downloadSucceeded = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        downloadSucceeded = false;
                    }
                } else if (downloadType == 6) {
                    // downloadType 6 is cups, so the file goes into cupsDir.
                    downloadedFile = new File(cupsDir, fileName);
                    try (FileOutputStream outputStream = new FileOutputStream(downloadedFile)) {
                        byte[] buffer = new byte[1024];
                        int bytesRead;
                        // Read the file from the input stream and write it to the output file
                        while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
                            downloadedBytes += bytesRead;
                            if (fileSize > 0) {
                                handler.post(() -> setCupsProgressText(textProgress, fileSize));
                            }
                            outputStream.write(buffer, 0, bytesRead);
                        }
                        // Indicate that the download was successful
                        downloadSucceeded = true;
                    } catch (IOException e) {
                        e.printStackTrace();
                        downloadSucceeded = false;
                    }
                }
                // Reached after the copy finished or after its error was caught; a file that could
                // not be opened for writing also ends in the inner catch, because
                // FileNotFoundException is an IOException.
                inputStream.close();
                connection.disconnect();

            } catch (Exception e) {
                e.printStackTrace();

                // Failures before the copy starts land here, such as a malformed URL, a refused
                // connection, or an HTTP error status, which makes getInputStream throw.
                downloadSucceeded = false;
                if (connection != null) {
                    connection.disconnect();
                }
            }

            // If the download was not successful, delete the downloaded file
            if (!downloadSucceeded && downloadedFile != null && downloadedFile.exists()) {
                // Removes the partial file so that finishDownload, which checks only for
                // existence, shows the failure toast instead of opening a truncated frame.
                boolean deleted = downloadedFile.delete();
                System.out.println(deleted);
            }
            // finishDownload touches views and starts an activity, so it must run on the main
            // looper, and only while the fragment is still attached.
            handler.post(() -> {
                if (isAdded()) finishDownload(progressDialog, textProgress);
            });
        }
        );
        // Ends the worker thread once the queued task has run.
        executor.shutdown();
    }

    /**
     * The file written by the current frame download; finishDownload opens the gallery only if
     * this file still exists.
     */
    public File downloadedFile;
    /**
     * Set by the worker before the finish runnable is posted, so its last value is in place when
     * finishDownload runs.
     */
    public boolean downloadSucceeded;


    /**
     * Closes the progress dialog and, if the downloaded file is present, opens GalleryActivity
     * with the same extras passActivity sends for a cached frame, chosen by downloadType. It runs
     * on the main thread from downloadFrame's posted runnable.
     */
    private void finishDownload(Dialog dialog, TextView textProgress) {
        // The check keeps a dialog that is already closed from being dismissed again.
        if (dialog.isShowing()) {
            textProgress.setText("0%");
            dialog.dismiss();
        }

        // Only existence is tested here. downloadSucceeded is not read, because a failed download
        // has already had its file deleted.
        if (downloadedFile != null && downloadedFile.exists()) {
            Intent intent;
            // The cases follow downloadType, not selectedType, so case 3 is triple and sends three
            // point texts. passActivity filled the JSON fields before the download started.
            switch (downloadType) {
                case 1:
                    intent = new Intent(requireContext(), GalleryActivity.class);
                    intent.putExtra("type", "multi");
                    intent.putExtra("cate", category);
                    intent.putExtra("pos", position);
                    intent.putExtra("points", pointsJson);
                    intent.putExtra("thumbs", singleThumbs);
                    intent.putExtra("frames", singleBackgrounds);
                    startActivity(intent);
                    break;
                case 2:
                    intent = new Intent(requireContext(), GalleryActivity.class);
                    intent.putExtra("type", "multi");
                    intent.putExtra("cate", category);
                    intent.putExtra("pos", position);
                    intent.putExtra("points", pointsJson);
                    intent.putExtra("points2", points2Json);
                    intent.putExtra("thumbs", dualThumbs);
                    intent.putExtra("frames", dualBackgrounds);
                    startActivity(intent);
                    break;

                case 3:
                    intent = new Intent(requireContext(), GalleryActivity.class);
                    intent.putExtra("type", "multi");
                    intent.putExtra("cate", category);
                    intent.putExtra("pos", position);
                    intent.putExtra("points", pointsJson);
                    intent.putExtra("points2", points2Json);
                    intent.putExtra("points3", points3Json);
                    intent.putExtra("thumbs", tripleThumbs);
                    intent.putExtra("frames", tripleBackgrounds);
                    startActivity(intent);
                    break;
                case 4:
                    intent = new Intent(requireContext(), GalleryActivity.class);
                    intent.putExtra("type", "multi");
                    intent.putExtra("cate", category);
                    intent.putExtra("pos", position);
                    intent.putExtra("points", pointsJson);
                    intent.putExtra("points2", points2Json);
                    intent.putExtra("thumbs", locketThumbs);
                    intent.putExtra("frames", locketBackgrounds);
                    startActivity(intent);
                    break;
                case 5:
                    intent = new Intent(requireContext(), GalleryActivity.class);
                    intent.putExtra("type", "multi");
                    intent.putExtra("cate", category);
                    intent.putExtra("pos", position);
                    intent.putExtra("points", pointsJson);
                    intent.putExtra("points2", points2Json);
                    intent.putExtra("thumbs", ringsThumbs);
                    intent.putExtra("frames", ringsBackgrounds);
                    startActivity(intent);
                    break;
                case 6:
                    intent = new Intent(requireContext(), GalleryActivity.class);
                    intent.putExtra("type", "multi");
                    intent.putExtra("cate", category);
                    intent.putExtra("pos", position);
                    intent.putExtra("points", pointsJson);
                    intent.putExtra("points2", points2Json);
                    intent.putExtra("thumbs", cupsThumbs);
                    intent.putExtra("frames", cupsBackgrounds);
                    startActivity(intent);
                    break;
            }
        } else {
            // Shown for any failed frame download, whatever the cause.
            Toast.makeText(requireContext(), "Poor Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the same progress dialog as downloadFrame, then runs RandomFramesDownloadTask on a new
     * thread. The task receives this fragment, the link, the target zip file, a handler, the
     * progress views and the position. Nothing in this method dismisses the dialog.
     */
    private void downloadAndUnzipFile(String url, File file, String cate, int pos) {
        // Reset because setTemplateProgressText reads this same counter.
        downloadedBytes = 0;

        // Show the progress dialog
        Dialog progressDialog = new Dialog(requireActivity());
        // The dialog is set up exactly as in downloadFrame: no title, a transparent window
        // background and the save_loading layout.
        progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (progressDialog.getWindow() != null)
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        progressDialog.setContentView(R.layout.save_loading);
        TextView textProgress = progressDialog.findViewById(R.id.applyingEffect2);
        textProgress.setVisibility(View.VISIBLE);
        TextView applyingEffect = progressDialog.findViewById(R.id.applyingEffect);
        ImageView imageLoad = progressDialog.findViewById(R.id.imageLoad);
        // The user cannot cancel this dialog, as in downloadFrame.
        progressDialog.setCancelable(false);

        imageLoad.startAnimation(rotationAnimation);
        applyingEffect.setText("Downloading");
        progressDialog.show();

        // Start new thread to download the ZIP file
        Handler handler = new Handler();
        // The Handler built just above with no argument binds to the calling thread's looper. That
        // is the main looper here, because this is reached from a tap, so anything posted through
        // it runs on the UI thread.
        new Thread(new RandomFramesDownloadTask(this, url, file, handler, textProgress, progressDialog, pos)).start();
    }

    /**
     * Opens the gallery for the current template with the same extras as the cached-template
     * branch of passActivity. It is package-private, so other classes in this package can call it.
     */
    void getZipData() {
        Intent intent2 = new Intent(requireContext(), GalleryActivity.class);
        intent2.putExtra("type", "multi");
        intent2.putExtra("cate", category);
        intent2.putExtra("pos", position);
        intent2.putExtra("thumbs", templateThumbs);
        intent2.putExtra("frames", templateZips);
        startActivity(intent2);
    }

    /**
     * Percentage of the current frame download. downloadedBytes is a long, so multiplying it by
     * 100 can't overflow for any int size. For example, 51,200 of 102,400 bytes gives 5,120,000 /
     * 102,400 = 50. Callers pass only sizes above 0.
     */
    private void setSingleProgressText(TextView txtProgress, int total) {
        try {
            int progress = (int) ((downloadedBytes * 100) / total);
            txtProgress.setText(String.valueOf(progress).concat("%"));
        } catch (Exception e) {
            System.out.println("Error");
        }
    }

    /**
     * Same computation as setSingleProgressText, posted from the dual branch of downloadFrame.
     */
    private void setDualProgressText(TextView txtProgress, int total) {
        try {
            int progress = (int) ((downloadedBytes * 100) / total);
            txtProgress.setText(String.valueOf(progress).concat("%"));
        } catch (Exception e) {
            System.out.println("Error");
        }
    }

    /**
     * Same computation as setSingleProgressText, posted from the triple branch.
     */
    private void setTripleProgressText(TextView txtProgress, int total) {
        try {
            int progress = (int) ((downloadedBytes * 100) / total);
            txtProgress.setText(String.valueOf(progress).concat("%"));
        } catch (Exception e) {
            System.out.println("Error");
        }
    }

    /**
     * Same computation as setSingleProgressText, posted from the locket branch.
     */
    private void setLocketProgressText(TextView txtProgress, int total) {
        try {
            int progress = (int) ((downloadedBytes * 100) / total);
            txtProgress.setText(String.valueOf(progress).concat("%"));
        } catch (Exception e) {
            System.out.println("Error");
        }
    }

    /**
     * Same computation as setSingleProgressText, posted from the rings branch.
     */
    private void setRingsProgressText(TextView txtProgress, int total) {
        try {
            int progress = (int) ((downloadedBytes * 100) / total);
            txtProgress.setText(String.valueOf(progress).concat("%"));
        } catch (Exception e) {
            System.out.println("Error");
        }
    }

    /**
     * Same computation as setSingleProgressText, posted from the cups branch.
     */
    private void setCupsProgressText(TextView txtProgress, int total) {
        try {
            int progress = (int) ((downloadedBytes * 100) / total);
            txtProgress.setText(String.valueOf(progress).concat("%"));
        } catch (Exception e) {
            System.out.println("Error");
        }
    }

    /**
     * Takes a long total and is package-private, so other classes in this package can call it. A
     * total of 0 throws ArithmeticException, which is caught: it only prints Error and leaves the
     * text as it was.
     */
    void setTemplateProgressText(TextView txtProgress, long total) {
        try {
            int progress = (int) ((downloadedBytes * 100) / total);
            txtProgress.setText(String.valueOf(progress).concat("%"));
        } catch (Exception e) {
            System.out.println("Error");
        }
    }

    private static final String SCROLL_POSITION_KEY = "scroll_position";
    private static final String PREFS_NAME = "MyPrefsFile";
}
