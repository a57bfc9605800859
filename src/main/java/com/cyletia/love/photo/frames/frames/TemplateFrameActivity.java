/*
 * Lets the user place a photo between a template's background and foreground images, then edit it,
 * decorate it and save it. The template layers are read from numbered folders under the app's
 * files directory, and a missing pack is downloaded as a zip and extracted there. Each picked
 * photo is loaded with Glide and passed to an image-segmentation analyzer, and the cut-out
 * foreground is shown in mainImage, where it can be dragged. The brightness, saturation, contrast
 * and filter tools each copy the bitmap mainImage currently shows and draw their output back into
 * mainImage. Text and bitmap stickers live in stickerView. Saving draws mainLayout to a JPEG on a
 * worker thread and opens the share screen after an interstitial ad.
 */
package com.cyletia.love.photo.frames.frames;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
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
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.divyanshu.colorseekbar.ColorSeekBar;
import com.cyletia.love.photo.frames.MultiTouchListener;
import com.cyletia.love.photo.frames.MyApplication;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.ShareActivity;
import com.cyletia.love.photo.frames.StickerActivity;
import com.cyletia.love.photo.frames.StickerFragment;
import com.cyletia.love.photo.frames.adapters.AllRecyclerAdapter;
import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;
import com.cyletia.love.photo.frames.edit.Utils;
import com.cyletia.love.photo.frames.editor.EditorActionListener;
import com.cyletia.love.photo.frames.editor.EditorDeferredRunnable;
import com.cyletia.love.photo.frames.editor.EditorDialogShowListener;
import com.cyletia.love.photo.frames.editor.EditorOptionClickListener;
import com.cyletia.love.photo.frames.editor.EditorPostRunnable;
import com.cyletia.love.photo.frames.editor.EditorStartRunnable;
import com.cyletia.love.photo.frames.editor.EditorViewClickListener;
import com.cyletia.love.photo.frames.editor.SheetClickListener;
import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryActivity;
import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryView;
import com.cyletia.love.photo.frames.sticker.DrawableSticker;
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
import com.google.android.material.button.MaterialButton;
import com.evbenex.fillter.FilterAdapter;
import com.evbenex.fillter.FilterModel;
import com.evbenex.fillter.library.filter.FilterManager;
import com.evbenex.fillter.library.image.ImageEglSurface;
import com.evbenex.fillter.library.image.ImageRenderer;
import com.huawei.hms.framework.common.NetworkUtil;
import com.huawei.hms.mlsdk.MLAnalyzerFactory;
import com.huawei.hms.mlsdk.common.MLFrame;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentation;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationAnalyzer;
import com.huawei.hms.mlsdk.imgseg.MLImageSegmentationSetting;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class TemplateFrameActivity extends AppCompatActivity implements FilterAdapter.OnItemFilterClickedListener {

    /**
     * Taken from the "cate" extra and passed on to the template adapter and to the in-app gallery
     * intent.
     */
    public String category;
    /**
     * All three are zero-based template indexes, while the folders on disk are numbered from one,
     * so index 2 maps to folder "3". currentIndex is the template being previewed and
     * selectedIndex is the last one the user confirmed.
     */
    public int position, currentIndex, selectedIndex;

    /**
     * Filled from the "values" extra. Only the first entry is read, as the source of the photo
     * that opens with the screen.
     */
    public ArrayList<String> frameValues;
    /**
     * mainImage shows the cut-out photo. backgroundImage and foregroundImage show the template's
     * bg and fg layers on either side of it.
     */
    public ImageView mainImage, backButton, backgroundImage, foregroundImage, loadingImage, doneButton;
    /**
     * Shared by the first photo load and every later pick. Both segmentation callbacks and both
     * Glide failure handlers dismiss it.
     */
    public Dialog loadingDialog;
    public Animation rotationAnimation;
    public RecyclerView templatesRecyclerView, filterRecyclerView;
    public LinearLayout templatesLayout;
    public TextView loadingText, photoButton, textButton, stickerButton, framesButton, saveButton, editButton, saturationText, brightnessText, contrastText, filterText;
    public LinearLayout bottomLayout, editLayout, seekBarLayout;
    public FrameLayout doneLayout, cancelLayout, adContainer;
    public ConstraintLayout mainLayout;
    public StickerView stickerView;
    public String currentAdjustment;
    /**
     * Base image for the seek bar. Each move of the bar re-filters this bitmap, so it must stay
     * unchanged while one adjustment tab is open.
     */
    public Bitmap originalBitmap;
    /**
     * Last bitmap produced by a seek-bar move or a filter tap, the one also set on mainImage.
     */
    public Bitmap filteredBitmap;
    /**
     * Base image for the filter list. It is captured when the list opens and set to null when the
     * list closes.
     */
    public Bitmap filterSourceBitmap;
    public TwoLineSeekBar adjustSeekBar;
    /**
     * Asset paths for the text fonts. A font grid position indexes straight into this array, and
     * entry 0 is the default typeface of every new text dialog.
     */
    public final String[] fontPaths = new String[]{
            "font/Bellona.ttf",
            "font/VintageSchool.otf",
            "font/Silver World.ttf",
            "font/Cyborg Punk.ttf",
            "font/Washington Eagles.ttf",
            "font/Handwritting.otf",
            "font/Brogte.otf",
            "font/hHoga.ttf",
            "font/Heavenly Christmas - Personal Use.otf",
            "font/Ecoplan.otf",
            "font/Midfonde Demo.ttf",
            "font/Milk Drink.otf",
            "font/Present.otf",
            "font/HoneyBlackDEMO.otf",
            "font/Happiness Mood Demo.ttf",
            "font/Richey.otf",
            "font/Christmas Mozart .otf",
            "font/Rubaile.otf",
            "font/NEMA.otf",
            "font/Kingston Roman.otf",
            "font/The Camposanto.ttf",
            "font/Sansblast.ttf",
            "font/Mathovia Script.ttf",
            "font/Marysville Demo.ttf",
            "font/Gothicus Vulgaris.ttf",
            "font/Bekind.ttf",
            "font/20.otf",
            "font/19.TTF",
            "font/12.ttf",
            "font/9.TTF",
            "font/6.TTF",
            "font/5.otf"
    };
    public TextView fontTab, styleTab;
    public Typeface selectedTypeface;
    public EditText inputText;
    /**
     * Swatch colours for the text colour list. A tap at position n passes entry n to
     * Color.parseColor, which accepts hex digits in either case.
     */
    public final String[] colorHexes = new String[]{
            "#FFFFFF", // white
            "#FFBF00", // amber
            "#9966CC", // amethyst
            "#000000", // black
            "#007FFF", // azure
            "#89CFF0", // baby blue
            "#E52B50", // amaranth
            "#0000FF",  // blue
            "#0095B6", // bleu de France
            "#8A2BE2", // blue violet
            "#DE5D83", // blush
            "#CD7F32", // bronze
            "#964B00", // brown
            "#800020", // burgundy
            "#702963", // byzantium
            "#960018", // carmine
            "#DE3163", // cerise
            "#007BA7", // cerulean
            "#F7E7CE", // champagne
            "#7FFF00", // chartreuse green
            "#7B3F00", // chocolate
            "#0047AB", // cobalt
            "#6F4E37", // coffee
            "#B87333", // copper
            "#F88379", // coral
            "#008000", // green
            "#00FFFF", // aqua
            "#EDC9Af", // desert sand
            "#7DF9FF", // electric blue
            "#50C878", // emerald
            "#FFD700", // gold
            "#808080", // gray
            "#3FFF00", // harlequin
            "#4B0082", // indigo
            "#29AB87", // jungle green
            "#6cb425"
    };

    /**
     * Fill colour used for the outline span and for new text stickers. The dialog reset in
     * closeTextDialog leaves it unchanged, so the next text sticker starts with the last chosen
     * colour.
     */
    public int textColor = Color.BLACK;
    /**
     * When true, a colour tap rebuilds the outline span with the new fill instead of calling
     * setTextColor, so the outline is not lost.
     */
    public boolean isOutlineApplied;
    /**
     * Replaced in onCreate by the "thumbs" extra. These are the thumbnails that the template strip
     * lists.
     */
    public ArrayList<String> thumbs = new ArrayList<>();
    /**
     * Replaced in onCreate by the "frames" extra. Entry n is the zip URL for the template at index
     * n.
     */
    public ArrayList<String> frameUrls = new ArrayList<>();
    public boolean isPassRequested;
    /**
     * Created once in onCreate and handed to every offscreen render in applyEffects2.
     */
    public ImageRenderer imageRenderer;
    /**
     * Percentage written by the download thread. Each posted UI runnable reads it only when it
     * runs, so the label shows the newest value, not the value at posting time.
     */
    public long downloadProgress;
    public final WeakReference<TemplateFrameActivity> weakActivity = new WeakReference<>(this);
    /**
     * Read once, when the activity is constructed, from the application object.
     */
    public final GalaxyAdsUtils adsUtils = MyApplication.getInstance().getGalaxyAdsUtils();
    /**
     * All launchers are registered while fields are initialised, because the activity-result API
     * rejects registration after the activity has started.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), result -> onPhotoPicked(result));
    public final ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onGalleryResult(result));
    public final ActivityResultLauncher<Intent> stickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onStickerResult(result));
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> onPermissionResult(result));
    /**
     * Stays null when the device is offline or ad consent is missing. onDestroy relies on that
     * null to skip cleanup.
     */
    public AdView bannerAd;

    /**
     * Callback for the media-scanner request in savePoster. It only logs the scanned path and the
     * content URI it received.
     */
    public static void logScanResult(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    /**
     * Reads the template extras, loads the current template's images, wires up the tools and keeps
     * a blocking loading dialog up until the picked photo's cut-out is shown.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The layout must be set before any findViewById call below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_love_frame);

        adContainer = findViewById(R.id.frameLayout);
        // The banner is built only when the device is online and consent is given. Otherwise the
        // container is set to GONE so it takes no space.
        if (MyApplication.isOnline(getApplicationContext()) && adsUtils.isConsentGiven()) {
            bannerAd = new AdView(getApplicationContext());
            bannerAd.setAdUnitId(getString(R.string.banner_id));

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.CENTER;
            bannerAd.setLayoutParams(params);
            adContainer.addView(bannerAd);

            AdRequest adRequest = new AdRequest.Builder().build();
            // Called in onCreate, before layout, when the container's width is still 0. getAdSize
            // then falls back to the screen width.
            AdSize adSize = getAdSize();
            bannerAd.setAdSize(adSize);
            bannerAd.loadAd(adRequest);
        } else {

            adContainer.setVisibility(View.GONE);
        }
        // One rotation animation is shared by every loading dialog on this screen.
        rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);

        //Loading Dialog
        loadingDialog = new Dialog(TemplateFrameActivity.this);
        // Not cancelable. At first it is dismissed once the photo below is cut out, or by
        // the system back handler.
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background leaves only the custom loading layout visible.
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }
        loadingDialog.setContentView(R.layout.loading);
        loadingText = loadingDialog.findViewById(R.id.applyingEffect);
        loadingImage = loadingDialog.findViewById(R.id.imageLoad);
        loadingDialog.setCancelable(false);
        loadingImage.startAnimation(rotationAnimation);
        loadingText.setText("Loading");
        loadingDialog.show();

        //Image View
        backgroundImage = findViewById(R.id.mainImage);
        foregroundImage = findViewById(R.id.mainImage2);

        //IDs
        backButton = findViewById(R.id.back);
        // Starts on the Normal filter. applyEffects2 switches the filter before each render.
        imageRenderer = new ImageRenderer(this, FilterManager.FilterType.Normal);
        editButton = findViewById(R.id.edit);

        filterRecyclerView = findViewById(R.id.filter_recyclerview);
        editLayout = findViewById(R.id.edit_layout);
        doneButton = findViewById(R.id.done1);

        adjustSeekBar = findViewById(R.id.seekBar);
        // Each move filters originalBitmap again for the open tab, so only the current value applies.
        adjustSeekBar.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(float value, float step) {
                // Picks the adjustment for the tab opened last. Every case reads originalBitmap,
                // so only the bar's current value is applied, never a running total.
                switch (currentAdjustment) {
                    case "brightness":
                        // The value is divided by 10 and truncated. A bar value of 1000 gives 100,
                        // and -555 gives -55.
                        filteredBitmap = Utils.brightBitmap(originalBitmap, (int) (value / 10f));
                        break;
                    case "saturation":
                        // The value is divided by 100, so the -500..500 range gives -5..5, and 250
                        // gives 2.5. A value of exactly 0 passes 1f instead of 0f.
                        filteredBitmap = Utils.saturationBitmap(originalBitmap, value != 0f ? value / 100f : 1f);
                        break;
                    case "contrast":
                        // Negative values are divided by 10, floored at -180 and cast to int,
                        // while positive values stay float. With the -1000..1000 range, -1000
                        // gives -100 and 500 gives 50f.
                        filteredBitmap = value < 0f ? Utils.contrastBitmap(originalBitmap, (int) Math.max(value / 10f, -180f))
                                : Utils.contrastBitmap(originalBitmap, value / 10f);
                        break;
                    // With no known adjustment name the image is left as it is.
                    default:
                        return;
                }
                mainImage.setImageBitmap(filteredBitmap);
            }

            @Override
            public void onSeekStopped(float value, float step) {
            }
        });

        seekBarLayout = findViewById(R.id.seekBar_layout);
        brightnessText = findViewById(R.id.brightness);
        saturationText = findViewById(R.id.saturation);
        contrastText = findViewById(R.id.contrast);
        filterText = findViewById(R.id.filter);
        bottomLayout = findViewById(R.id.bottom);

        //OnClickHandling
        backButton.setOnClickListener(v -> {
            if (bottomLayout.getVisibility() == View.INVISIBLE) {
                bottomLayout.setVisibility(View.VISIBLE);
                editLayout.setVisibility(View.GONE);
            } else {
                finish();
            }
        });

        saveButton = findViewById(R.id.save);
        mainLayout = findViewById(R.id.main);
        templatesLayout = findViewById(R.id.templatesFrames);
        templatesRecyclerView = findViewById(R.id.templatesFramesRecyclerview);
        doneLayout = findViewById(R.id.done);
        cancelLayout = findViewById(R.id.cancel);
        framesButton = findViewById(R.id.frames);
        stickerView = findViewById(R.id.stickerView);
        mainImage = findViewById(R.id.galleryImage);
        photoButton = findViewById(R.id.photo);
        textButton = findViewById(R.id.text);
        // Creates the folder that holds the extracted template packs, so that unzipFile and the
        // file paths below share one root.
        String name = (getFilesDir() + "/Love/TemplatesFrame");
        File dir = new File(name);
        dir.mkdirs();
        stickerButton = findViewById(R.id.sticker);

        // The extras are read with no defaults except "pos". The lists and category stay null if
        // the caller leaves them out.
        category = getIntent().getStringExtra("cate");
        frameValues = getIntent().getStringArrayListExtra("values");
        System.out.println("NNN   cataa   " + category);
        position = getIntent().getIntExtra("pos", 0);
        thumbs = getIntent().getStringArrayListExtra("thumbs");
        frameUrls = getIntent().getStringArrayListExtra("frames");
        // Both indexes start at the template that was opened, so cancelling the picker at once
        // goes back to it.
        currentIndex = selectedIndex = position;
        // Builds the template's layer paths. Index 0 gives TemplatesFrame/1/bg1.jpg and
        // TemplatesFrame/1/fg1.png. These are loaded without an existence check.
        File originalFile = new File((getFilesDir() + "/Love/TemplatesFrame/") + (position + 1) + "/bg" + (position + 1) + ".jpg");
        File maskedFile = new File((getFilesDir() + "/Love/TemplatesFrame/") + (position + 1) + "/fg" + (position + 1) + ".png");
        System.out.println("NNN   bg   " + originalFile);
        System.out.println("NNN   fg   " + maskedFile);
        Glide.with(getApplicationContext()).load(originalFile.getAbsolutePath()).into(backgroundImage);
        Glide.with(getApplicationContext()).load(maskedFile.getAbsolutePath()).into(foregroundImage);
        String imageUrl = frameValues.get(0);
        // The photo is decoded at up to 800 by 800 pixels with both Glide caches skipped, so each
        // load decodes a fresh bitmap.
        Glide
                .with(getApplicationContext())
                .asBitmap()
                .load(imageUrl)
                .override(800, 800)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true).into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // The raw photo becomes the base for both the seek-bar and the filter
                        // tools before any cut-out exists.
                        originalBitmap = resource;
                        filterSourceBitmap = resource;
                        // The person is cut out and shown; the segmentation callbacks close the
                        // loading dialog.
                        removeBackground(resource);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // No segmentation runs after a failed load, so the dialog must be closed
                        // here or it would stay up.
                        super.onLoadFailed(errorDrawable);
                        loadingDialog.dismiss();
                        Toast.makeText(getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
                    }
                });

        // Lets the user drag mainImage over the template. The gesture itself is handled by
        // MultiTouchListener.
        mainImage.setOnTouchListener(new MultiTouchListener(getApplicationContext()));

        photoButton.setOnClickListener(view -> onGalleryButtonClicked(view));

        textButton.setOnClickListener(view -> onTextTabClicked(view));

        stickerButton.setOnClickListener(view -> onStickerButtonClicked(view));

        saveButton.setOnClickListener(view -> onSaveClicked(view));

        // Tapping the canvas closes the template strip and clears sticker views.
        mainLayout.setOnClickListener(view -> hideTemplatesLayout(view));

        framesButton.setOnClickListener(view -> showTemplatesList(view));

        doneLayout.setOnClickListener(view -> onTemplatesDoneClicked(view));

        // Cancel in the template strip goes back to the last confirmed template.
        cancelLayout.setOnClickListener(view -> selectFrame(view));

        // g3 marks the active tab and black the others. onBrightnessTabClicked takes them as
        // (selected, unselected) and the other three handlers as (unselected, selected), so the
        // argument order differs below while the result is the same.
        int g3 = ResourcesCompat.getColor(getResources(), R.color.g3, null);
        int black = ResourcesCompat.getColor(getResources(), R.color.black, null);

        editButton.setOnClickListener(view -> showEditLayout(view));

        brightnessText.setOnClickListener(view -> onBrightnessTabClicked(g3, black, view));
        saturationText.setOnClickListener(view -> onSaturationTabClicked(black, g3, view));
        contrastText.setOnClickListener(view -> onContrastTabClicked(black, g3, view));
        filterText.setOnClickListener(view -> onFilterTabClicked(black, g3, view));


        doneButton.setOnClickListener(view -> onDoneClicked());
        // The system back gesture always closes the screen, unlike the toolbar back button. The
        // loading dialog is dismissed first so it is not left attached to a finishing activity.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Back button clicked
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this,
                onBackPressedCallback);
    }

    /**
     * Opens the brightness slider at -1000..1000. The bitmap mainImage shows now becomes the base.
     * After a brightness pass, then, opening contrast works on the brightened picture, so
     * switching tabs stacks the effects.
     */
    private void onBrightnessTabClicked(int selectedColor, int unselectedColor, View it) {

        // The done button's bottom margin is set to 0 for the seek-bar tools. The filter tab
        // leaves the margin untouched.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) doneButton.getLayoutParams();
        params.bottomMargin = 0;
        doneButton.setLayoutParams(params);

        // If the drawable is not a BitmapDrawable, for example after a failed cut-out clears it,
        // originalBitmap keeps its previous bitmap.
        Drawable drawable = mainImage.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            originalBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        Drawable drawable1 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.brightness);
        brightnessText.setCompoundDrawablesWithIntrinsicBounds(null, drawable1, null, null);
        Drawable drawable2 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_light_mode_24);
        saturationText.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
        Drawable drawable3 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_contrast_24);
        contrastText.setCompoundDrawablesWithIntrinsicBounds(null, drawable3, null, null);
        Drawable drawable4 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_auto_fix_high_24);
        filterText.setCompoundDrawablesWithIntrinsicBounds(null, drawable4, null, null);
        brightnessText.setTextColor(selectedColor);
        saturationText.setTextColor(unselectedColor);
        contrastText.setTextColor(unselectedColor);
        filterText.setTextColor(unselectedColor);
        filterRecyclerView.setVisibility(View.GONE);
        currentAdjustment = "brightness";
        seekBarLayout.setVisibility(View.VISIBLE);
        adjustSeekBar.setVisibility(View.VISIBLE);
        doneButton.setVisibility(View.VISIBLE);
        // The bar is reset before its new range is set, and its value is returned to 0 so each tab
        // starts from no change.
        adjustSeekBar.reset();
        adjustSeekBar.setSeekLength(
                -1000,
                1000,
                0,
                1.0f
        );
        adjustSeekBar.setValue(0f);
    }

    /**
     * Same flow as the brightness tab, but the range is -500..500, which the seek listener maps to
     * factors of -5..5.
     */
    private void onSaturationTabClicked(int unselectedColor, int selectedColor, View it) {

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) doneButton.getLayoutParams();
        params.bottomMargin = 0;
        doneButton.setLayoutParams(params);


        Drawable drawable = mainImage.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            originalBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        Drawable drawable1 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_brightness_5_24);
        brightnessText.setCompoundDrawablesWithIntrinsicBounds(null, drawable1, null, null);
        Drawable drawable2 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.saturation);
        saturationText.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
        Drawable drawable3 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_contrast_24);
        contrastText.setCompoundDrawablesWithIntrinsicBounds(null, drawable3, null, null);
        Drawable drawable4 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_auto_fix_high_24);
        filterText.setCompoundDrawablesWithIntrinsicBounds(null, drawable4, null, null);
        brightnessText.setTextColor(unselectedColor);
        saturationText.setTextColor(selectedColor);
        contrastText.setTextColor(unselectedColor);
        filterText.setTextColor(unselectedColor);
        filterRecyclerView.setVisibility(View.GONE);


        currentAdjustment = "saturation";
        seekBarLayout.setVisibility(View.VISIBLE);
        adjustSeekBar.setVisibility(View.VISIBLE);
        doneButton.setVisibility(View.VISIBLE);
        adjustSeekBar.reset();
        adjustSeekBar.setSeekLength(
                -500,
                500,
                0,
                1.0f
        );
        adjustSeekBar.setValue(0f);
    }

    /**
     * Same flow as the brightness tab with a -1000..1000 range. The seek listener handles negative
     * and positive values differently.
     */
    private void onContrastTabClicked(int unselectedColor, int selectedColor, View it) {

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) doneButton.getLayoutParams();
        params.bottomMargin = 0;
        doneButton.setLayoutParams(params);


        Drawable drawable = mainImage.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            originalBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        Drawable drawable1 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_brightness_5_24);
        brightnessText.setCompoundDrawablesWithIntrinsicBounds(null, drawable1, null, null);
        Drawable drawable2 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_light_mode_24);
        saturationText.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
        Drawable drawable3 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.contrast);
        contrastText.setCompoundDrawablesWithIntrinsicBounds(null, drawable3, null, null);
        Drawable drawable4 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_auto_fix_high_24);
        filterText.setCompoundDrawablesWithIntrinsicBounds(null, drawable4, null, null);
        brightnessText.setTextColor(unselectedColor);
        saturationText.setTextColor(unselectedColor);
        contrastText.setTextColor(selectedColor);
        filterText.setTextColor(unselectedColor);
        filterRecyclerView.setVisibility(View.GONE);

        currentAdjustment = "contrast";
        seekBarLayout.setVisibility(View.VISIBLE);
        adjustSeekBar.setVisibility(View.VISIBLE);
        doneButton.setVisibility(View.VISIBLE);
        adjustSeekBar.reset();
        adjustSeekBar.setSeekLength(
                -1000,
                1000,
                0,
                1.0f
        );
        adjustSeekBar.setValue(0f);
    }

    /**
     * The first tap opens the filter list. A second tap while it is visible closes it, hides done
     * and clears filterSourceBitmap.
     */
    private void onFilterTabClicked(int unselectedColor, int selectedColor, View it) {
        Drawable drawable1 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_brightness_5_24);
        brightnessText.setCompoundDrawablesWithIntrinsicBounds(null, drawable1, null, null);
        Drawable drawable2 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_light_mode_24);
        saturationText.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
        Drawable drawable3 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_contrast_24);
        contrastText.setCompoundDrawablesWithIntrinsicBounds(null, drawable3, null, null);
        Drawable drawable4 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter);
        filterText.setCompoundDrawablesWithIntrinsicBounds(null, drawable4, null, null);
        brightnessText.setTextColor(unselectedColor);
        saturationText.setTextColor(unselectedColor);
        contrastText.setTextColor(unselectedColor);
        filterText.setTextColor(selectedColor);


        if (filterRecyclerView.isShown()) {
            filterRecyclerView.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
            // The list is hidden in the same step, so no filter tap can reach applyEffects2 with
            // this null source.
            filterSourceBitmap = null;
        } else {
            Drawable filterDrawable = mainImage.getDrawable();
            if (filterDrawable instanceof BitmapDrawable) {
                // Takes the current picture as the filter base. A non-bitmap drawable leaves the
                // previous base in place.
                filterSourceBitmap = ((BitmapDrawable) filterDrawable).getBitmap();
            }
            adjustSeekBar.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);
            seekBarLayout.setVisibility(View.VISIBLE);
            filterRecyclerView.setVisibility(View.VISIBLE);
            filterRecyclerView.setHasFixedSize(true);
            // A new adapter is built on every open, with 12 entries and Normal first, so the list
            // always starts in the same order.
            final FilterAdapter adapter = new FilterAdapter(this);
            adapter.setOnItemFilterClickedListener(this);
            filterRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

            filterRecyclerView.setAdapter(adapter);
            adapter.add(new FilterModel(FilterManager.FilterType.Normal, R.drawable.frame_none));
            adapter.add(new FilterModel(FilterManager.FilterType.Filter1, com.evbenex.fillter.R.drawable.filter1));
            adapter.add(new FilterModel(FilterManager.FilterType.Filter2, com.evbenex.fillter.R.drawable.filter2));
            adapter.add(new FilterModel(FilterManager.FilterType.Filter3, com.evbenex.fillter.R.drawable.filter3));
            adapter.add(new FilterModel(FilterManager.FilterType.Filter4, com.evbenex.fillter.R.drawable.filter4));
            adapter.add(new FilterModel(FilterManager.FilterType.Filter5, com.evbenex.fillter.R.drawable.filter5));
            adapter.add(new FilterModel(FilterManager.FilterType.Filter6, com.evbenex.fillter.R.drawable.filter6));
            adapter.add(new FilterModel(FilterManager.FilterType.Filter7, com.evbenex.fillter.R.drawable.filter7));
            adapter.add(new FilterModel(FilterManager.FilterType.Filter8, com.evbenex.fillter.R.drawable.filter8));
            adapter.add(new FilterModel(FilterManager.FilterType.Filter9, com.evbenex.fillter.R.drawable.filter9));
            adapter.add(new FilterModel(FilterManager.FilterType.Filter10, com.evbenex.fillter.R.drawable.filter10));
            adapter.add(new FilterModel(FilterManager.FilterType.Filter11, com.evbenex.fillter.R.drawable.filter11));
        }


    }

    /**
     * Every filter renders from the same filterSourceBitmap. Tapping Filter3 after Filter1
     * therefore replaces the first result instead of stacking on it.
     */
    private void changeFiler(FilterManager.FilterType filterType) {
        filteredBitmap = applyEffects2(filterSourceBitmap, filterType);
        mainImage.setImageBitmap(filteredBitmap);
    }

    /**
     * Renders one frame offscreen. An EGL surface the size of the source is given the renderer,
     * the filter and the bitmap, drawn once and read back, then the surface is released and the
     * renderer destroyed.
     */
    private Bitmap applyEffects2(Bitmap sourceFilrBitmap, FilterManager.FilterType filterType) {
        ImageEglSurface imageEglSurface = new ImageEglSurface(sourceFilrBitmap.getWidth(), sourceFilrBitmap.getHeight());
        imageEglSurface.setRenderer(imageRenderer);
        imageRenderer.changeFilter(filterType);
        imageRenderer.setImageBitmap(sourceFilrBitmap);
        imageEglSurface.drawFrame();
        Bitmap newBitmap = imageEglSurface.getBitmap();
        imageEglSurface.release();
        imageRenderer.destroy();
        return newBitmap;
    }

    /**
     * Only hides the tool controls. The bitmap already in mainImage is the kept result, and the
     * next tab that opens takes it as its base.
     */
    private void onDoneClicked() {
        adjustSeekBar.setVisibility(View.GONE);
        doneButton.setVisibility(View.GONE);
        filterRecyclerView.setVisibility(View.GONE);
        seekBarLayout.setVisibility(View.GONE);

    }


    /**
     * Confirms the previewed template, so a later cancel returns to this one.
     */
    private void onTemplatesDoneClicked(View it) {
        selectedIndex = currentIndex;
        templatesLayout.setVisibility(View.GONE);
    }

    /**
     * Builds a new adapter over thumbs on each open. The item callback uses only the position and
     * the value string.
     */
    private void showTemplatesList(View v) {
        stickerView.removeAllViews();
        templatesLayout.setVisibility(View.VISIBLE);
        templatesRecyclerView.setHasFixedSize(true);
        templatesRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        AllRecyclerAdapter adapter = new AllRecyclerAdapter(getApplicationContext(), thumbs, category, null, null, null, false);
        templatesRecyclerView.setAdapter(adapter);

        adapter.setAllFrameItemClickListener((pos, value, list, list1, list2) -> onTemplateItemClicked(pos, value));
    }

    /**
     * currentIndex changes before any check, even when the device turns out to be offline.
     * Extracted files are shown at once, a missing zip is downloaded, and an existing zip has its
     * folder paths loaded directly.
     */
    private void onTemplateItemClicked(int pos, String value) {
        currentIndex = pos;
        File originalFile = new File((getFilesDir() + "/Love/TemplatesFrame/") + (pos + 1) + "/bg" + (pos + 1) + ".jpg");
        File maskedFile = new File((getFilesDir() + "/Love/TemplatesFrame/") + (pos + 1) + "/fg" + (pos + 1) + ".png");
        if (originalFile.exists() && maskedFile.exists()) {
            Glide.with(getApplicationContext()).load(originalFile.getAbsolutePath()).into(backgroundImage);
            Glide.with(getApplicationContext()).load(maskedFile.getAbsolutePath()).into(foregroundImage);
        } else {
            // Offline with no local files, only the notice dialog is shown and the layers stay as
            // they were.
            if (!NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                checkInternet();
                return;
            }
            String zipUrl = frameUrls.get(pos);

            File outputDirectory = getFilesDir();
            // The zip sits directly in filesDir, named after the item value and the one-based
            // index. A value of "x" at index 4 gives x5.zip.
            File outputFile = new File(outputDirectory, value + (pos + 1) + ".zip");

            if (!outputFile.exists()) {
                System.out.println("NNN   not   exits  " + zipUrl + "    " + outputFile);
                downloadAndUnzipFile(zipUrl, outputFile, value, pos);
            } else {
                System.out.println("NNN   exits");
                File originalFile1 = new File(getFilesDir() + "/Love/TemplatesFrame/" + (pos + 1) + "/bg" + (pos + 1) + ".jpg");
                File maskedFile1 = new File(getFilesDir() + "/Love/TemplatesFrame/" + (pos + 1) + "/fg" + (pos + 1) + ".png");
                Glide.with(getApplicationContext()).load(originalFile1.getAbsolutePath()).into(backgroundImage);
                Glide.with(getApplicationContext()).load(maskedFile1.getAbsolutePath()).into(foregroundImage);
            }
        }
    }

    /**
     * Clears sticker views, then shows the interstitial. The picker opens from the ad callback.
     */
    private void onStickerButtonClicked(View it) {
        stickerView.removeAllViews();
        disableSticker();

        adsUtils.displayInterstitial(() -> openStickerPicker());
    }

    /**
     * Runs on a worker thread. Has mainLayout drawn into a bitmap on the UI thread, writes it as a
     * JPEG to Pictures/LoveFrames, registers it with the media scanner and then posts the share
     * step to the UI thread.
     */
    void savePoster(Handler handler) {
        // Posters go to a LoveFrames folder inside the public Pictures directory. The folder is
        // created on first use.
        File sd = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LoveFrames");
        if (!sd.exists()) {
            boolean created = sd.mkdirs();
            Log.d("Directory", "Directory created: " + created);
        }

        // Views are only touched on the UI thread; this thread waits for the drawn bitmap.
        FutureTask<Bitmap> captureTask = new FutureTask<>(() -> {
            disableSticker();

            // Create bitmap to capture the layout
            Bitmap captureView = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(captureView);

            // The layout background, or white if there is none, is painted first. JPEG keeps no
            // alpha, so every pixel gets an opaque base.
            Drawable background = mainLayout.getBackground();
            if (background != null) {
                background.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }

            mainLayout.draw(canvas); // Draw the layout onto the canvas
            return captureView;
        });
        // get() blocks this worker until the UI thread has run the capture. A failure there ends
        // the save with only a stack trace and no message.
        handler.post(captureTask);
        Bitmap captureView;
        try {
            captureView = captureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Generate unique filename
        String fName = "Poster" + System.currentTimeMillis() + "_1" + ".jpg";
        // The name carries the save time in milliseconds, so a new poster never takes an earlier
        // one's name.
        File file = new File(sd, fName);

        // A file already using the name is deleted before writing.
        if (file.exists()) {
            boolean deleted = file.delete();
            System.out.println(deleted);
        }

        // Save the bitmap to file
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A failed write is logged and reported, and the scan and share steps are skipped.
            if (!captureView.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                throw new IOException("Compress failed");
            }
            // The stream is flushed and closed here, and try-with-resources closes it once more,
            // which FileOutputStream accepts.
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(() -> Toast.makeText(getApplicationContext(), "Save Failed", Toast.LENGTH_SHORT).show());
            return;
        }

        // Report file to Media Scanner
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null,
                (path, uri) -> logScanResult(path, uri));

        // The ad and the share activity need the UI thread, so the last step is posted there.
        handler.post(() -> showInterstitialThenShare(file));
    }


    /**
     * Starts saving, after the storage permission check on versions before R; isPassRequested is
     * set before the save begins.
     */
    private void onSaveClicked(View it) {
        // Before R the write permission is checked or requested first. From R on, the save starts
        // straight away.
        isPassRequested = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            permissionsForImages();
        } else {
            passActivity();
        }
    }

    /**
     * Result of the in-app gallery. The chosen image comes from the static
     * GalleryView.listgallery2, and only its first entry is used; it is cut out like a pick of the
     * system photo picker.
     */
    private void onGalleryResult(ActivityResult result) {
        // The result code is not checked. Only the static list decides whether a photo is used.
        mainImage.setVisibility(View.VISIBLE);
        if (GalleryView.listgallery2 != null) {
            // Posting to mainLayout defers the pick until the layout's message queue runs it,
            // after the activity is back in front.
            mainLayout.post(() -> {
                onPhotoPicked(Uri.fromFile(new File(GalleryView.listgallery2.get(0))));
                mainImage.setVisibility(View.VISIBLE);
                System.out.println("NNN   list    " + GalleryView.listgallery2.size());

            });
        }
    }

    /**
     * Clears sticker views, then opens the text bottom sheet.
     */
    private void onTextTabClicked(View it) {
        stickerView.removeAllViews();
        disableSticker();
        showEditTextDialog();
    }

    /**
     * Android 14 and later use the system photo picker for one image. Older versions open
     * GalleryActivity with the template category and position as extras.
     */
    private void onGalleryButtonClicked(View it) {
        stickerView.removeAllViews();
        disableSticker();
        Object request;
        ActivityResultLauncher<?> launcher;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            request = new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build();
            launcher = pickImageLauncher;
        } else {
            Intent intent = new Intent(getApplicationContext(), GalleryActivity.class);
            request = intent;
            intent.putExtra("photos", "template");
            intent.putExtra("type", "multi");
            intent.putExtra("cate", category);
            intent.putExtra("pos", position);
            launcher = galleryLauncher;
        }
        //noinspection unchecked
        ActivityResultLauncher<Object> castedLauncher = (ActivityResultLauncher<Object>) launcher;
        castedLauncher.launch(request);
    }

    /**
     * A null URI means the picker was cancelled, and then nothing is loaded. The full-screen-ad
     * flag is cleared in every case.
     */
    private void onPhotoPicked(Uri result) {
        adsUtils.setFullScreenAdShowing(false);

        if (result != null) {
            loadingImage.startAnimation(rotationAnimation);
            loadingDialog.show();
            // The photo is decoded at up to 1000 by 1000 pixels with no caching. Unlike the first
            // load, this pick leaves originalBitmap and filterSourceBitmap alone, and the tools
            // take their base from mainImage when a tab opens.
            Glide
                    .with(getApplicationContext())
                    .asBitmap()
                    .load(result)
                    .override(1000, 1000)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            removeBackground(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            loadingDialog.dismiss();
                            Toast.makeText(getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
                        }
                    });

        }
    }

    /**
     * The picked sticker arrives through the static StickerFragment.Sticker, not through the
     * result. It is cleared after use so a later empty result adds nothing.
     */
    private void onStickerResult(ActivityResult result) {
        Bitmap getSticker = StickerFragment.Sticker;
        if (getSticker != null) {
            getStickerview(getSticker);
            StickerFragment.Sticker = null;
        }
    }

    /**
     * Granted starts the save. A denial with no rationale to show means the prompt will not appear
     * again, so the settings dialog is offered instead.
     */
    private void onPermissionResult(Boolean granted) {
        if (granted) {
            passActivity();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)
                : !ActivityCompat.shouldShowRequestPermissionRationale(weakActivity.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            sendToSettingDialog();
        }
    }

    /**
     * Started from the interstitial callback in onStickerButtonClicked. The result comes back to
     * onStickerResult.
     */
    private void openStickerPicker() {
        Intent i = new Intent(getApplicationContext(), StickerActivity.class);
        stickerLauncher.launch(i);
    }

    private void hideTemplatesLayout(View it) {
        stickerView.removeAllViews();
        if (templatesLayout.getVisibility() == View.VISIBLE) {
            templatesLayout.setVisibility(View.GONE);
        }
        disableSticker();
    }

    /**
     * The bar is made INVISIBLE, not GONE, so its space stays and the back button can test for
     * that state to close the tools.
     */
    private void showEditLayout(View it) {
        stickerView.removeAllViews();
        bottomLayout.setVisibility(View.INVISIBLE);
        editLayout.setVisibility(View.VISIBLE);
    }


    /**
     * A blocking notice shown when a template pack must be downloaded while offline. Only its
     * button closes it.
     */
    @SuppressLint("SetTextI18n")
    private void checkInternet() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.check_internet_dialog);

        MaterialButton btnYes = dialog.findViewById(R.id.btn_yes);
        dialog.setCancelable(false);
        btnYes.setOnClickListener(view -> dialog.dismiss());
        dialog.show();

    }

    /**
     * The local dialog shadows the field, so the segmentation callbacks never close it. The
     * Handler is created on the calling UI thread and carries progress, results and errors back to
     * it.
     */
    private void downloadAndUnzipFile(String zipUrl, File zipFile, String category1, int position1) {
        downloadProgress = 0;
        Dialog loadingDialog = new Dialog(weakActivity.get());
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.TRANSPARENT));
        }
        loadingDialog.setContentView(R.layout.save_loading);
        TextView percentageText = loadingDialog.findViewById(R.id.applyingEffect2);
        percentageText.setVisibility(View.VISIBLE);
        TextView loadingText = loadingDialog.findViewById(R.id.applyingEffect);
        ImageView loadingImage = loadingDialog.findViewById(R.id.imageLoad);
        loadingDialog.setCancelable(false);
        loadingImage.startAnimation(rotationAnimation);
        loadingText.setText("Downloading");
        loadingDialog.show();

        // Called from a click, so this Handler binds to the main looper.
        Handler handler = new Handler();

        new Thread(() -> {
            try {
                URL url = new URL(zipUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();

                try {
                    // getContentLength returns -1 when the server gives no length. The progress
                    // then stays at 0 while the bytes are still written.
                    int contentLength = connection.getContentLength();
                    try (InputStream inputStream = new BufferedInputStream(connection.getInputStream());
                         FileOutputStream outputStream = new FileOutputStream(zipFile)) {

                        byte[] buffer = new byte[1024];
                        int bytesRead;
                        long totalBytesRead = 0;

                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, bytesRead);
                            totalBytesRead += bytesRead;
                            if (contentLength > 0) {
                                // The byte count is a long, so multiplying by 100 cannot overflow
                                // an int. Of 2,000,000 bytes, after 500,000 this gives 25.
                                downloadProgress = (totalBytesRead * 100) / contentLength;
                            }
                            // Posts one UI update per 1024-byte chunk read.
                            handler.post(() -> percentageText.setText("Progress: " + downloadProgress + "%")
                            );
                        }

                        // Closed here and again by try-with-resources, so the zip is complete on
                        // disk before extraction.
                        outputStream.close();
                        inputStream.close();
                    }
                } finally {
                    connection.disconnect();
                }
                // unzipFile deletes the zip on any IOException, so the existence check after it
                // turns a failed extraction into an error here.
                unzipFile(zipFile, position1);
                if (!zipFile.exists()) {
                    throw new IOException("Template extraction failed");
                }
                // Only the preview index moves. selectedIndex changes when the user presses done.
                currentIndex = position1;
                File originalFile = new File(getFilesDir() + "/Love/TemplatesFrame/" + (position1 + 1) + "/bg" + (position1 + 1) + ".jpg");
                File maskedFile = new File(getFilesDir() + "/Love/TemplatesFrame/" + (position1 + 1) + "/fg" + (position1 + 1) + ".png");

                // The new layers are loaded on the UI thread, and the download dialog is closed
                // only if it is still showing.
                handler.post(() -> {
                    Glide.with(getApplicationContext()).load(originalFile.getAbsolutePath()).into(backgroundImage);
                    Glide.with(getApplicationContext()).load(maskedFile.getAbsolutePath()).into(foregroundImage);
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }

                });

            } catch (IOException e) {
                // A failed download or extraction deletes the zip, so the next tap downloads again
                // instead of taking the zip's presence as success.
                e.printStackTrace();
                zipFile.delete();
                handler.post(loadingDialog::dismiss);
            }
        }).start();
    }

    /**
     * Extracts every entry of zipFile into TemplatesFrame; the pack holds <index + 1>/bg<index + 1>.jpg
     * and <index + 1>/fg<index + 1>.png. An IOException stops extraction, is logged and deletes
     * zipFile.
     */
    private void unzipFile(File zipFile, int index) {
        // The same root that onCreate creates and that every bg and fg path points into.
        String destinationDir = getFilesDir() + "/Love/TemplatesFrame";

        File outputDir = new File(destinationDir);
        if (!outputDir.exists()) {
            outputDir.mkdirs();
        }

        try (FileInputStream fileInputStream = new FileInputStream(zipFile);
             BufferedInputStream bufferedInputStream = new BufferedInputStream(fileInputStream);
             ZipInputStream zipInputStream = new ZipInputStream(bufferedInputStream)) {
            // The trailing separator matters: an entry resolving into a sibling folder such as
            // "TemplatesFrameX/" fails the check.
            String outputPath = outputDir.getCanonicalPath() + File.separator;
            ZipEntry zipEntry;

            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                // The entry name is resolved against the output folder, and the guard below
                // compares its canonical path.
                File unzippedFile = new File(outputDir, zipEntry.getName());
                // Folder entries are skipped, and so are entries that would land outside the folder
                if (zipEntry.isDirectory() || !unzippedFile.getCanonicalPath().startsWith(outputPath)) {
                    zipInputStream.closeEntry();
                    continue;
                }
                // Creates intermediate folders, so an entry such as 3/bg3.jpg lands in folder 3
                // even without a folder entry.
                unzippedFile.getParentFile().mkdirs();
                try (FileOutputStream fileOutputStream = new FileOutputStream(unzippedFile)) {

                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    while ((bytesRead = zipInputStream.read(buffer)) != -1) {
                        fileOutputStream.write(buffer, 0, bytesRead);
                    }

                    // Closed here and again by try-with-resources before the next entry is read.
                    fileOutputStream.close();
                }
                zipInputStream.closeEntry();
            }

            zipInputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            zipFile.delete();
        }
    }

    /**
     * Cancel reverts the preview to selectedIndex, reloads its two layers from disk and hides the
     * strip.
     */
    @SuppressLint("SetTextI18n")
    private void selectFrame(View it) {
        currentIndex = selectedIndex;

        File originalFile = new File((getFilesDir() + "/Love/TemplatesFrame/") + (currentIndex + 1) + "/bg" + (currentIndex + 1) + ".jpg");
        File maskedFile = new File((getFilesDir() + "/Love/TemplatesFrame/") + (currentIndex + 1) + "/fg" + (currentIndex + 1) + ".png");
        Glide.with(getApplicationContext()).load(originalFile.getAbsolutePath()).into(backgroundImage);
        Glide.with(getApplicationContext()).load(maskedFile.getAbsolutePath()).into(foregroundImage);

        templatesLayout.setVisibility(View.GONE);
    }

    /**
     * A held permission starts the save. If a rationale should be shown, a dialog does so and its
     * Yes launches the request. Otherwise the request launches at once, and either way the answer
     * reaches onPermissionResult.
     */
    public void permissionsForImages() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(weakActivity.get(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                passActivity();

            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                    showAlertDialog((dialog, which) -> onReadImagesPermissionConfirmed(dialog, which));
                } else {
                    permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);

                }
            }

        } else {
            if (ContextCompat.checkSelfPermission(weakActivity.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                passActivity();

            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(weakActivity.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showAlertDialog((dialog, which) -> onWriteStoragePermissionConfirmed(dialog, which));
                } else {
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);

                }
            }
        }
    }

    /**
     * A new single-thread executor runs each save. shutdown lets the queued save finish and then
     * ends the thread. The main-looper Handler is how savePoster reaches the views.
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
     * A new analyzer is built for each bitmap from the setting below. It is stopped in both the
     * success and the failure callback, so each picture is analysed only once.
     */
    public void removeBackground(Bitmap bitmap) {
        MLImageSegmentationSetting setting =
                new MLImageSegmentationSetting.Factory()
                        .setAnalyzerType(0)
                        .setScene(200)
                        .setExact(true)
                        .create();

        MLImageSegmentationAnalyzer analyzer =
                MLAnalyzerFactory.getInstance().getImageSegmentationAnalyzer(setting);

        // The frame wraps the loaded bitmap. Its size is the size Glide decoded, at most 800 or
        // 1000 pixels per side.
        MLFrame analyserFrame = new MLFrame.Creator().setBitmap(bitmap).create();

        analyzer.asyncAnalyseFrame(analyserFrame)
                .addOnSuccessListener(result -> {
                    onSegmentationResult(result);
                    stopAnalyzer(analyzer);
                })
                .addOnFailureListener(e -> {
                    onSegmentationFailed(e);
                    stopAnalyzer(analyzer);
                });
    }

    /**
     * An exception from stop is only logged, so the callbacks that call this still finish their
     * other work.
     */
    private void stopAnalyzer(MLImageSegmentationAnalyzer analyzer) {
        try {
            analyzer.stop();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the cut-out foreground, or clears mainImage with a message when no result came back.
     * The loading dialog closes in both cases.
     */
    private void onSegmentationResult(MLImageSegmentation result) {
        if (result != null) {
            Bitmap foreground = result.getForeground();

            mainImage.setImageBitmap(foreground);

        } else {
            Toast.makeText(getApplicationContext(), "Process Failed", Toast.LENGTH_SHORT).show();
            mainImage.setImageBitmap(null);
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Clears the photo and reports the failure. The dialog is closed so the screen does not stay
     * blocked.
     */
    private void onSegmentationFailed(Exception e) {
        mainImage.setImageBitmap(null);
        Toast.makeText(getApplicationContext(), "Process Failed", Toast.LENGTH_SHORT).show();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * The null check covers a call before onCreate has found stickerView.
     */
    public void disableSticker() {
        if (stickerView != null) {
            stickerView.setLocked(false);
            stickerView.disable();
        }
    }

    /**
     * Wraps the picked bitmap as a sticker tagged "sticker" and unlocks the view so the sticker
     * can be moved at once.
     */
    @SuppressLint("RestrictedApi")
    public void getStickerview(Bitmap getSticker) {
        stickerView.setLocked(false);
        DrawableSticker sticker = new DrawableSticker(getSticker);
        sticker.setHint("sticker");
        stickerView.addSticker(sticker, "sticker");
    }

    /**
     * Only a banner built in onCreate is destroyed and removed from its container.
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

    /**
     * Called by FilterAdapter for each tap and passes the tapped filter type to changeFiler.
     */
    @Override
    public void onItemFilterClicked(FilterModel filterModel) {
        changeFiler(filterModel.getType());

    }

    /**
     * The share screen opens from the interstitial's callback.
     */
    void showInterstitialThenShare(File imgFile) {
        adsUtils.displayInterstitial(() -> openShareScreen(imgFile));
    }

    /**
     * Passes the saved file's absolute path under the "uri" extra.
     */
    public void openShareScreen(File imgFile) {
        Intent i = new Intent(getApplicationContext(), ShareActivity.class);
        i.putExtra("uri", imgFile.getAbsolutePath());
        startActivity(i);
    }

    /**
     * The Yes button runs the permission request given by the caller. No just closes the dialog.
     */
    private void showAlertDialog(DialogInterface.OnClickListener positiveListener) {

        new AlertDialog.Builder(weakActivity.get()).setTitle("Permission").setMessage("Permission is Required to Access Photos").setPositiveButton("Yes", positiveListener
        ).setNegativeButton("No", (dialog, which) -> dialog.dismiss()).show();
    }

    /**
     * Offered once the system will no longer show the permission prompt. Grant opens this app's
     * settings page.
     */
    public void sendToSettingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(weakActivity.get());
        builder.setTitle("Need Storage Permission");
        builder.setMessage("This app needs storage permission.\nGrant Storage Permission in Settings");
        builder.setPositiveButton("Grant", (dialog, which) -> openAppSettings(dialog, which));
        builder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        builder.show();
    }

    /**
     * Opens the app-details settings screen, with the package URI naming this app.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        intent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(intent);
    }

    /**
     * Builds a new spannable from the plain string on each call, so earlier outline spans are
     * dropped instead of stacked. Stroke width is the border bar's progress, from 0 to 10.
     */
    private void applyTextStroke(int strokeColor, int textColor, int strokeWidth) {
        String text = inputText.getText().toString();
        Spannable span = Spannable.Factory.getInstance().newSpannable(text);
        span.setSpan(new OutlineSpan(strokeColor, textColor, strokeWidth), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        inputText.setText(span);
        isOutlineApplied = true;
        System.out.println("NNN   isOutlinreApplied    " + isOutlineApplied);
    }

    /**
     * Builds the text sheet. It wires the keyboard, font, style, border and shadow controls to
     * inputText, then shows the keyboard and the dialog.
     */
    private void showEditTextDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View bottomSheetView = LayoutInflater.from(this).inflate(R.layout.dialog_fragment, null);
        bottomSheetView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setContentView(bottomSheetView);

        dialog.setOnShowListener(new EditorDialogShowListener(7));

        try {
            // The dialog's behaviour is read through reflection on the "behavior" field. If the
            // field is missing or blocked, the error is only logged and the sheet keeps its
            // default dragging.
            Field behaviorField = BottomSheetDialog.class.getDeclaredField("behavior");
            behaviorField.setAccessible(true);

            BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorField.get(dialog);

            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // Any drag is turned straight back into the expanded state, so the sheet
                    // cannot be pulled down to close.
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });

        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }


        // UI elements
        LinearLayout editTextLayout = dialog.findViewById(R.id.edittext_layout);
        LinearLayout selectionTabs = dialog.findViewById(R.id.selection_tabs);
        FrameLayout stylesPreviewLayout = dialog.findViewById(R.id.styles_preview_layout);
        LinearLayout styleLayout = dialog.findViewById(R.id.style_layout);
        LinearLayout styleTabs = dialog.findViewById(R.id.style_tabs);
        inputText = dialog.findViewById(R.id.edittext);
        styleTab = dialog.findViewById(R.id.style_text);
        fontTab = dialog.findViewById(R.id.font_text);
        TextView keyboardText = dialog.findViewById(R.id.keyboard_text);
        FrameLayout close = dialog.findViewById(R.id.close_edittext);
        FrameLayout selectEditText = dialog.findViewById(R.id.select_edittext);
        RecyclerView styleRecycleview = dialog.findViewById(R.id.style_recyclerview);
        RecyclerView colorRecycleview = dialog.findViewById(R.id.color_recyclerview);
        ColorSeekBar borderColorSeekBar = dialog.findViewById(R.id.border_color);
        SeekBar borderWidth = dialog.findViewById(R.id.border_width);
        ColorSeekBar shadowColorSeekBar = dialog.findViewById(R.id.shadow_color);
        TwoLineSeekBar seekBarX = dialog.findViewById(R.id.x_axis);
        TwoLineSeekBar seekBarY = dialog.findViewById(R.id.y_axis);
        // Each dialog starts with the first font, whatever font was chosen before.
        selectedTypeface = Typeface.createFromAsset(getAssets(), fontPaths[0]); // Load the first typeface from assets
        inputText.setTypeface(selectedTypeface);   // Apply the first typeface

        // The shadow offset bars run from -15 to 15 and start at 0, which is no shadow offset.
        seekBarX.reset();
        seekBarX.setSeekLength(
                -15,
                15,
                0,
                1.0f
        );
        seekBarX.setValue(0f);
        seekBarY.reset();
        seekBarY.setSeekLength(
                -15,
                15,
                0,
                1.0f
        );
        seekBarY.setValue(0f);
        // The outline width bar runs from 0 to 10.
        borderWidth.setMax(10);


        int g3 = ResourcesCompat.getColor(getResources(), R.color.g3, null);
        int white = ResourcesCompat.getColor(getResources(), R.color.white, null);

        // The listener objects get this activity and the views and colours they need, so the tab
        // switching is done outside this method.
        inputText.setOnEditorActionListener(new EditorActionListener(this, selectionTabs, stylesPreviewLayout, styleRecycleview, styleLayout, keyboardText, g3, white, 7));

        keyboardText.setOnClickListener(view -> showKeyboardTab(keyboardText, white, g3, stylesPreviewLayout, styleRecycleview, styleLayout));

        close.setOnClickListener(new SheetClickListener(this, dialog, editTextLayout, stylesPreviewLayout, 7));

        selectEditText.setOnClickListener(new EditorOptionClickListener(this, dialog, editTextLayout, stylesPreviewLayout, borderColorSeekBar, borderWidth, seekBarX, seekBarY, shadowColorSeekBar, 7));

        styleTab.setOnClickListener(new EditorViewClickListener(this, stylesPreviewLayout, styleRecycleview, styleLayout, keyboardText, white, g3, borderColorSeekBar, borderWidth, colorRecycleview, 7));

        shadowColorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int color) {
                // Uses the float bar values as they are, while the offset listeners below cast
                // them to int. An offset of 3.7 is kept here but becomes 3 there.
                inputText.setShadowLayer(2f, seekBarX.getValue(), seekBarY.getValue(), shadowColorSeekBar.getColor());
            }
        });
        seekBarX.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(float minValue, float maxValue) {
                // Any change to either offset redraws the shadow from both bars and the current
                // shadow colour.
                int dx = (int) seekBarX.getValue();
                int dy = (int) seekBarY.getValue();
                int shadowColor = shadowColorSeekBar.getColor();
                inputText.setShadowLayer(2f, dx, dy, shadowColor);
            }

            @Override
            public void onSeekStopped(float minValue, float maxValue) {
            }
        });
        seekBarY.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(float minValue, float maxValue) {
                int dx = (int) seekBarX.getValue();
                int dy = (int) seekBarY.getValue();
                int shadowColor = shadowColorSeekBar.getColor();
                inputText.setShadowLayer(2f, dx, dy, shadowColor);
            }

            @Override
            public void onSeekStopped(float minValue, float maxValue) {

            }
        });

        ColorSeekBar.OnColorChangeListener listener = new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int i) {
                // Picking an outline colour at width 0 first sets the width to 2 so the outline
                // can be seen. setProgress fires onProgressChanged below, which applies the stroke
                // too.
                if (borderWidth.getProgress() == 0)
                    borderWidth.setProgress(2);
                applyTextStroke(i, textColor, borderWidth.getProgress());
            }
        };
        borderColorSeekBar.setOnColorChangeListener(listener);
        borderWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Each width change redraws the outline with the border bar's colour and the
                // current fill colour.
                applyTextStroke(borderColorSeekBar.getColor(), textColor, borderWidth.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        fontTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideKeyboard(inputText);
                // The font grid opens 50 ms after the keyboard is told to hide, so the sheet is
                // not laid out under a closing keyboard.
                new Handler().postDelayed(new EditorStartRunnable(TemplateFrameActivity.this, stylesPreviewLayout, styleRecycleview, styleLayout, keyboardText, g3, white, 7), 50);
            }
        });

        InputFilter[] filterArray = new InputFilter[1]; // Create array with 1 filter
        // Typing past 13 characters is dropped, and longer pasted text is cut to 13.
        filterArray[0] = new InputFilter.LengthFilter(13); // Limit the text to 13 characters
        inputText.setFilters(filterArray); // Apply filter to EditText

        inputText.setTypeface(selectedTypeface);
        inputText.setOnClickListener(new FrameLayoutClickListener(stylesPreviewLayout, 6));

        inputText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text change shows the add-sticker control, including a change that leaves
                // the field empty.
                selectEditText.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // No implementation needed
            }
        });

        // Showing keyboard immediately when the dialog is open
        showKeyboard(inputText);

        // Setting the dialog window soft input mode
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Setting a transparent background for the bottom sheet
        View bottomSheet = dialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet);
        // Only the inflated layout shows inside the sheet's container.
        bottomSheet.setBackgroundResource(android.R.color.transparent);

        // Finally, displaying the dialog
        dialog.show();
    }

    /**
     * Done on the keyboard: with text entered, the keyboard closes and the font grid opens.
     */
    public boolean onEditTextAction(LinearLayout selectionTabs, FrameLayout stylesPreviewLayout, RecyclerView styleRecycleview, LinearLayout styleLayout, TextView keyboardText, int g3, int white, TextView v, int actionId, KeyEvent event) {
        // Reacts to the Done action or to an Enter key event. The event is null for plain IME
        // actions, so it is checked before use.
        if ((actionId == EditorInfo.IME_ACTION_DONE) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (!isTextNullOrEmpty(inputText)) {
                hideKeyboard(inputText);
                new Handler().postDelayed(new EditorPostRunnable(this, selectionTabs, stylesPreviewLayout, styleRecycleview, styleLayout, keyboardText, g3, white, 7), 50);  // Let the keyboard close first
                return true;
            } else {
                // Text with only spaces counts as empty. Returning false leaves the key to the
                // default handling.
                Toast.makeText(getApplicationContext(), "Please enter your name", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            System.out.println("AssetDelegate this for done key not clicked");
            return false;
        }
    }

    /**
     * Resets the shared text state (content, outline flag, typeface, white fill and no shadow), so
     * the next dialog starts clean.
     */
    public void closeTextDialog(BottomSheetDialog dialog, LinearLayout editTextLayout, FrameLayout stylesPreviewLayout) {
        hideKeyboard(inputText);
        dialog.dismiss();
        inputText.setText("");
        isOutlineApplied = false;
        editTextLayout.setVisibility(View.GONE);
        stylesPreviewLayout.setVisibility(View.GONE);
        fontTab.setBackground(null);
        styleTab.setBackground(null);
        inputText.setTypeface(null);
        inputText.setTextColor(Color.WHITE);
        inputText.setShadowLayer(0, 0, 0, 0);
    }

    /**
     * Copies outline, shadow, fill colour and typeface from the sheet's controls into a new text
     * sticker tagged "data". Blank text only shows a message.
     */
    public void addTextSticker(BottomSheetDialog dialog, LinearLayout editTextLayout, FrameLayout stylesPreviewLayout, ColorSeekBar borderColorSeekBar, SeekBar borderWidth, TwoLineSeekBar seekBarX, TwoLineSeekBar seekBarY, ColorSeekBar shadowColorSeekBar) {
        if (!isTextNullOrEmpty(inputText)) {
            hideKeyboard(inputText);
            dialog.dismiss();
            editTextLayout.setVisibility(View.GONE);
            stylesPreviewLayout.setVisibility(View.GONE);
            TextSticker sticker = new TextSticker(this);

            // Initialize the sticker with the text from the inputText EditText
            sticker.setText(inputText.getText().toString());
            sticker.setStrokeColor(borderColorSeekBar.getColor());
            sticker.setStrokeWidth(borderWidth.getProgress());
            float dx = seekBarX.getValue();
            float dy = seekBarY.getValue();
            int shadowColor = shadowColorSeekBar.getColor();
            sticker.setShadowLayer(2f, dx, dy, shadowColor);
            sticker.setTextColor(textColor);
            sticker.setTypeface(inputText.getTypeface());

            stickerView.setConstrained(true);
            // Get the alpha value (opacity) from EditText (0.0 to 1.0)
            float alpha = inputText.getAlpha();
            stickerView.setAlpha(alpha);
            // Resize the text to fit within the specified limits
            sticker.resizeText();

            // Add the sticker to the stickerView
            stickerView.addSticker(sticker, "data");

            // Set the stickerView to be interactive (i.e., not locked)
            stickerView.setLocked(false);
        } else {
            Toast.makeText(getApplicationContext(), "Enter text and apply styles", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Hides the keyboard and then opens the style panel 50 ms later.
     */
    public void onStyleTabClick(FrameLayout stylesPreviewLayout, RecyclerView styleRecycleview, LinearLayout styleLayout, TextView keyboardText, int white, int g3, ColorSeekBar borderColorSeekBar, SeekBar borderWidth, RecyclerView colorRecycleview) {
        hideKeyboard(inputText);
        new Handler().postDelayed(new EditorDeferredRunnable(this, stylesPreviewLayout, styleRecycleview, styleLayout, keyboardText, white, g3, borderColorSeekBar, borderWidth, colorRecycleview, 7), 50);
    }

    /**
     * Only a dialog whose sheet view is found is expanded, and a null lookup is ignored.
     */
    public static void expandBottomSheet(DialogInterface dialogInterface) {
        FrameLayout bottomSheet = (FrameLayout) ((BottomSheetDialog) dialogInterface).findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * SHOW_IMPLICIT asks for the keyboard without forcing it. The font and style tabs lose their
     * highlight, which marks the keyboard as the active tab.
     */
    private void showKeyboard(EditText editText) {
        // Request focus on the given EditText
        editText.requestFocus();

        // Obtain the InputMethodManager system service
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Show the soft keyboard. Using SHOW_IMPLICIT to suggest showing the keyboard,
        // but the user has the option to dismiss it.
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);

        System.out.println("AssetDelegate  keyboard is open");

        // Make sure to visually de-select the text style tabs
        fontTab.setBackground(null);
        styleTab.setBackground(null);
    }

    /**
     * The window token ties the hide request to the EditText's window.
     */
    private void hideKeyboard(EditText editText) {
        // Here we obtain an instance of the InputMethodManager system service to handle the input methods
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        // Use the InputMethodManager to hide the soft keyboard associated with the provided EditText.
        // The getWindowToken method retrieves the token that corresponds to the EditText's window,
        // and the 0 indicates that no additional flags are being passed.
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);

        // Log a message to the console indicating that the keyboard has been successfully closed.
        System.out.println("AssetDelegate  keyboard is closed");
    }

    /**
     * Text made only of whitespace counts as empty, since it is trimmed before the check.
     */
    private boolean isTextNullOrEmpty(EditText editText) {
        // Check if the text inside the EditText is either null or empty
        return editText.getText() == null || editText.getText().toString().trim().isEmpty();
    }

    /**
     * Converts the container width to dp for the adaptive banner. When the width is 0 it uses the
     * screen width, so 1080 px at density 2.75 gives 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);


        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * The Yes of the rationale dialog on Android 13 and later.
     */
    private void onReadImagesPermissionConfirmed(DialogInterface dialog, int which) {
        permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * The Yes of the rationale dialog before Android 13.
     */
    private void onWriteStoragePermissionConfirmed(DialogInterface dialog, int which) {
        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Opens the keyboard and hides the font and style panels, with the keyboard tab highlighted in
     * g3.
     */
    private void showKeyboardTab(TextView keyboardText, int white, int g3, FrameLayout stylesPreviewLayout, RecyclerView styleRecyclerview, LinearLayout styleLayout) {
        showKeyboard(inputText);
        Drawable drawable1 = ContextCompat.getDrawable(this, R.drawable.font_icon);
        fontTab.setCompoundDrawablesWithIntrinsicBounds(null, drawable1, null, null);
        Drawable drawable2 = ContextCompat.getDrawable(this, R.drawable.color);
        styleTab.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
        Drawable drawable3 = ContextCompat.getDrawable(this, R.drawable.keyboard);
        keyboardText.setCompoundDrawablesWithIntrinsicBounds(null, drawable3, null, null);
        fontTab.setTextColor(white);
        styleTab.setTextColor(white);
        keyboardText.setTextColor(g3);
        stylesPreviewLayout.setVisibility(View.GONE);
        styleRecyclerview.setVisibility(View.GONE);
        styleLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the font grid in four horizontal rows. A tap loads fontPaths at that position and
     * stores it in selectedTypeface as well as on inputText.
     */
    public void showFontTab(FrameLayout stylesPreviewLayout, RecyclerView styleRecyclerview, LinearLayout styleLayout, TextView keyboardText, int g3, int white) {
        stylesPreviewLayout.setVisibility(View.VISIBLE);
        styleRecyclerview.setVisibility(View.VISIBLE);
        styleLayout.setVisibility(View.GONE);
        Drawable drawable1 = ContextCompat.getDrawable(this, R.drawable.font_icon2);
        fontTab.setCompoundDrawablesWithIntrinsicBounds(null, drawable1, null, null);
        Drawable drawable2 = ContextCompat.getDrawable(this, R.drawable.color);
        styleTab.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
        Drawable drawable3 = ContextCompat.getDrawable(this, R.drawable.ic_baseline_keyboard_24);
        keyboardText.setCompoundDrawablesWithIntrinsicBounds(null, drawable3, null, null);
        fontTab.setTextColor(g3);
        styleTab.setTextColor(white);
        keyboardText.setTextColor(white);
        FontItemClickListner listener = new FontItemClickListner() {
            @Override
            public void onFontItemClick(int position) {
                selectedTypeface = Typeface.createFromAsset(getAssets(), fontPaths[position]); // Load the chosen typeface from assets
                inputText.setTypeface(selectedTypeface);   // Apply the chosen typeface
            }
        };
        FontAdapter fontAdapter = new FontAdapter(fontPaths, TemplateFrameActivity.this, listener);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplication(), 4, GridLayoutManager.HORIZONTAL, false);
        styleRecyclerview.setAdapter(fontAdapter);
        styleRecyclerview.setLayoutManager(gridLayoutManager);
        styleRecyclerview.setHasFixedSize(true);
        styleRecyclerview.setItemAnimator(null);
    }

    /**
     * Like showFontTab, but it also shows the selection tabs, and a tap sets the font only on
     * inputText. addTextSticker reads the typeface from inputText, so the sticker still gets it.
     */
    public void showStyleTab(LinearLayout selectionTabs, FrameLayout stylesPreviewLayout, RecyclerView styleRecyclerview, LinearLayout styleLayout, TextView keyboardText, int g3, int white) {
        selectionTabs.setVisibility(View.VISIBLE);
        stylesPreviewLayout.setVisibility(View.VISIBLE);
        styleRecyclerview.setVisibility(View.VISIBLE);
        styleLayout.setVisibility(View.GONE);
        Drawable drawable1 = ContextCompat.getDrawable(this, R.drawable.font_icon2);
        fontTab.setCompoundDrawablesWithIntrinsicBounds(null, drawable1, null, null);
        Drawable drawable2 = ContextCompat.getDrawable(this, R.drawable.color);
        styleTab.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
        Drawable drawable3 = ContextCompat.getDrawable(this, R.drawable.ic_baseline_keyboard_24);
        keyboardText.setCompoundDrawablesWithIntrinsicBounds(null, drawable3, null, null);
        fontTab.setTextColor(g3);
        styleTab.setTextColor(white);
        keyboardText.setTextColor(white);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplication(), 4, GridLayoutManager.HORIZONTAL, false);
        FontItemClickListner listener = new FontItemClickListner() {
            @Override
            public void onFontItemClick(int position) {
                Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[position]); // Load the chosen typeface from assets
                inputText.setTypeface(typeface);   // Apply the chosen typeface
            }
        };
        FontAdapter fontAdapter = new FontAdapter(fontPaths, TemplateFrameActivity.this, listener);
        styleRecyclerview.setAdapter(fontAdapter);
        styleRecyclerview.setLayoutManager(gridLayoutManager);
        styleRecyclerview.setHasFixedSize(true);
    }

    /**
     * Shows the style panel with the colour swatches in one horizontal row. A tap sets textColor
     * and either rebuilds the outline span with it or applies it as the plain text colour.
     */
    public void showShaderTab(FrameLayout stylesPreviewLayout, RecyclerView styleRecyclerview, LinearLayout styleLayout, TextView keyboardText, int white, int g3, ColorSeekBar borderColorSeekBar, SeekBar borderWidth, RecyclerView colorRecycleview) {
        stylesPreviewLayout.setVisibility(View.VISIBLE);
        styleRecyclerview.setVisibility(View.GONE);
        styleLayout.setVisibility(View.VISIBLE);
        Drawable drawable1 = ContextCompat.getDrawable(this, R.drawable.font_icon);
        fontTab.setCompoundDrawablesWithIntrinsicBounds(null, drawable1, null, null);
        Drawable drawable2 = ContextCompat.getDrawable(this, R.drawable.color2);
        styleTab.setCompoundDrawablesWithIntrinsicBounds(null, drawable2, null, null);
        Drawable drawable3 = ContextCompat.getDrawable(this, R.drawable.ic_baseline_keyboard_24);
        keyboardText.setCompoundDrawablesWithIntrinsicBounds(null, drawable3, null, null);
        fontTab.setTextColor(white);
        styleTab.setTextColor(g3);
        keyboardText.setTextColor(white);

        // Single-row horizontal layout for the colour list
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplication(), 1, GridLayoutManager.HORIZONTAL, false);


        ShaderItemClickListener listener = new ShaderItemClickListener() {
            @Override
            public void onShadeItemClick(int position) {
                textColor = Color.parseColor(colorHexes[position]);
                if (isOutlineApplied) applyTextStroke(borderColorSeekBar.getColor(), textColor, borderWidth.getProgress());
                else
                inputText.setTextColor(textColor);
            }
        };
        ShaderAdapter customAdapter = new ShaderAdapter(colorHexes, TemplateFrameActivity.this, listener);

        colorRecycleview.setLayoutManager(gridLayoutManager);
        colorRecycleview.setAdapter(customAdapter);
        if (styleRecyclerview.isShown()) {
            styleRecyclerview.setVisibility(View.GONE);
            styleLayout.setVisibility(View.GONE);
        }

    }
}
