/*
 * Composes a framed two-photo poster: a downloaded frame image is shown in mainImage, and two user
 * photos sit in the boxes StickerLayout1 and StickerLayout2, whose margins come from per-frame
 * point lists passed in the intent. Frame downloads and poster saves each run on a one-off
 * single-thread executor and hand their results back through a main-looper Handler. The save path
 * draws mainLayout into a bitmap on the main thread while the worker waits, writes a JPEG to the
 * public Pictures folder, and then opens the share screen after an interstitial. Text stickers are
 * built in a bottom-sheet editor whose panels share editEditText, fontTextView, styleTextView,
 * color_resources and isOutlineApplied. Image stickers come back from StickerActivity through a
 * static field. The frame picker previews a frame through currentPosition and commits it to
 * selectedPos.
 */
package com.cyletia.love.photo.frames.frames;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.divyanshu.colorseekbar.ColorSeekBar;
import com.cyletia.love.photo.frames.MyApplication;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.ShareActivity;
import com.cyletia.love.photo.frames.StickerActivity;
import com.cyletia.love.photo.frames.StickerFragment;
import com.cyletia.love.photo.frames.adapters.AllRecyclerAdapter;
import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;
import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryActivity;
import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryView;
import com.cyletia.love.photo.frames.pojo.Point;
import com.cyletia.love.photo.frames.sticker.DrawableSticker;
import com.cyletia.love.photo.frames.sticker.Sticker;
import com.cyletia.love.photo.frames.sticker.StickerView;
import com.cyletia.love.photo.frames.sticker.TextSticker;
import com.cyletia.love.photo.frames.textDialog.FontAdapter;
import com.cyletia.love.photo.frames.textDialog.FontItemClickListner;
import com.cyletia.love.photo.frames.textDialog.OutlineSpan;
import com.cyletia.love.photo.frames.textDialog.ShaderAdapter;
import com.cyletia.love.photo.frames.textDialog.ShaderItemClickListener;
import com.cyletia.love.photo.frames.unified.GalaxyAdsUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.FutureTask;

/**
 * Reads the intent extras "points" and "points2" (JSON lists of Point), "cate", "values", "pos",
 * "thumbs" and "frames". The frames list must hold an entry at "pos", because the first download
 * reads that entry directly during onCreate.
 */
public class LocketFrameActivity extends AppCompatActivity {


    /**
     * Kept in a field so the catch and finally blocks of downloadFrames can reach the connection
     * opened inside its try block. It is set and disconnected on the download worker thread.
     */
    HttpURLConnection connection;
    ImageView backButton;
    RelativeLayout StickerLayout1, StickerLayout2;
    TextView photosTxt, textTxt, stickerTxt, saveBtn, framesTxt;
    /**
     * Touch handlers for the two photo slots. This class clears their matrixInitialized flag every
     * time it changes that slot's scale type.
     */
    myTouchListener galleryImage1Touch;
    myTouchListener galleryImage2Touch;
    ProgressBar progressBar1, progressBar2;
    /**
     * Bitmaps that setLayoutParams and setLayoutParams2 hand to Glide for the first and the second
     * photo slot.
     */
    Bitmap frameBitmap1, frameBitmap2;
    LinearLayout framesLayout;
    RecyclerView framesRecycler;
    FrameLayout applyFramesLayout, cancelFramesLayout;
    /**
     * Reset flags. isImageReset is raised after a new frame image is shown, and islayoutReset is
     * raised when the frame picker is cancelled. The next setLayoutParams or setLayoutParams2 call
     * clears both.
     */
    boolean islayoutReset = false;
    boolean isImageReset = false;
    /**
     * Internal-storage folder where downloaded frame images are written. initViews creates it.
     */
    File file;

    /**
     * Frame index from the "pos" extra, defaulting to 0. It seeds both currentPosition and
     * selectedPos.
     */
    int position = 0;
    ConstraintLayout mainLayout;

    /**
     * Index of the frame being previewed. applySelectedFrame copies it into selectedPos, and
     * cancelFramesList copies selectedPos back into it.
     */
    int currentPosition;
    AdView adView;
    FrameLayout adContainer;
    StickerView stickerView;
    Animation anime;
    ImageView mainImage, galleryImage1, galleryImage2;
    /**
     * Target file of the latest download. It is cleared at the start of each attempt, and
     * onFrameDownloaded checks it to choose between showing the frame and reporting a connection
     * error.
     */
    File exteranl_file;
    /**
     * Committed frame index, restored by cancelFramesList when the picker is cancelled.
     */
    int selectedPos = 0;
    EditText editEditText;
    private TextView styleTextView, fontTextView;
    /**
     * Fill colour chosen in the style panel. applyTextStroke uses it as the text colour inside the
     * outline, and applyTextSticker uses it as the sticker's text colour. It starts as black.
     */
    private int color_resources = Color.BLACK;
    /**
     * Set once applyTextStroke has wrapped the text in an OutlineSpan. While it is set, picking a
     * swatch rebuilds the span with the new fill instead of setting a plain text colour.
     * resetTextEditor clears it.
     */
    private boolean isOutlineApplied;
    /**
     * Asset paths passed to Typeface.createFromAsset. The font adapters get this same array, so an
     * item index in the adapter picks the matching entry here. Entry 0 is the typeface each new
     * editor sheet starts with.
     */
    private final String[] fonts = {"font/Bellona.ttf", "font/VintageSchool.otf", "font/Silver World.ttf", "font/Cyborg Punk.ttf", "font/Washington Eagles.ttf", "font/Handwritting.otf", "font/Brogte.otf", "font/hHoga.ttf", "font/Heavenly Christmas - Personal Use.otf", "font/Ecoplan.otf", "font/Midfonde Demo.ttf", "font/Milk Drink.otf", "font/Present.otf", "font/HoneyBlackDEMO.otf", "font/Happiness Mood Demo.ttf", "font/Richey.otf", "font/Christmas Mozart .otf", "font/Rubaile.otf", "font/NEMA.otf", "font/Kingston Roman.otf", "font/The Camposanto.ttf", "font/Sansblast.ttf", "font/Mathovia Script.ttf", "font/Marysville Demo.ttf", "font/Gothicus Vulgaris.ttf", "font/Bekind.ttf", "font/20.otf", "font/19.TTF", "font/12.ttf", "font/9.TTF", "font/6.TTF", "font/5.otf"};
    /**
     * Hex colour strings parsed with Color.parseColor when a swatch is tapped. The swatch index
     * selects the entry.
     */
    private final String[] colors = {"#FFFFFF", "#FFBF00", "#9966CC", "#000000", "#007FFF", "#89CFF0", "#E52B50", "#0000FF", "#0095B6", "#8A2BE2", "#DE5D83", "#CD7F32", "#964B00", "#800020", "#702963", "#960018", "#DE3163", "#007BA7", "#F7E7CE", "#7FFF00", "#7B3F00", "#0047AB", "#6F4E37", "#B87333", "#F88379", "#008000", "#00FFFF", "#EDC9Af", "#7DF9FF", "#50C878", "#FFD700", "#808080", "#3FFF00", "#4B0082", "#29AB87", "#6cb425"};
    private Typeface selectedFont;
    /**
     * Both lists are replaced in initializeFrames by the "thumbs" and "frames" extras. frames
     * holds the frame image URLs and is indexed by frame position.
     */
    ArrayList<String> thumbs = new ArrayList<>(), frames = new ArrayList<>();
    /**
     * Margin points per frame for slot one and slot two, parsed from the "points" and "points2"
     * extras and indexed by frame position.
     */
    private List<Point> list1, list2;
    LinearLayout bottomLayoutParent;
    String category;
    ArrayList<String> valueList;

    /**
     * Supplies an Activity context for dialogs and for permission checks.
     */
    private final WeakReference<LocketFrameActivity> activityRef = new WeakReference<>(this);
    /**
     * Ads helper taken from the application singleton. Its displayInterstitial call takes a
     * callback, which this class uses to continue to the sticker screen or the share screen.
     */
    private final GalaxyAdsUtils adsUtils = MyApplication.getInstance().getGalaxyAdsUtils();

    boolean isPosterBtn = false;
    /**
     * Every result launcher is registered as a field initializer, because the Activity Result API
     * requires registration before the activity reaches STARTED. Each launcher forwards its result
     * to a method below.
     */
    private final ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> onImagePicked(uri));
    private final ActivityResultLauncher<Intent> pickGalleryLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onGalleryResult(result));
    private final ActivityResultLauncher<Intent> stickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onStickerResult(result));
    final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> onStoragePermissionResult(isGranted));

    /**
     * Bytes received so far in the current download. The download thread writes it, and
     * updateDownloadProgress reads it on the main thread.
     */
    long downloadedLength;
    /**
     * Outcome of the last copy loop. When it is false, downloadFrames deletes the target file.
     */
    boolean completed = false;

    /**
     * Receives the system photo picker's result. Spinners replace both photos while a runnable
     * posted to mainLayout handles the picked image. A null uri means nothing was picked, so the
     * photos are shown again and the spinners hidden.
     */
    void onImagePicked(Uri uri) {
        progressBar1.setVisibility(View.VISIBLE);
        progressBar2.setVisibility(View.VISIBLE);
        galleryImage1.setVisibility(View.GONE);
        galleryImage2.setVisibility(View.GONE);
        if (uri != null) {
            // The picked photo replaces the image the user touched last.
            mainLayout.post(new LocketFrameActivity$5(this, uri));
        } else {
            progressBar1.setVisibility(View.GONE);
            progressBar2.setVisibility(View.GONE);
            galleryImage1.setVisibility(View.VISIBLE);
            galleryImage2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Result of GalleryActivity. The ActivityResult itself is not read; the pick is read from
     * GalleryView's static list instead. A null list restores the slots, as a cancelled pick does.
     */
    void onGalleryResult(ActivityResult result) {
        progressBar1.setVisibility(View.VISIBLE);
        progressBar2.setVisibility(View.VISIBLE);
        galleryImage1.setVisibility(View.GONE);
        galleryImage2.setVisibility(View.GONE);
        // The gallery hands over one picked path (GalleryView.individualStringImage).
        if (GalleryView.listgallery2 != null) {
            mainLayout.post(new LocketFrameActivity$6(this));
        } else {
            progressBar1.setVisibility(View.GONE);
            progressBar2.setVisibility(View.GONE);
            galleryImage1.setVisibility(View.VISIBLE);
            galleryImage2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The chosen sticker bitmap arrives through the static StickerFragment.Sticker field. The
     * field is cleared after use, so a later result with no new pick adds nothing.
     */
    void onStickerResult(ActivityResult result) {
        if (StickerFragment.Sticker != null) {
            getStickerview(StickerFragment.Sticker);
            StickerFragment.Sticker = null;
        }
    }

    /**
     * A grant continues to the save. On a denial, a false rationale flag right after a request
     * means the system will no longer show the prompt, so the settings dialog is the only route
     * left. The permission checked is READ_MEDIA_IMAGES from API 33 and WRITE_EXTERNAL_STORAGE
     * below it.
     */
    void onStoragePermissionResult(Boolean isGranted) {
        if (isGranted) {
            passActivity();
        } else {
            boolean shouldShowRequestPermissionRationale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                    ? ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)
                    : ActivityCompat.shouldShowRequestPermissionRationale(activityRef.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE);

            if (!shouldShowRequestPermissionRationale) {
                sendToSettingDialog();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_locket_frame);

        bottomLayoutParent = (LinearLayout) findViewById(R.id.bottom);
        adContainer = findViewById(R.id.frameLayout);
        if (!MyApplication.isOnline(getApplicationContext()) || !adsUtils.isConsentGiven()) {
            adContainer.setVisibility(View.GONE);
        } else {
            adView =
                    new AdView(getApplicationContext());
            adView.setAdUnitId(getString(R.string.banner_id));

            FrameLayout.LayoutParams params =
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            adView.setLayoutParams(params);
            adContainer.addView(adView);
            AdRequest adRequest =
                    new AdRequest.Builder().build();
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
        }
        initViews();
    }

    /**
     * Converts the container width to dp for the adaptive banner size. During onCreate the
     * container has not been laid out yet, so its width is normally 0 and the screen width is used
     * instead. For example, 1080 pixels at density 2.625 gives (int) 411.4 = 411 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Binds the views, creates the frame folder, reads the frame data from the intent and attaches
     * the click handlers. initializeFrames is called before the handlers are attached, so the
     * first download already starts inside onCreate.
     */
    private void initViews() {

        mainImage = findViewById(R.id.mainImage);
        galleryImage2 = findViewById(R.id.galleryImage2);
        galleryImage1 = findViewById(R.id.galleryImage1);
        anime = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);

        backButton = findViewById(R.id.back);
        mainLayout = findViewById(R.id.main);
        saveBtn = findViewById(R.id.save);
        progressBar1 = findViewById(R.id.progress1);
        progressBar2 = findViewById(R.id.progress2);
        framesLayout = findViewById(R.id.locketFrames);
        framesRecycler = findViewById(R.id.locketFramesRecyclerview);
        applyFramesLayout = findViewById(R.id.done);
        cancelFramesLayout = findViewById(R.id.cancel);
        stickerView = findViewById(R.id.stickerView);
        StickerLayout1 = findViewById(R.id.relative1);
        StickerLayout2 = findViewById(R.id.relative2);
        framesTxt = findViewById(R.id.frames);
        photosTxt = findViewById(R.id.photo);
        textTxt = findViewById(R.id.text);
        stickerTxt = findViewById(R.id.sticker);

        // Downloaded frames are saved here under the last path segment of their URL.
        // cancelFramesList reads <index + 1>.png from this same folder.
        file = new File(getFilesDir() + "/Love/LocketFrame");
        file.mkdirs();

        backButton.setOnClickListener((v) -> {
            onBackClicked(v);
        });

        // Both extras are JSON arrays of Point. Gson returns null for a missing extra, and the
        // layout methods then catch the exception thrown when they read the null list.
        String unformatPoint = getIntent().getStringExtra("points");
        String unformatPoint1 = getIntent().getStringExtra("points2");
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<Point> type available to Gson at
        // runtime.
        Type listType = new TypeToken<List<Point>>() {
        }.getType();

        list1 = gson.fromJson(unformatPoint, listType);
        list2 = gson.fromJson(unformatPoint1, listType);

        category = getIntent().getStringExtra("cate");
        valueList = getIntent().getStringArrayListExtra("values");
        System.out.println("NNN   cataa   " + category);

        position = getIntent().getIntExtra("pos", 0);
        currentPosition = position;

        selectedPos = position;

        initializeFrames();


        photosTxt.setOnClickListener((v) -> {
            replacePhoto(v);
        });

        textTxt.setOnClickListener((v) -> {
            openTextDialog(v);
        });

        stickerTxt.setOnClickListener((v) -> {
            onStickerClicked(v);
        });

        saveBtn.setOnClickListener((v) -> {
            onSaveClicked(v);
        });


        mainLayout.setOnClickListener((v) -> {
            hideFramesList(v);
        });

        framesTxt.setOnClickListener((v) -> {
            showFramesList(v);
        });

        applyFramesLayout.setOnClickListener((v) -> {
            applySelectedFrame(v);
        });

        cancelFramesLayout.setOnClickListener((v) -> {
            cancelFramesList(v);
        });

        // Back presses go through LocketFrameActivity$4, which is registered with the dispatcher
        // and tied to this activity's lifecycle.
        getOnBackPressedDispatcher().addCallback(this, new LocketFrameActivity$4(this));
    }

    /**
     * myTouchListener.imageview is a static field that names the slot last touched. When it is
     * null there is nothing to replace, so only a toast is shown. Android 14 (API 34) and later
     * use the system photo picker, with the result arriving in onImagePicked. Earlier versions
     * open GalleryActivity, with the result arriving in onGalleryResult.
     */
    void replacePhoto(View v) {
        if (myTouchListener.imageview != null) {
            stickerView.removeAllViews();
            disableSticker();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                pickMediaLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
            } else {
                Intent intent = new Intent(getApplicationContext(), GalleryActivity.class);
                intent.putExtra("photos", "locketphoto");
                intent.putExtra("type", "multi");
                intent.putExtra("cate", "individual");
                pickGalleryLauncher.launch(intent);
            }
        } else {
            Toast.makeText(getApplicationContext(), "Touch any image you want to replace", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The sticker screen opens only from the interstitial's callback, so it waits until the ad
     * flow has finished.
     */
    void onStickerClicked(View v) {
        stickerView.removeAllViews();
        disableSticker();
        adsUtils.displayInterstitial(() -> openStickerActivity());
    }

    void openStickerActivity() {
        Intent addStickerFrameIntent = new Intent(getApplicationContext(), StickerActivity.class);
        stickerLauncher.launch(addStickerFrameIntent);
    }

    void openTextDialog(View v) {
        stickerView.removeAllViews();
        disableSticker();
        showEditTextDialog();
    }

    void onBackClicked(View v) {
        stickerView.removeAllViews();
        disableSticker();
        finish();
    }

    /**
     * frames must not be null and must have an entry at position; otherwise the first download
     * call throws on the main thread during onCreate.
     */
    private void initializeFrames() {
        thumbs = getIntent().getStringArrayListExtra("thumbs");
        frames = getIntent().getStringArrayListExtra("frames");

        // Called from onCreate on the main thread, so the runnable runs at once. The touch
        // listeners are attached and the picked photos requested before the first frame download
        // starts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new LocketFrameActivity$2(LocketFrameActivity.this).run();
                // The URL at the current position is downloaded; category and position are passed
                // on to the layout step that runs when the download ends.
                downloadFrame(frames.get(position), category, position);
            }
        });
    }

    /**
     * Below Android 11 (API 30), saving to the public Pictures folder goes through a runtime
     * permission check first. From API 30 on, the save starts directly.
     */
    void onSaveClicked(View v) {
        isPosterBtn = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            permissionsForImages();
        } else {
            passActivity();
        }
    }

    /**
     * Tapping the canvas closes the frame picker without committing or restoring anything, so
     * currentPosition keeps whichever frame was last previewed.
     */
    void hideFramesList(View v) {
        stickerView.removeAllViews();
        if (framesLayout.getVisibility() == View.VISIBLE) {
            framesLayout.setVisibility(View.GONE);
        }
        disableSticker();
    }

    /**
     * Each open builds a fresh horizontal adapter over thumbs with the category and both point
     * lists, so the list is rebuilt every time rather than reused.
     */
    void showFramesList(View v) {
        stickerView.removeAllViews();
        framesLayout.setVisibility(View.VISIBLE);
        framesRecycler.setHasFixedSize(true);
        framesRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        AllRecyclerAdapter layoutsRecyclerAdapter = new AllRecyclerAdapter(getApplicationContext(), thumbs, category, list1, list2, null, true);
        framesRecycler.setAdapter(layoutsRecyclerAdapter);
        // Tapping a thumbnail only previews that frame. Apply commits the index and cancel
        // restores the committed one.
        layoutsRecyclerAdapter.setAllFrameItemClickListener(new LocketFrameActivity$3(this));
    }

    /**
     * Commits the previewed frame. The image and the slots already show that frame, so only the
     * index and the panel's visibility change.
     */
    void applySelectedFrame(View view) {
        selectedPos = currentPosition;
        framesLayout.setVisibility(View.GONE);
    }

    /**
     * Reverts to the committed frame. With selectedPos 2, it loads
     * <filesDir>/Love/LocketFrame/3.png if that file exists, then recomputes both slot margins for
     * index 2. islayoutReset is raised before the layout calls so that they consume it.
     */
    void cancelFramesList(View v) {
        currentPosition = selectedPos;
        String path = getFilesDir() + "/Love/LocketFrame/" + (currentPosition + 1) + ".png";
        File frameFile = new File(path);
        if (frameFile.exists()) {
            Glide.with(getApplicationContext())
                    .load(frameFile.getAbsolutePath())
                    .into(mainImage);
        }
        islayoutReset = true;
        setLayoutParams(category, currentPosition);
        setLayoutParams2(category, currentPosition);

        // Comes after the layout calls, so CENTER_CROP is the scale type the photos end up with.
        galleryImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        galleryImage1Touch.matrixInitialized = false;
        galleryImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        galleryImage2Touch.matrixInitialized = false;

        framesLayout.setVisibility(View.GONE);
    }

    /**
     * Runs savePoster on a fresh single-thread executor. shutdown lets the queued save finish and
     * then ends the thread. The main-looper Handler is how savePoster reaches the UI thread.
     */
    public void passActivity() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(new Runnable() {
            @Override
            public void run() {
                savePoster(handler);
            }
        });
        executor.shutdown();
    }

    /**
     * Runs on the worker thread. It creates Pictures/LoveFrames if needed, gets the rendered
     * bitmap from the main thread, writes it as a JPEG, asks the media scanner to index it and
     * finally posts the interstitial and share step. A failure while drawing or writing is logged
     * and ends the method, and no share screen opens.
     */
    private void savePoster(Handler handler) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "LoveFrames");
        if (!dir.exists()) {
            boolean s = dir.mkdirs();
            Log.d("Directory", "Directory created: " + s);
        }

        // Views are changed and drawn on the main thread; this worker waits for the bitmap.
        FutureTask<Bitmap> drawTask = new FutureTask<>(() -> {
            // Sticker editing is turned off on the main thread before the layout is drawn into the
            // bitmap.
            disableSticker();

            Bitmap bitmap;

            // The bitmap matches mainLayout's current size in pixels. A zero width or height makes
            // createBitmap throw; that exception reaches the worker through get and stops the
            // save.
            bitmap = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(),
                    Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(bitmap);

            // With no background set, the canvas is first filled with white, so areas nothing else
            // covers come out white in the JPEG.
            Drawable bgDrawable = mainLayout.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }

            mainLayout.draw(canvas);
            return bitmap;
        });
        handler.post(drawTask);

        Bitmap bitmap;
        try {
            // get blocks this worker until the main thread has run drawTask, and rethrows anything
            // thrown there.
            bitmap = drawTask.get();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        String str;
        // The name carries the save time in milliseconds, so a new poster never takes an earlier
        // one's name.
        str = "Poster" + System.currentTimeMillis() + "_2.jpg";
        File file = new File(dir, str);
        if (file.exists()) {
            boolean s = file.delete();
            System.out.println(s);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is the highest JPEG setting. The stream is flushed here and closed by
            // the try block.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Indexing makes the new poster visible to gallery apps. The callback only logs.
        MediaScannerConnection.scanFile(
                this
                , new String[]{file.toString()}
                , null
                , (path, uri) -> onMediaScanned(uri, path));

        // Posted to the main thread, because showing the interstitial and starting ShareActivity
        // are UI work.
        handler.post(new Runnable() {
            @Override
            public void run() {
                adsUtils.displayInterstitial(() -> shareFile(file));
            }
        });
    }

    /**
     * Media scanner callback. It logs the scanned path and the content uri the scan assigned.
     */
    public static void onMediaScanned(Uri uri, String path) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    /**
     * ShareActivity receives the absolute file path under the "uri" extra, not a content uri.
     */
    public void shareFile(File file) {
        Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
        intent.putExtra("uri", file.getAbsolutePath());
        startActivity(intent);
    }

    /**
     * Chooses the permission by version: READ_MEDIA_IMAGES from Android 13 (API 33),
     * WRITE_EXTERNAL_STORAGE below it. If it is already granted, the save starts at once. If the
     * system says a rationale is due, a Yes/No dialog comes first and Yes launches the request;
     * otherwise the request is launched straight away. The answer arrives in
     * onStoragePermissionResult.
     */
    public void permissionsForImages() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activityRef.get(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager_PERMISSION_GRANTED) {
                passActivity();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                    new AlertDialog.Builder(activityRef.get()).setTitle("Permission").setMessage("Permission is Required to Access Photos").setPositiveButton("Yes", (dialog, which) -> permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES)).setNegativeButton("No", (dialog, which) -> {
                        dialog.dismiss();
                    }).show();
                } else {
                    permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
                }
            }
        } else {
            if (ContextCompat.checkSelfPermission(activityRef.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager_PERMISSION_GRANTED) {
                passActivity();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activityRef.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    new AlertDialog.Builder(activityRef.get()).setTitle("Permission").setMessage("Permission is Required to Access Photos").setPositiveButton("Yes", (dialog, which) -> permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE)).setNegativeButton("No", (dialog, which) -> {
                        dialog.dismiss();
                    }).show();
                } else {
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        }
    }

    /**
     * Local alias of PackageManager.PERMISSION_GRANTED for the permission checks above.
     */
    private static final int PackageManager_PERMISSION_GRANTED = android.content.pm.PackageManager.PERMISSION_GRANTED;

    /**
     * Shown when a denied permission can no longer be requested from inside the app. Grant opens
     * this app's page in system settings.
     */
    public void sendToSettingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get());
        builder.setTitle("Need Storage Permission");
        builder.setMessage("This app needs storage permission.\n" + "Grant Storage Permission in Settings");
        builder.setPositiveButton("Grant", this::openAppSettings);
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    /**
     * The package: uri built from this app's package name targets this app's own details screen.
     */
    void openAppSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    /**
     * Show listener for the text editor sheet. It puts the sheet in the expanded state, so the
     * sheet opens at full height instead of its collapsed peek height.
     */
    public static void onDialogShown(DialogInterface dialogInterface) {
        FrameLayout bottomSheet = ((BottomSheetDialog) dialogInterface).findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Shows a loading dialog with a percentage label, then copies the frame on a one-off executor.
     * downloadFrames posts onFrameDownloaded back to the main thread, which closes the dialog.
     * downloadedLength is set to zero first, so the percentage for this download starts from 0.
     */
    void downloadFrame(String url, String category, int pos) {
        downloadedLength = 0L;
        // The dialog is built on the activity rather than the application context, because a
        // Dialog window needs an activity window token.
        final Dialog dialog = new Dialog(activityRef.get());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog
                    .getWindow()
                    .setBackgroundDrawable(
                            new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.save_loading);

        TextView current_progress = dialog.findViewById(R.id.applyingEffect2);
        current_progress.setVisibility(View.VISIBLE);
        TextView applyStatus = dialog.findViewById(R.id.applyingEffect);
        ImageView fr_load = dialog.findViewById(R.id.imageLoad);
        // The dialog cannot be cancelled, so the user waits until the download ends and
        // onFrameDownloaded closes it.
        dialog.setCancelable(false);

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        fr_load.startAnimation(anime);
        applyStatus.setText("Downloading");

        dialog.show();

        executor.execute(new Runnable() {
            @Override
            public void run() {
                downloadFrames(url, current_progress, handler, dialog, category, pos);
            }
        });
        executor.shutdown();
    }

    /**
     * Places photo slot one for frame pos. Only the "locket" category is handled; any other
     * category leaves the slot untouched. Each Point value is scaled against mainLayout's width
     * and used as a margin of a box that otherwise matches its parent. Errors such as a null list
     * or a pos past its end are caught and logged, and the remaining steps are skipped.
     */
    public void setLayoutParams(String catgory, int pos) {
        try {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            if (catgory.equals("locket")) {
                try {
                    // Frame margins are given for a 600-unit-wide layout and scaled to the real width
                    int pwidth1 = mainLayout.getWidth();
                    // For a layout 1080 pixels wide and a left value of 60: 1080 * 60 / 600 = 108
                    // pixels. Multiplying before the integer division keeps the precision, and
                    // only the final fraction is dropped.
                    int percent_wd1 = (pwidth1 * list1.get(pos).getLeft()) / 600;
                    int pwidth2 = mainLayout.getWidth();
                    int right = (pwidth2 * list1.get(pos).getTop()) / 600;
                    int height1 = mainLayout.getWidth();
                    int _hg = (height1 * list1.get(pos).getRight()) / 600;
                    int height2 = mainLayout.getWidth();
                    int hg_percent = (height2 * list1.get(pos).getBottom()) / 600;
                    // setMargins takes left, top, right, bottom. The variable named right holds
                    // the scaled top value, and _hg holds the scaled right value.
                    layoutParams.setMargins(percent_wd1, right, _hg, hg_percent);
                    StickerLayout1.setLayoutParams(layoutParams);
                    // Only this slot's spinner is hidden here, but both photos are made visible.
                    progressBar1.setVisibility(View.GONE);
                    galleryImage1.setVisibility(View.VISIBLE);
                    galleryImage2.setVisibility(View.VISIBLE);

                    // Either layout call clears both reset flags, and this slot's scale type is
                    // MATRIX afterwards whether or not a flag was set.
                    if (isImageReset || islayoutReset) {
                        galleryImage1.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage1Touch.matrixInitialized = false;
                        galleryImage2.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage2Touch.matrixInitialized = false;
                        isImageReset = false;
                        islayoutReset = false;
                    }
                    galleryImage1.setScaleType(ImageView.ScaleType.MATRIX);
                    galleryImage1Touch.matrixInitialized = false;
                    // Glide fills the slot from frameBitmap1 after the scale type has been set.
                    Glide.with(getApplicationContext()).load(frameBitmap1).into(galleryImage1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors setLayoutParams for the second slot, using list2, StickerLayout2, progressBar2 and
     * frameBitmap2. After it runs, galleryImage2 is in MATRIX and its matrixInitialized flag is
     * cleared.
     */
    public void setLayoutParams2(String catgory, int pos) {
        try {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(-1, -1);
            if (catgory.equals("locket")) {
                try {
                    int pwidth1 = mainLayout.getWidth();
                    int percent_wd1 = (pwidth1 * list2.get(pos).getLeft()) / 600;
                    int pwidth2 = mainLayout.getWidth();
                    int right = (pwidth2 * list2.get(pos).getTop()) / 600;
                    int height1 = mainLayout.getWidth();
                    int _hg = (height1 * list2.get(pos).getRight()) / 600;
                    int height2 = mainLayout.getWidth();
                    int hg_percent = (height2 * list2.get(pos).getBottom()) / 600;
                    layoutParams.setMargins(percent_wd1, right, _hg, hg_percent);
                    StickerLayout2.setLayoutParams(layoutParams);
                    progressBar2.setVisibility(View.GONE);
                    galleryImage2.setVisibility(View.VISIBLE);
                    galleryImage1.setVisibility(View.VISIBLE);

                    if (isImageReset || islayoutReset) {
                        galleryImage1.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage1Touch.matrixInitialized = false;
                        galleryImage2.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage2Touch.matrixInitialized = false;
                        isImageReset = false;
                        islayoutReset = false;
                    }
                    galleryImage2.setScaleType(ImageView.ScaleType.MATRIX);
                    galleryImage2Touch.matrixInitialized = false;

                    Glide.with(getApplicationContext()).load(frameBitmap2).into(galleryImage2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs on the download worker. It streams src into the frame folder under its last path
     * segment: a source ending in /frames/7.png is saved as 7.png, overwriting any earlier file of
     * that name. Progress goes to the UI for each 1 KB chunk, but only when the server reported a
     * length. Whether or not the copy succeeds, the main thread is then told through handler.
     */
    void downloadFrames(String src, TextView progress, Handler handler, Dialog dialog, String category, int pos) {
        // Each attempt starts without a file, so the previous frame file is left alone.
        exteranl_file = null;
        try {
            int count;
            URL url = new URL(src);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            // getContentLength returns -1 when the length is unknown, which turns off the
            // percentage updates below.
            int lengthOfFile = connection.getContentLength();
            InputStream input = connection.getInputStream();
            String[] parts = src.split("/");
            final String path2 = parts[parts.length - 1];
            exteranl_file = new File(file, path2);

            // The resource block closes both the input stream and the output file, even when the
            // copy fails partway.
            try (input; FileOutputStream output = new FileOutputStream(exteranl_file)) {
                byte[] data = new byte[1024];
                while ((count = input.read(data, 0, 1024)) != -1) {
                    downloadedLength += count;
                    if (lengthOfFile > 0) {
                        // Each chunk queues a UI update that reads the shared downloadedLength
                        // when it runs, so the label can show a later count than this chunk's.
                        runOnUiThread(() -> updateDownloadProgress(progress, lengthOfFile));
                    }
                    output.write(data, 0, count);
                }
                completed = true;
            } catch (IOException e) {
                e.printStackTrace();
                completed = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            completed = false;
            if (connection != null)
                connection.disconnect();
        } finally {
            if (connection != null)
                connection.disconnect();
        }

        // A failed download must not leave a partial frame file behind
        if (!completed && exteranl_file != null && exteranl_file.exists()) {
            boolean delete = exteranl_file.delete();
            System.out.println(delete);
        }

        // Posted through the main-looper handler, because onFrameDownloaded changes views.
        handler.post(() -> onFrameDownloaded(dialog, progress, category, pos));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (adView != null) {
            adView.destroy();
            adView = null;
            adContainer.removeAllViews();
        }
    }

    /**
     * Percentage from the shared byte count: 51200 of 204800 bytes gives 5120000 / 204800 = 25%.
     * downloadedLength is a long and the factor is 100L, so large files cannot overflow before the
     * division.
     */
    public void updateDownloadProgress(TextView progress, int total) {
        try {
            int suffix = (int) ((downloadedLength * 100L) / total);
            progress.setText(String.valueOf(suffix).concat("%"));
        } catch (Exception e) {
            System.out.println("Error");
        }
    }

    void showConnectionError() {
        Toast.makeText(getApplicationContext(), "Poor Internet Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Main-thread end of a download. The dialog is closed and its label set back to 0%. The frame
     * is shown only if its file exists; otherwise a toast reports the connection and the slots
     * stay as they were. On success, isImageReset is raised before both layout calls, which clear
     * it.
     */
    void onFrameDownloaded(Dialog dialog, TextView progress, String category, int pos) {
        if (dialog.isShowing()) {
            progress.setText("0%");
            dialog.dismiss();
        }

        if (exteranl_file != null && exteranl_file.exists()) {
            Glide.with(getApplicationContext()).load(exteranl_file.getAbsolutePath()).into(mainImage);
            isImageReset = true;
        } else {
            runOnUiThread(() -> showConnectionError());
            return;
        }
        setLayoutParams(category, pos);
        setLayoutParams2(category, pos);
        // setLayoutParams and setLayoutParams2 leave their photos in MATRIX, so this switch to
        // CENTER_CROP must come after those calls to take effect.
        galleryImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        galleryImage1Touch.matrixInitialized = false;
        galleryImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        galleryImage2Touch.matrixInitialized = false;
    }

    /**
     * Editor action for the text field. The Done action or an Enter key event accepts non-empty
     * text, hides the keyboard and opens the font picker 50 ms later; returning true marks the
     * action as handled. Empty text shows a toast and returns false, as does any other action.
     */
    public boolean onEditorDone(LinearLayout parent_topLayout, FrameLayout add_frame, RecyclerView styles_recyclerview, LinearLayout select_style_type, TextView optionKeyboard, int green, int white, TextView res3, int actionId, KeyEvent event) {
        if ((actionId == EditorInfo.IME_ACTION_DONE) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (!editEditText.getText().toString().isEmpty()) {
                hideKeyboard(editEditText);
            } else {
                String msg = "Please enter your name";
                Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                return false;
            }
            // new Handler() with no argument binds to the current thread's looper, which here is
            // the main thread.
            new Handler().postDelayed(() -> showFontPicker(parent_topLayout, add_frame, styles_recyclerview, select_style_type, optionKeyboard, green, white), 50);
            return true;
        }
        System.out.println("AssetDelegate this for done key not clicked");
        return false;
    }

    /**
     * Hides the soft keyboard using the field's window token.
     */
    private void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        EditText v = editText;
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        System.out.println("AssetDelegate  keyboard is closed");
    }

    /**
     * Turns the editor's state into a TextSticker. It takes the text; the stroke colour and width
     * from their bars (width 0 to 10); a shadow of radius 2 at the chosen offsets and colour;
     * color_resources as the fill; and the field's current typeface. Empty text only shows a toast
     * and keeps the sheet open.
     */
    public void applyTextSticker(BottomSheetDialog dialog, LinearLayout parent_topLayout, FrameLayout add_frame, ColorSeekBar text_stroke_color, SeekBar text_stroke_width, TwoLineSeekBar shadow_x_axis, TwoLineSeekBar shadow_y_axis, ColorSeekBar shadow_color_axis, View v) {
        if (!editEditText.getText().toString().isEmpty()) {
            hideKeyboard(editEditText);
            dialog.dismiss();
            parent_topLayout.setVisibility(View.GONE);
            add_frame.setVisibility(View.GONE);
            TextSticker textSticker = new TextSticker(this);
            textSticker.setText(editEditText.getText().toString());
            textSticker.setStrokeColor(text_stroke_color.getColor());
            textSticker.setStrokeWidth(text_stroke_width.getProgress());
            textSticker.setShadowLayer(2.0f, shadow_x_axis.getValue(), shadow_y_axis.getValue(), shadow_color_axis.getColor());
            textSticker.setTextColor(color_resources);
            textSticker.setTypeface(editEditText.getTypeface());

            stickerView.setConstrained(true);
            float alpha = editEditText.getAlpha();
            // The whole sticker view takes on the editor field's alpha.
            stickerView.setAlpha(alpha);
            textSticker.resizeText();
            stickerView.addSticker(textSticker, "data");
            stickerView.setLocked(false);
        } else {
            String msg = "Enter text and apply styles";
            Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keyboard tab. It opens the keyboard, marks the keyboard tab green and the other tabs white
     * with their idle icons, and hides the preview area, the font list and the style controls.
     */
    void showKeyboardPanel(TextView optionKeyboard, int white, int green, FrameLayout add_frame, RecyclerView styles_recyclerview, LinearLayout select_style_type, View v) {
        showKeyboard(editEditText);
        Drawable img_font = null;
        img_font = getDrawable(R.drawable.font_icon);
        fontTextView.setCompoundDrawablesWithIntrinsicBounds(null, img_font, null, null);
        Drawable img_style = null;
        img_style = getDrawable(R.drawable.color);
        styleTextView.setCompoundDrawablesWithIntrinsicBounds(null, img_style, null, null);

        Drawable img_keyboard = null;
        img_keyboard = getDrawable(R.drawable.keyboard);
        optionKeyboard.setCompoundDrawablesWithIntrinsicBounds(null, img_keyboard, null, null);

        fontTextView.setTextColor(white);
        styleTextView.setTextColor(white);
        optionKeyboard.setTextColor(green);
        add_frame.setVisibility(View.GONE);
        styles_recyclerview.setVisibility(View.GONE);
        select_style_type.setVisibility(View.GONE);
    }

    /**
     * Font tab. It hides the keyboard and shows the fonts panel 50 ms later.
     */
    void hideEditorPanel(FrameLayout add_frame, RecyclerView styles_recyclerview, LinearLayout select_style_type, TextView optionKeyboard, int green, int white, View v) {
        hideKeyboard(editEditText);
        new Handler().postDelayed(() -> showFontsPanel(add_frame, styles_recyclerview, select_style_type, optionKeyboard, green, white), 50);
    }

    /**
     * Cancel. It closes the sheet and returns the field to empty white text with no typeface, no
     * shadow and the outline flag cleared. color_resources and selectedFont keep their values for
     * the next sheet.
     */
    public void resetTextEditor(BottomSheetDialog dialog, LinearLayout parent_topLayout, FrameLayout add_frame, View v) {
        hideKeyboard(editEditText);
        dialog.dismiss();
        editEditText.setText("");
        isOutlineApplied = false;
        parent_topLayout.setVisibility(View.GONE);
        add_frame.setVisibility(View.GONE);
        fontTextView.setBackground(null);
        styleTextView.setBackground(null);
        editEditText.setTypeface(null);
        editEditText.setTextColor(Color.WHITE);
        editEditText.setShadowLayer(0, 0, 0, 0);
    }

    /**
     * Style tab. It shows the colour swatches in a one-row horizontal grid and marks the style tab
     * green. A swatch tap stores the colour in color_resources. If an outline is already applied,
     * the tap rebuilds the OutlineSpan with the stroke colour and width from the bars; otherwise
     * it just sets the text colour.
     */
    public void showStylesPanel(FrameLayout add_frame, RecyclerView styles_recyclerview, LinearLayout select_style_type, TextView optionKeyboard, int green, int white, ColorSeekBar strokeColor, SeekBar strokeWidth, RecyclerView styleColor_recyclerView) {
        add_frame.setVisibility(View.VISIBLE);
        styles_recyclerview.setVisibility(View.GONE);
        select_style_type.setVisibility(View.VISIBLE);

        Drawable img_font = null;

        img_font = getDrawable(R.drawable.font_icon);
        fontTextView.setCompoundDrawablesWithIntrinsicBounds(null, img_font, null, null);
        Drawable img_style = null;
        img_style = getDrawable(R.drawable.color2);
        styleTextView.setCompoundDrawablesWithIntrinsicBounds(null, img_style, null, null);

        Drawable img_keyboard = null;
        img_keyboard = getDrawable(R.drawable.ic_baseline_keyboard_24);
        optionKeyboard.setCompoundDrawablesWithIntrinsicBounds(null, img_keyboard, null, null);

        fontTextView.setTextColor(white);
        styleTextView.setTextColor(green);
        optionKeyboard.setTextColor(white);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getApplication(), 1, GridLayoutManager.HORIZONTAL, false);
        ShaderAdapter styleColorAdapter = new ShaderAdapter(colors, this, new ShaderItemClickListener() {
            @Override
            public void onShadeItemClick(int pos) {
                int parsedColor = Color.parseColor(colors[pos]);
                color_resources = parsedColor;
                if (isOutlineApplied) {
                    applyTextStroke(strokeColor.getColor(), parsedColor, strokeWidth.getProgress());
                } else {
                    editEditText.setTextColor(parsedColor);
                }
            }
        });

        styleColor_recyclerView.setLayoutManager(gridLayoutManager);
        styleColor_recyclerView.setAdapter(styleColorAdapter);

        if (styles_recyclerview.isShown()) {
            styles_recyclerview.setVisibility(View.GONE);
            select_style_type.setVisibility(View.GONE);
        }
    }

    /**
     * Font picker opened after the Done key. It makes the editor layout, the preview area and the
     * font list visible in a horizontal grid four rows high. A tap sets the field's typeface but,
     * unlike showFontsPanel, does not store it in selectedFont.
     */
    public void showFontPicker(LinearLayout editTextLayout, FrameLayout add_frame, RecyclerView styles_recyclerview, LinearLayout select_style_type, TextView optionKeyboard, int green, int white) {
        editTextLayout.setVisibility(View.VISIBLE);
        add_frame.setVisibility(View.VISIBLE);
        styles_recyclerview.setVisibility(View.VISIBLE);
        select_style_type.setVisibility(View.GONE);

        Drawable img_font = null;

        img_font = getDrawable(R.drawable.font_icon2);
        fontTextView.setCompoundDrawablesWithIntrinsicBounds(null, img_font, null, null);
        Drawable img_style = null;
        img_style = getDrawable(R.drawable.color);
        styleTextView.setCompoundDrawablesWithIntrinsicBounds(null, img_style, null, null);

        Drawable img_keyboard = null;
        img_keyboard = getDrawable(R.drawable.ic_baseline_keyboard_24);
        optionKeyboard.setCompoundDrawablesWithIntrinsicBounds(null, img_keyboard, null, null);

        fontTextView.setTextColor(green);
        styleTextView.setTextColor(white);
        optionKeyboard.setTextColor(white);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getApplication(), 4, GridLayoutManager.HORIZONTAL, false);
        FontItemClickListner fontItemClickListner = new FontItemClickListner() {
            @Override
            public void onFontItemClick(int position) {
                Typeface typeface = Typeface.createFromAsset(getAssets(), fonts[position]);
                editEditText.setTypeface(typeface);
            }
        };

        FontAdapter fontAdapter = new FontAdapter(fonts, this, fontItemClickListner);
        styles_recyclerview.setAdapter(fontAdapter);
        styles_recyclerview.setLayoutManager(gridLayoutManager);
        styles_recyclerview.setHasFixedSize(true);
    }

    /**
     * Rebuilds the field's text as a new Spannable from the plain string with one OutlineSpan over
     * all of it, so any earlier span is dropped. Flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
     * Empty text still marks the outline as applied.
     */
    private void applyTextStroke(int currentColor, int color, int currentWidth) {
        String text = editEditText.getText().toString();
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        OutlineSpan outlineSpan1 = new OutlineSpan(currentColor, color, currentWidth);
        spannable.setSpan(outlineSpan1, 0, text.length(), 33);
        editEditText.setText(spannable);
        isOutlineApplied = true;
        System.out.println("NNN   isOutlinreApplied    " + isOutlineApplied);
    }

    /**
     * Fonts panel for the font tab. It uses the same four-row grid as showFontPicker, but a tap
     * also keeps the typeface in selectedFont. Item animations are off, so rebinding items does
     * not animate.
     */
    public void showFontsPanel(FrameLayout add_frame, RecyclerView styles_recyclerview, LinearLayout select_style_type, TextView optionKeyboard, int green, int white) {
        add_frame.setVisibility(View.VISIBLE);
        styles_recyclerview.setVisibility(View.VISIBLE);
        select_style_type.setVisibility(View.GONE);

        Drawable img_font = null;

        img_font = getDrawable(R.drawable.font_icon2);
        fontTextView.setCompoundDrawablesWithIntrinsicBounds(null, img_font, null, null);
        Drawable img_style = null;
        img_style = getDrawable(R.drawable.color);
        styleTextView.setCompoundDrawablesWithIntrinsicBounds(null, img_style, null, null);

        Drawable img_keyboard = null;
        img_keyboard = getDrawable(R.drawable.ic_baseline_keyboard_24);
        optionKeyboard.setCompoundDrawablesWithIntrinsicBounds(null, img_keyboard, null, null);

        fontTextView.setTextColor(green);
        styleTextView.setTextColor(white);
        optionKeyboard.setTextColor(white);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this.getApplication(), 4, GridLayoutManager.HORIZONTAL, false);
        FontItemClickListner fontItemClickListner = new FontItemClickListner() {
            @Override
            public void onFontItemClick(int position) {
                selectedFont = Typeface.createFromAsset(getAssets(), fonts[position]);
                editEditText.setTypeface(selectedFont);
            }
        };

        FontAdapter fontAdapter = new FontAdapter(fonts, this, fontItemClickListner);
        styles_recyclerview.setAdapter(fontAdapter);
        styles_recyclerview.setLayoutManager(gridLayoutManager);
        styles_recyclerview.setHasFixedSize(true);
        styles_recyclerview.setItemAnimator(null);
    }

    /**
     * Style tab click. It hides the keyboard, then shows the styles panel 50 ms later with the
     * stroke controls it needs when a swatch is tapped.
     */
    public void applyTextStyle(FrameLayout add_frame, RecyclerView styles_recyclerview, LinearLayout select_style_type, TextView optionKeyboard, int white, int green, ColorSeekBar strok_color, SeekBar stroke_width_bottomsheetdialog2, RecyclerView styleColor_recyclerView, View v) {
        hideKeyboard(editEditText);
        new Handler().postDelayed(() -> showStylesPanel(add_frame, styles_recyclerview, select_style_type, optionKeyboard, green, white, strok_color, stroke_width_bottomsheetdialog2, styleColor_recyclerView), 50);
    }

    /**
     * Focus is requested first, because showSoftInput acts on the focused view. Both tab
     * backgrounds are cleared as well.
     */
    private void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        System.out.println("AssetDelegate  keyboard is open");
        fontTextView.setBackground(null);
        styleTextView.setBackground(null);
    }

    /**
     * Builds the full-height text editor sheet and wires each tab and control to the methods
     * above. It sets the defaults: first font, shadow offsets at 0, stroke width up to 10 and a
     * 13-character limit. It then opens the sheet with the keyboard up. editEditText,
     * styleTextView and fontTextView are reassigned on each open, so the panel methods act on the
     * newest sheet's views.
     */
    private void showEditTextDialog() {
        BottomSheetDialog dialog;
        dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View bottomSheetView;
        bottomSheetView = LayoutInflater.from(this).inflate(R.layout.dialog_fragment, null);
        ViewGroup.LayoutParams layoutParams;
        layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bottomSheetView.setLayoutParams(layoutParams);
        BottomSheetDialog bottomSheetDialog = dialog;
        View root_view = bottomSheetView;
        bottomSheetDialog.setContentView(root_view);
        bottomSheetDialog.setOnShowListener(LocketFrameActivity::onDialogShown);

        // The dialog's behavior is private, so it is read by reflection
        try {
            // If the field is not found, the exception is logged and the sheet keeps its default
            // dragging.
            Field behaviorField = BottomSheetDialog.class.getDeclaredField("behavior");
            behaviorField.setAccessible(true);
            BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorField.get(bottomSheetDialog);

            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // Keep the sheet expanded instead of letting it be dragged down
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                @Override
                public void onSlide(View bottomSheet, float slideOffset) {
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        LinearLayout editTextLayout, selection_tabs, select_style_type;
        editTextLayout = dialog.findViewById(R.id.edittext_layout);
        selection_tabs = dialog.findViewById(R.id.selection_tabs);
        FrameLayout add_frame = dialog.findViewById(R.id.styles_preview_layout);
        select_style_type = dialog.findViewById(R.id.style_layout);
        LinearLayout style_tabs = dialog.findViewById(R.id.style_tabs);
        editEditText = dialog.findViewById(R.id.edittext);
        styleTextView = dialog.findViewById(R.id.style_text);
        fontTextView = dialog.findViewById(R.id.font_text);
        TextView optionKeyboard = dialog.findViewById(R.id.keyboard_text);
        FrameLayout cancel_edittext = dialog.findViewById(R.id.close_edittext);
        FrameLayout select_edittext = dialog.findViewById(R.id.select_edittext);
        RecyclerView styles_recyclerview = dialog.findViewById(R.id.style_recyclerview);
        RecyclerView styleColor_recyclerView = dialog.findViewById(R.id.color_recyclerview);
        ColorSeekBar strok_color = dialog.findViewById(R.id.border_color);
        SeekBar stroke_width = dialog.findViewById(R.id.border_width);
        ColorSeekBar shadow_color = dialog.findViewById(R.id.shadow_color);
        TwoLineSeekBar shadow_x_axis = dialog.findViewById(R.id.x_axis);
        TwoLineSeekBar shadow_y_axis = dialog.findViewById(R.id.y_axis);
        // Each open starts from the first font in the list.
        selectedFont = Typeface.createFromAsset(getAssets(), fonts[0]);
        editEditText.setTypeface(selectedFont);
        shadow_x_axis.reset();
        shadow_x_axis.setSeekLength(-15, 15, 0, 1.0f);
        shadow_x_axis.setValue(0.0f);
        shadow_y_axis.reset();
        shadow_y_axis.setSeekLength(-15, 15, 0, 1.0f);
        shadow_y_axis.setValue(0.0f);
        stroke_width.setMax(10);
        Resources resources = getResources();
        // Green marks the active tab and white the idle ones. These colours are passed into every
        // tab method.
        int green = ResourcesCompat.getColor(resources, R.color.g3, null);
        Resources resources1 = getResources();
        int white = ResourcesCompat.getColor(resources1, R.color.white, null);
        // The handlers capture this sheet's own views and pass them to the panel methods.
        editEditText.setOnEditorActionListener((textView, actionId, event) -> onEditorDone(selection_tabs, add_frame, styles_recyclerview, select_style_type, optionKeyboard, green, white, textView, actionId, event));
        optionKeyboard.setOnClickListener(v -> showKeyboardPanel(optionKeyboard, white, green, add_frame, styles_recyclerview, select_style_type, v));

        cancel_edittext.setOnClickListener(v -> resetTextEditor(dialog, editTextLayout, add_frame, v));
        select_edittext.setOnClickListener(v -> applyTextSticker(dialog, editTextLayout, add_frame, strok_color, stroke_width, shadow_x_axis, shadow_y_axis, shadow_color, v));
        styleTextView.setOnClickListener(v -> applyTextStyle(add_frame, styles_recyclerview, select_style_type, optionKeyboard, white, green, strok_color, stroke_width, styleColor_recyclerView, v));
        shadow_color.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int color) {
                // The shadow radius is fixed at 2. Each shadow control rebuilds the shadow from
                // all three current values.
                editEditText.setShadowLayer(2.0f, shadow_x_axis.getValue(), shadow_y_axis.getValue(), color);
            }
        });

        shadow_x_axis.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(float value, float step) {
                editEditText.setShadowLayer(2.0f, shadow_x_axis.getValue(), shadow_y_axis.getValue(), shadow_color.getColor());
            }

            @Override
            public void onSeekStopped(float value, float step) {

            }
        });

        shadow_y_axis.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(float value, float step) {
                editEditText.setShadowLayer(2.0f, shadow_x_axis.getValue(), shadow_y_axis.getValue(), shadow_color.getColor());
            }

            @Override
            public void onSeekStopped(float value, float step) {

            }
        });

        strok_color.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int color) {
                // An outline needs a visible width
                if (stroke_width.getProgress() == 0) {
                    stroke_width.setProgress(2);
                }
                // The stroke colour, the current fill colour and the width are applied together.
                applyTextStroke(color, color_resources, stroke_width.getProgress());
            }
        });

        stroke_width.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Also fires for changes made in code, including setProgress(2) from the colour
                // handler, which applies the stroke once more.
                applyTextStroke(strok_color.getColor(), color_resources, stroke_width.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        fontTextView.setOnClickListener(v -> hideEditorPanel(add_frame, styles_recyclerview, select_style_type, optionKeyboard, green, white, v));
        InputFilter[] filter = new InputFilter[1];
        filter[0] = new InputFilter.LengthFilter(13);
        editEditText.setFilters(filter);
        editEditText.setTypeface(selectedFont);
        // Tapping the field hides the style preview area.
        editEditText.setOnClickListener(v -> add_frame.setVisibility(View.GONE));
        editEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change reveals the apply button.
                select_edittext.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        showKeyboard(editEditText);
        // ADJUST_RESIZE resizes the sheet's window to fit above the keyboard.
        bottomSheetDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        bottomSheetDialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        bottomSheetDialog.show();
    }

    /**
     * Adds a bitmap from the sticker screen as a DrawableSticker tagged "sticker", unlocking the
     * view first.
     */
    public void getStickerview(Bitmap bitmap) {
        stickerView.setLocked(false);
        Sticker sticker = new DrawableSticker(bitmap);
        sticker.setHint("sticker");
        stickerView.addSticker(sticker, "sticker");
    }

    /**
     * Skips the calls when stickerView has not been bound yet.
     */
    public void disableSticker() {
        if (stickerView != null) {
            stickerView.setLocked(false);
            stickerView.disable();
        }
    }
}
