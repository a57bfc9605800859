/*
 * Builds a poster from two chosen photos placed inside the two openings of a frame image, lets the
 * user adjust or filter either photo and add text and image stickers, then saves the composed
 * layout as a JPEG and opens the share screen. onCreate reads the photo paths, frame lists and
 * JSON slot margins from the intent, decodes both photos and loads the frame; setLayoutParams and
 * setLayoutParams2 then size the slots and show the photos. Touching a photo records it in static
 * fields of myTouchListener, and the brightness, contrast, saturation and filter handlers act on
 * whichever view those fields name. Saving checks the storage or media permission first, then
 * writes on a worker thread while the layout itself is drawn into a bitmap on the main thread. The
 * touch listeners must exist before a frame finishes loading, because onDownloadFinished and both
 * layout methods reset their matrix state.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.inputmethod.EditorInfo;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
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
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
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

import androidx.activity.OnBackPressedCallback;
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
import com.cyletia.love.photo.frames.StickerFragment;
import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;
import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryView;
import com.cyletia.love.photo.frames.pojo.Point;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evbenex.fillter.FilterAdapter;
import com.evbenex.fillter.FilterModel;
import com.evbenex.fillter.library.filter.FilterManager;
import com.evbenex.fillter.library.image.ImageEglSurface;
import com.evbenex.fillter.library.image.ImageRenderer;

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
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Receives filter taps through onItemFilterClicked because filterRecyclerAdd registers this
 * activity as the FilterAdapter listener; every other control is wired as a click handler in
 * onCreate.
 */
public class DualFrameActivity extends AppCompatActivity implements FilterAdapter.OnItemFilterClickedListener {

    /**
     * Asset paths for the text fonts; FontAdapter positions index this array directly, and index 0
     * is the typeface every new text dialog starts with.
     */
    public final String[] fontAssets = {
            "font/Bellona.ttf", "font/VintageSchool.otf", "font/Silver World.ttf", "font/Cyborg Punk.ttf",
            "font/Washington Eagles.ttf", "font/Handwritting.otf", "font/Brogte.otf", "font/hHoga.ttf",
            "font/Heavenly Christmas - Personal Use.otf", "font/Ecoplan.otf", "font/Midfonde Demo.ttf",
            "font/Milk Drink.otf", "font/Present.otf", "font/HoneyBlackDEMO.otf", "font/Happiness Mood Demo.ttf",
            "font/Richey.otf", "font/Christmas Mozart .otf", "font/Rubaile.otf", "font/NEMA.otf",
            "font/Kingston Roman.otf", "font/The Camposanto.ttf", "font/Sansblast.ttf", "font/Mathovia Script.ttf",
            "font/Marysville Demo.ttf", "font/Gothicus Vulgaris.ttf", "font/Bekind.ttf", "font/20.otf",
            "font/19.TTF", "font/12.ttf", "font/9.TTF", "font/6.TTF", "font/5.otf"
    };
    /**
     * Text fill colors offered in the color tab; a tapped position is parsed with Color.parseColor
     * and becomes textColor.
     */
    public final String[] colorHexes = {
            "#FFFFFF", "#FFBF00", "#9966CC", "#000000", "#007FFF", "#89CFF0", "#E52B50", "#0000FF", "#0095B6",
            "#8A2BE2", "#DE5D83", "#CD7F32", "#964B00", "#800020", "#702963", "#960018", "#DE3163", "#007BA7",
            "#F7E7CE", "#7FFF00", "#7B3F00", "#0047AB", "#6F4E37", "#B87333", "#F88379", "#008000", "#00FFFF",
            "#EDC9Af", "#7DF9FF", "#50C878", "#FFD700", "#808080", "#3FFF00", "#4B0082", "#29AB87", "#6cb425"
    };
    /**
     * galleryImage1 and galleryImage2 show the two photos; galleryImage3 and galleryImage4 are the
     * overlays marking the selected slot, and changeFiler takes galleryImage3 being shown to mean
     * slot 1.
     */
    public ImageView mainImage,galleryImage2,galleryImage1,galleryImage3,galleryImage4,backButton;
    public boolean pendingFlag;
    public RelativeLayout relativeLayout1, relativeLayout2,relativeLayout3,relativeLayout4;
    public String category;
    /**
     * All three start at the "pos" extra; position is what indexes points1, points2 and the frame
     * lists.
     */
    public int position,currentPosition,lastPosition;
    public ConstraintLayout mainLayout;
    public RecyclerView dualFramesRecycler;
    public FrameLayout doneButton,cancelButton;
    public Animation rotateAnimation;
    /**
     * One of "brightness", "saturation" or "contrast", set by the tab handlers; the seek listener
     * picks its color matrix from it, and while it is still null the listener applies an identity
     * matrix.
     */
    public String editMode;
    public TextView saveButton,framesTab,photoTab,textTab,stickerTab;
    /**
     * Both are replaced in onCreate by the "thumbs" and "frames" string-list extras.
     */
    public ArrayList thumbs = new ArrayList<>();
    public ArrayList frameNames = new ArrayList<>();
    public StickerView stickerView ;
    public LinearLayout editLayout,seekBarLayout,bottomLayout,dualFramesLayout;
    public RecyclerView filterRecycler;
    /**
     * Per slot, resultBitmap is what setLayoutParams loads back into the view and what a filter
     * result overwrites, while sourceBitmap is the mutable ARGB_8888 copy of the latest picked
     * image. filterSourceBitmap is the selected view's bitmap captured when the filter tab opens,
     * and drawableBitmap the one captured when an adjustment tab opens.
     */
    public Bitmap resultBitmap1,resultBitmap2,sourceBitmap1,sourceBitmap2,frameBitmap1,frameBitmap2,drawableBitmap,originalBitmap,filterSourceBitmap;
    public TwoLineSeekBar seekBar;
    public ImageView doneIcon;
    public TextView editTab;
    public TextView brightnessTab;
    public TextView contrastTab;
    public TextView saturationTab;
    public TextView filterTab;
    public TextView fontTab, styleTab;
    public EditText editText;
    /**
     * Fill color for new text stickers and for the outline span; it keeps its value across
     * dialogs, since cancelTextEdit resets only the field's own color.
     */
    public int textColor = Color.BLACK;
    public Typeface currentTypeface;
    /**
     * Download state shared between the worker thread in downloadFrame and onDownloadFinished;
     * downloadFrame resets downloadedFile to null first, so a failure before the file is created
     * leaves it null.
     */
    public File downloadedFile;
    public long downloadedBytes;
    public HttpURLConnection connection;
    /**
     * filterPending1 to filterPending3 pick which bitmap changeFiler filters next, and each is
     * cleared after one use; isOutlineApplied makes color taps rebuild the outline span instead of
     * calling setTextColor; downloadComplete decides whether a partly written frame is deleted.
     */
    public boolean filterPending1,filterPending2,filterPending3,isOutlineApplied,filterApplied,downloadComplete;
    /**
     * Photo file paths from the "values" extra; index 0 fills slot 1 and index 1 slot 2, so it
     * needs at least two entries.
     */
    public ArrayList valueList;
    /**
     * Passed wherever a Context or Activity is needed for dialogs and permission checks, with
     * get() cast at each use.
     */
    public final WeakReference activityRef = new WeakReference<>(this);
    /**
     * Created in onCreate before any frame is loaded; onDownloadFinished and both setLayoutParams
     * methods clear their matrixInitialized flag.
     */
    myTouchListener galleryImage1Touch;
    myTouchListener galleryImage2Touch;
    public ProgressBar progressBar1,progressBar2;
    /**
     * Slot margins per frame, parsed from JSON into Point objects; an entry's left, top, right and
     * bottom are in units of a 480-wide layout and are scaled to the real width in setLayoutParams
     * and setLayoutParams2.
     */
    public List points1;
    public List points2;
    /**
     * Taken from the application singleton while the activity object is constructed, so
     * MyApplication must already hold its instance.
     */
    public final GalaxyAdsUtils adsUtils = MyApplication.getInstance().getGalaxyAdsUtils();
    public AdView bannerAdView;
    public FrameLayout adContainer;
    public ImageRenderer renderer;
    /**
     * Read by both image-picker callbacks as the target slot: 1 sends the picked image to slot 2,
     * and any other value, including this starting 5, sends it to slot 1.
     */
    public int adInterval = 5;
    /**
     * Set to 1 by onDownloadFinished; the next setLayoutParams or setLayoutParams2 call takes its
     * reset branch and sets both back to 0.
     */
    public int frameLoaded1,frameLoaded2;
    /**
     * Launchers are registered as field initializers so they exist before the activity starts, as
     * the Activity Result API requires. The sticker result code is ignored; the chosen bitmap
     * arrives through the static StickerFragment.Sticker.
     */
    public final ActivityResultLauncher<Intent> stickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onStickerResult(result));

    /**
     * Delivers a single picked image Uri, or null when nothing is chosen.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> onStickerUriPicked(uri));

    /**
     * The result code is ignored; the chosen paths arrive through the static
     * GalleryView.listgallery2.
     */
    public final ActivityResultLauncher<Intent> galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> onGalleryResult(result));

    /**
     * Asks for one permission and hands the user's answer to onPermissionResult.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), isGranted -> onPermissionResult(isGranted));

    /**
     * Wires the whole screen in order: optional banner, view lookups, intent data, touch listeners
     * and the first frame load, then every tab's handler and the back callback.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dual_frame);

        adContainer = findViewById(R.id.frameLayout);

        // The banner is created only when online and consent is given; otherwise its container is
        // set GONE so it takes no space.
        if (MyApplication.isOnline(getApplicationContext()) && adsUtils.isConsentGiven()) {
            bannerAdView = new AdView(getApplicationContext());
            bannerAdView.setAdUnitId(getString(R.string.banner_id));

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;

            bannerAdView.setLayoutParams(params);
            adContainer.addView(bannerAdView);

            AdRequest adRequest = new AdRequest.Builder().build();
            // Called during onCreate, before layout, so adContainer still has width 0 and
            // getAdSize falls back to the screen width.
            AdSize adSize = getAdSize();
            bannerAdView.setAdSize(adSize);
            bannerAdView.loadAd(adRequest);

        } else {
            adContainer.setVisibility(View.GONE);
        }


        mainImage = findViewById(R.id.mainImage);
        galleryImage2 = findViewById(R.id.galleryImage2);
        galleryImage1 = findViewById(R.id.galleryImage1);
        galleryImage3= findViewById(R.id.galleryImage3);
        galleryImage4= findViewById(R.id.galleryImage4);
        // Spins the loading icon in the download dialog.
        rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);

        backButton=findViewById(R.id.back);
        mainLayout = findViewById(R.id.main);
        // One renderer is shared by every applyEffects2 call.
        renderer = new ImageRenderer(DualFrameActivity.this, FilterManager.FilterType.Normal);

        saveButton = findViewById(R.id.save);
        filterRecycler = findViewById(R.id.filter_recyclerview);
        editLayout = findViewById(R.id.edit_layout);
        seekBar = findViewById(R.id.seekBar);
        doneIcon = findViewById(R.id.done1);
        editTab = findViewById(R.id.edit);
        brightnessTab = findViewById(R.id.brightness);
        contrastTab = findViewById(R.id.contrast);
        saturationTab = findViewById(R.id.saturation);
        filterTab = findViewById(R.id.filter);
        seekBarLayout = findViewById(R.id.seekBar_layout);
        progressBar1=findViewById(R.id.progress1);
        progressBar2=findViewById(R.id.progress2);
        framesTab = findViewById(R.id.frames);
        bottomLayout = findViewById(R.id.bottom);
        dualFramesLayout = findViewById(R.id.dualFrames);
        dualFramesRecycler = findViewById(R.id.dualFramesRecyclerview);
        doneButton=findViewById(R.id.done);
        cancelButton=findViewById(R.id.cancel);
        stickerView = findViewById(R.id.stickerView);
        relativeLayout1 = findViewById(R.id.relative1);
        relativeLayout2 = findViewById(R.id.relative2);
        relativeLayout3 = findViewById(R.id.relative3);
        relativeLayout4 = findViewById(R.id.relative4);
        photoTab = findViewById(R.id.photo);
        textTab = findViewById(R.id.text);
        stickerTab = findViewById(R.id.sticker);

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // Each extra is a JSON array of slot margins, one entry per frame; Gson returns null for a
        // missing extra, and the margin lookup in setLayoutParams then throws inside its try and
        // is only logged.
        String points = getIntent().getStringExtra("points");
        String points21 = getIntent().getStringExtra("points2");

        Gson gson = new Gson();
        Type type = new TypeToken<List<Point>>(){}.getType();

        points1 = (List) gson.fromJson(points, type);
        points2 = (List) gson.fromJson(points21, type);

        category = getIntent().getStringExtra("cate");

        valueList = getIntent().getStringArrayListExtra("values");
        System.out.println("NNN   cataa   "+category);
        position = getIntent().getIntExtra("pos",0);
        thumbs = getIntent().getStringArrayListExtra("thumbs");
        frameNames = getIntent().getStringArrayListExtra("frames");
        currentPosition = lastPosition = position;
        // Called from onCreate on the main thread, runOnUiThread runs this block immediately. The
        // touch listeners therefore exist before the frame loads, and onDownloadFinished relies on
        // galleryImage1Touch and galleryImage2Touch being non-null. Touching a photo shows its
        // overlay, galleryImage3 or galleryImage4, which marks the selected slot.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                galleryImage1Touch = new myTouchListener(galleryImage1, galleryImage3, seekBarLayout, seekBar, filterRecycler, category);
                galleryImage1.setOnTouchListener(galleryImage1Touch);
                galleryImage2Touch = new myTouchListener(galleryImage2, galleryImage4, seekBarLayout, seekBar, filterRecycler, getApplicationContext(), category);
                galleryImage2.setOnTouchListener(galleryImage2Touch);
                // The two picked photos; setLayoutParams and setLayoutParams2 show them in their
                // slots once the frame is loaded.
                resultBitmap1 = BitmapFactory.decodeFile((String) valueList.get(0));
                resultBitmap2 = BitmapFactory.decodeFile((String) valueList.get(1));
                // The frame at position is taken from Love/DualFrame when saved there, otherwise
                // downloaded. Posted, so the slot margins are scaled by the laid-out width.
                mainLayout.post(() -> DualFrameActivity$9.onFrameItemClicked(new DualFrameActivity$9(DualFrameActivity.this), position, category, points1, points2, thumbs));
            }
        });

        photoTab.setOnClickListener(new DualFrameActivity$4(this));
        textTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showEditTextDialog();

            }
        });
        stickerTab.setOnClickListener(new DualFrameActivity$6(this));
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection overlays are hidden, so they are not drawn into the poster.
                galleryImage3.setVisibility(View.GONE);
                galleryImage4.setVisibility(View.GONE);
                // Saving goes through the permission check; passActivity runs only once the
                // permission is held.
                permissionsForImages();
            }
        });

        mainLayout.setOnClickListener(new DualFrameActivity$8(this));



        framesTab.setOnClickListener(new DualFrameActivity$9(this));
        doneButton.setOnClickListener(new DualFrameActivity$10(this));
        cancelButton.setOnClickListener(new DualFrameActivity$11(this));
        // g3 marks the active adjustment tab and black the others; the saturation, contrast and
        // filter lambdas pass them as (color2, color1), so inside those methods the parameter
        // color2 is the g3 highlight.
        int color1 = ResourcesCompat.getColor(getResources(), R.color.g3, null);
        int color2 = ResourcesCompat.getColor(getResources(), R.color.black, null);
        editTab.setOnClickListener(new DualFrameActivity$12(this));

        brightnessTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) doneIcon.getLayoutParams();
                params.bottomMargin = 0;
                doneIcon.setLayoutParams(params);

                // The bitmap shown in the selected view, found through the static
                // myTouchListener.imageview, is kept in drawableBitmap; a drawable that is not a
                // BitmapDrawable leaves the previous value.
                Drawable originalDrawable = myTouchListener.imageview.getDrawable();

                if (originalDrawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) originalDrawable;
                    drawableBitmap = bitmapDrawable.getBitmap();
                }

                // Each adjustment tab sets all four tab icons and text colors, so only the chosen
                // tab shows its active icon and g3 text.
                Drawable updatedDrawable1 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_brightness_5_24);
                brightnessTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable1, null, null);
                Drawable updatedDrawable2 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_light_mode_24);
                saturationTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable2, null, null);
                Drawable updatedDrawable3 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_contrast_24);
                contrastTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable3, null, null);
                Drawable updatedDrawable4 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_auto_fix_high_24);
                filterTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable4, null, null);

                brightnessTab.setTextColor(color1);
                saturationTab.setTextColor(color2);
                contrastTab.setTextColor(color2);
                filterTab.setTextColor(color2);

                // The filter list and the seek bar share seekBarLayout, so the list is hidden
                // while the seek bar is in use.
                filterRecycler.setVisibility(View.GONE);
                editMode = "brightness";
                seekBarLayout.setVisibility(View.VISIBLE);
                seekBar.setVisibility(View.VISIBLE);
                doneIcon.setVisibility(View.VISIBLE);
                // Range -500 to 500 starting at 0; the seek listener turns a value into a
                // per-channel offset of value × 255 / 500, so 250 adds 127.5 to red, green and
                // blue, and 0 leaves the photo unchanged.
                seekBar.reset();
                seekBar.setSeekLength(-500, 500, 0, 1.0F);
                seekBar.setValue(0.0F);
            }
        });
        saturationTab.setOnClickListener(view -> onSaturationTabClicked(color2, color1, view));
        contrastTab.setOnClickListener(view -> onContrastTabClicked(color2, color1, view));
        filterTab.setOnClickListener(view -> onFilterTabClicked(color2, color1, view));

        // Already on the main thread, so runOnUiThread runs this at once and the listener is
        // attached before onCreate returns.
        runOnUiThread(() -> setupSeekListener());

        doneIcon.setOnClickListener(new DualFrameActivity$15(this));

        // Back finishes the activity directly, the same as the back arrow, with no save prompt.
        final OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }

        };
        getOnBackPressedDispatcher().addCallback(this, callback);

    }
    /**
     * Renders bitmap once through the shared renderer with filterType on an offscreen EGL surface
     * of the same size, reads the frame back as a new bitmap, then releases the surface. Each call
     * builds and releases its own surface, so no surface is kept between filter taps.
     */
    private Bitmap applyEffects2(Bitmap bitmap, FilterManager.FilterType filterType) {
        ImageEglSurface surface = new ImageEglSurface(bitmap.getWidth(), bitmap.getHeight());
        surface.setRenderer(renderer);
        renderer.changeFilter(filterType);
        // Set up the input Bitmap
        renderer.setImageBitmap(bitmap);
        surface.drawFrame();
        Bitmap resultBitmap = surface.getBitmap();
        surface.release();
        renderer.destroy();
        return resultBitmap;
    }
    /**
     * Rebuilds the field's text as a fresh Spannable from its plain string, so earlier spans are
     * dropped and exactly one OutlineSpan covers the whole text; for example, a new border color
     * at width 2 replaces an outline set earlier at width 5.
     */
    private void applyTextStroke(int strokeColor, int textColor, int widthProgress) {
        String text = editText.getText().toString();
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        spannable.setSpan(
                new OutlineSpan(strokeColor,textColor,widthProgress),
                0,
                text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // setText fires the dialog's TextWatcher, which makes the apply button visible again.
        editText.setText(spannable);
        isOutlineApplied = true;

        System.out.println("NNN   isOutlinreApplied    "+isOutlineApplied);

    }

    /**
     * Chooses a source bitmap and a target view, filters the source through applyEffects2 and
     * shows the result. A set filterPending flag picks the source (sourceBitmap1, frameBitmap1 or
     * frameBitmap2) and is then cleared; with no flag set, myTouchListener.firstBitmap or
     * secondBitmap is used. Inside each branch, firstSeekActive or secondSeekActive sends the
     * result to newImage or newImage2; otherwise it goes to the selected view and is stored as
     * resultBitmap1 when galleryImage3 is shown and resultBitmap2 when not.
     */
    private void changeFiler(FilterManager.FilterType filterType) {
        filterApplied = true;
        if (filterPending1){
            Bitmap outputBitmap;
            ImageView imageView;

            if (myTouchListener.firstSeekActive) {
                outputBitmap = applyEffects2(sourceBitmap1, filterType);
                resultBitmap1 = outputBitmap;  // Store the result for the first seekbar
                imageView = myTouchListener.newImage;
            } else if (myTouchListener.secondSeekActive) {
                outputBitmap = applyEffects2(sourceBitmap2, filterType);
                resultBitmap2 = outputBitmap;  // Store the result for the second seekbar
                imageView = myTouchListener.newImage2;
            } else {
                // filterSourceBitmap is captured once when the filter tab opens and is not
                // replaced here, so tapping Filter3 and then Filter5 filters the same captured
                // bitmap twice and the effects do not stack.
                if (galleryImage3.isShown()) {
                    outputBitmap = applyEffects2(filterSourceBitmap, filterType);
                    resultBitmap1 = outputBitmap;
                } else {
                    outputBitmap = applyEffects2(filterSourceBitmap, filterType);
                    resultBitmap2 = outputBitmap;
                }
                imageView = myTouchListener.imageview;
            }

            imageView.setImageBitmap(outputBitmap);
            filterPending1 = false;  // Reset the flag after applying the filter
        } else if (filterPending2){
            Bitmap outputBitmap;
            ImageView imageView;

            if (myTouchListener.firstSeekActive) {
                outputBitmap = applyEffects2(frameBitmap1 , filterType);
                resultBitmap1 = outputBitmap;  // Store the result for the first seekbar
                imageView = myTouchListener.newImage;
            } else if (myTouchListener.secondSeekActive) {
                outputBitmap = applyEffects2(frameBitmap1 , filterType);
                resultBitmap2 = outputBitmap;  // Store the result for the second seekbar
                imageView = myTouchListener.newImage2;
            } else {
                if (galleryImage3.isShown()) {
                    outputBitmap = applyEffects2(filterSourceBitmap, filterType);
                    resultBitmap1 = outputBitmap;
                } else {
                    outputBitmap = applyEffects2(filterSourceBitmap, filterType);
                    resultBitmap2 = outputBitmap;
                }
                imageView = myTouchListener.imageview;
            }

            imageView.setImageBitmap(outputBitmap);
            filterPending2 = false;  // Reset the flag after applying the filter
        }
        else if (filterPending3){
            Bitmap outputBitmap;
            ImageView imageView;

            if (myTouchListener.firstSeekActive) {
                outputBitmap = applyEffects2(frameBitmap2 , filterType);
                resultBitmap1 = outputBitmap;  // Store the result for the first seekbar
                imageView = myTouchListener.newImage;
            } else if (myTouchListener.secondSeekActive) {
                outputBitmap = applyEffects2(frameBitmap2 , filterType);
                resultBitmap2 = outputBitmap;  // Store the result for the second seekbar
                imageView = myTouchListener.newImage2;
            } else {
                if (galleryImage3.isShown()) {
                    outputBitmap = applyEffects2(filterSourceBitmap, filterType);
                    resultBitmap1 = outputBitmap;
                } else {
                    outputBitmap = applyEffects2(filterSourceBitmap, filterType);
                    resultBitmap2 = outputBitmap;
                }
                imageView = myTouchListener.imageview;
            }

            imageView.setImageBitmap(outputBitmap);
            filterPending3 = false;  // Reset the flag after applying the filter
        }
        else {
            Bitmap outputBitmap;
            ImageView imageView;

            if (myTouchListener.firstSeekActive) {
                outputBitmap = applyEffects2(myTouchListener.firstBitmap, filterType);
                resultBitmap1 = outputBitmap;  // Store the result for the first seekbar
                imageView = myTouchListener.newImage;
            } else if (myTouchListener.secondSeekActive) {
                outputBitmap = applyEffects2(myTouchListener.secondBitmap, filterType);
                resultBitmap2 = outputBitmap;  // Store the result for the second seekbar
                imageView = myTouchListener.newImage2;
            } else {
                if (galleryImage3.isShown()) {
                    outputBitmap = applyEffects2(filterSourceBitmap, filterType);
                    resultBitmap1 = outputBitmap;
                } else {
                    outputBitmap = applyEffects2(filterSourceBitmap, filterType);
                    resultBitmap2 = outputBitmap;
                }
                imageView = myTouchListener.imageview;
            }

            imageView.setImageBitmap(outputBitmap);
        }
    }

    /**
     * Converts the container width to density-independent pixels for an anchored adaptive banner
     * in the current orientation; for example 1080 pixels at density 2.75 gives (int) 392.7 = 392
     * dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        // Width is 0 before the container is laid out, so the full screen width is used instead.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Downloads the frame image at url into internal storage under Love/DualFrame while a dialog
     * shows a spinner and a percentage. The copy runs on a new single-thread executor; when it
     * ends, the handler brings onDownloadFinished to the main thread with the same dialog, text
     * view, category and position.
     */
    void downloadFrame(String url, String category,int position,List<Point> points1,List<Point> points2) {

        downloadedBytes = 0;
        downloadedFile = null;
        File rootDirectory = new File(getFilesDir() + "/Love/DualFrame");

        // Create the root directory if it doesn't exist
        rootDirectory.mkdirs();
        Dialog dialog = new Dialog((Context) activityRef.get());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            androidx.activity.result.ScreenHelpers.setWindowBackground(Color.TRANSPARENT, dialog.getWindow());
        }
        dialog.setContentView(R.layout.save_loading);
        TextView applyingEffect2 = dialog.findViewById(R.id.applyingEffect2);
        applyingEffect2.setVisibility(View.VISIBLE);

        TextView applyingEffect = dialog.findViewById(R.id.applyingEffect);
        ImageView imageView = dialog.findViewById(R.id.imageLoad);

        // Back and outside taps don't close the dialog, so it stays until onDownloadFinished
        // dismisses it.
        dialog.setCancelable(false);

        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        imageView.startAnimation(rotateAnimation);
        applyingEffect.setText("Downloading");

        dialog.show();

        executor.execute(() -> {
            try {
                URL url1 = new URL(url);
                connection = (HttpURLConnection) url1.openConnection();
                connection.connect();

                // getContentLength gives -1 when the server sends no length, which is why progress
                // is posted only for a positive length.
                int fileLength = connection.getContentLength();
                InputStream inputStream = connection.getInputStream();
                // The file is named by the one-based position, e.g. "1.png" for position 0, the
                // name the frames list looks for.
                String fileName = (position + 1) + ".png";
                downloadedFile = new File(rootDirectory, fileName);
                // Both the existing inputStream and the new output stream are closed when the copy
                // ends or fails.
                try (inputStream; FileOutputStream outputStream = new FileOutputStream(downloadedFile)) {
                    byte[] buffer = new byte[1024];
                    int bytesRead;
                    // Reads at most 1024 bytes per pass; read returns -1 only at end of stream.
                    while ((bytesRead = inputStream.read(buffer, 0, 1024)) != -1) {
                        // Update the downloadedBytes variable
                        downloadedBytes += bytesRead;

                        if (fileLength > 0) {
                            // One UI update is posted per chunk; updateDownloadProgress reads the
                            // running total at the time it runs.
                            runOnUiThread(() -> updateDownloadProgress(applyingEffect2,fileLength));
                        }

                        // Write the downloaded bytes to the file
                        outputStream.write(buffer, 0, bytesRead);
                    }
                    // Set only when the whole stream was copied without an IOException.
                    downloadComplete = true;
                } catch (IOException e) {
                    e.printStackTrace();
                    downloadComplete = false;
                }
                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
                downloadComplete = false;
                if (connection != null) {
                    connection.disconnect();
                }
            }

            // Check if download is incomplete and delete the file if needed
            if (!downloadComplete) {
                // Removing a partial file matters because onDownloadFinished treats any existing
                // file as a loaded frame.
                if (downloadedFile != null && downloadedFile.exists()) {
                    boolean deleted = downloadedFile.delete();
                    System.out.println(deleted);
                }
            }
            // Posted whether or not the copy succeeded, so the dialog is dismissed in either case.
            handler.post(() -> onDownloadFinished(dialog, applyingEffect2, category, position));

        });
        // shutdown right after execute still lets the queued copy run to completion, then ends the
        // thread.
        executor.shutdown();

    }
    /**
     * Percent is downloadedBytes × 100 / fileLength in long arithmetic, so large files don't
     * overflow; for example 51,200 of 204,800 bytes shows "25%". The caller posts this only for a
     * positive fileLength, and any failure only prints a message.
     */
    public void updateDownloadProgress(TextView applyingEffect,int fileLength) {
        try {
            int downloadedPercentage = (int) ((downloadedBytes * 100) / fileLength);
            applyingEffect.setText(String.valueOf(downloadedPercentage).concat("%"));
        } catch (Exception e) {
            System.out.println("Error");
        }

    }
    private void showPoorConnectionToast() {
        Toast.makeText(getApplicationContext(), "Poor Internet Connection", Toast.LENGTH_SHORT).show();
    }
    /**
     * Runs on the main thread after each download attempt. A file on disk means success: Glide
     * shows it as the frame, the slots are positioned, and both photos are switched to CENTER_CROP
     * with their matrix state cleared; no file means a toast about the connection.
     */
    void onDownloadFinished(Dialog dialog, TextView applyingEffect, String category, int position) {
        // Handle download finished

        if (dialog.isShowing()) {
            applyingEffect.setText("0%");
            dialog.dismiss();
        }

        if (downloadedFile != null && downloadedFile.exists()) {
            Glide.with(getApplicationContext())
                    .load(downloadedFile.getAbsolutePath())
                    .into(mainImage);

            // frameLoaded1 = 1 makes the two calls below take their reset branch, which sets it
            // back to 0.
            frameLoaded1=1;
            setLayoutParams(category,position);
            setLayoutParams2(category,position);

            // setLayoutParams and setLayoutParams2 have just set MATRIX, so these lines decide the
            // final scale type, CENTER_CROP.
            galleryImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            galleryImage1Touch.matrixInitialized = false;
            galleryImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            galleryImage2Touch.matrixInitialized = false;
        } else {
            // Already on the main thread, so the toast is shown at once.
            runOnUiThread(() -> showPoorConnectionToast());
        }
    }
    /**
     * The result code is not checked: a sticker is added whenever StickerFragment.Sticker holds a
     * bitmap, and the field is cleared so a later result cannot add the same bitmap again.
     */
    private void onStickerResult(ActivityResult result) {
        Bitmap sticker = StickerFragment.Sticker;
        if(sticker != null) {
            getStickerview(sticker);
            StickerFragment.Sticker = null;
        }
    }

    /**
     * Hides both photos behind spinners while the picked image is read, and restores them on every
     * path, including a null Uri when nothing was picked and a failed decode.
     */
    private void onStickerUriPicked(Uri uri) {
        progressBar1.setVisibility(View.VISIBLE);
        progressBar2.setVisibility(View.VISIBLE);
        galleryImage1.setVisibility(View.GONE);
        galleryImage2.setVisibility(View.GONE);

        if (uri != null) {
            mainLayout.post(new Runnable() {
                @Override
                public void run() {
                    // Decoding happens in a runnable posted to mainLayout, which runs on the main
                    // thread. The picked image fills the slot the photo tab recorded in adInterval.
                    try (InputStream inputStream = getContentResolver().openInputStream(uri)) {
                        Bitmap pickedBitmap = BitmapFactory.decodeStream(inputStream);
                        // A decode that returns null changes neither slot; an IOException from
                        // opening the stream is only logged.
                        if (pickedBitmap != null && adInterval == 1) {
                            sourceBitmap2 = resultBitmap2 = pickedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                            galleryImage2.setImageBitmap(pickedBitmap);
                        } else if (pickedBitmap != null) {
                            sourceBitmap1 = resultBitmap1 = pickedBitmap.copy(Bitmap.Config.ARGB_8888, true);
                            galleryImage1.setImageBitmap(pickedBitmap);
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    progressBar1.setVisibility(View.GONE);
                    progressBar2.setVisibility(View.GONE);
                    galleryImage1.setVisibility(View.VISIBLE);
                    galleryImage2.setVisibility(View.VISIBLE);
                }
            });
        } else {
            progressBar1.setVisibility(View.GONE);
            progressBar2.setVisibility(View.GONE);
            galleryImage1.setVisibility(View.VISIBLE);
            galleryImage2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Same spinner handling as onStickerUriPicked, but the picked paths come from the static
     * GalleryView.listgallery2 rather than from result; when that list is null nothing is decoded.
     */
    private void onGalleryResult(ActivityResult result) {
        progressBar1.setVisibility(View.VISIBLE);
        progressBar2.setVisibility(View.VISIBLE);
        galleryImage1.setVisibility(View.GONE);
        galleryImage2.setVisibility(View.GONE);

        if (GalleryView.listgallery2 != null) {
            mainLayout.post(new Runnable() {
                @Override
                public void run() {
                    // The first selected path fills the slot the photo tab recorded in adInterval,
                    // and a second path, if present, fills slot 2. Any further selections are
                    // ignored.
                    Bitmap image1Bitmap = BitmapFactory.decodeFile(String.valueOf(GalleryView.listgallery2.get(0)));
                    if (image1Bitmap != null && adInterval == 1) {
                        galleryImage2.setImageBitmap(image1Bitmap);
                        sourceBitmap2 = resultBitmap2 = image1Bitmap.copy(Bitmap.Config.ARGB_8888,true);
                    } else if (image1Bitmap != null) {
                        galleryImage1.setImageBitmap(image1Bitmap);
                        // The source keeps a mutable ARGB_8888 copy, separate from the bitmap the
                        // view displays; the result copy is what a frame change shows again.
                        sourceBitmap1 = resultBitmap1 = image1Bitmap.copy(Bitmap.Config.ARGB_8888,true);
                    }

                    // A second path always goes to slot 2, so with adInterval 1 both picked images
                    // are decoded into slot 2 and the second one is what remains.
                    if (GalleryView.listgallery2.size() > 1) {
                        Bitmap image2Bitmap = BitmapFactory.decodeFile(String.valueOf(GalleryView.listgallery2.get(1)));
                        if (image2Bitmap != null) {
                            galleryImage2.setImageBitmap(image2Bitmap);
                            sourceBitmap2 = resultBitmap2 = image2Bitmap.copy(Bitmap.Config.ARGB_8888,true);
                        }
                    }

                    progressBar1.setVisibility(View.GONE);
                    progressBar2.setVisibility(View.GONE);
                    galleryImage1.setVisibility(View.VISIBLE);
                    galleryImage2.setVisibility(View.VISIBLE);

                    // Cleared so a later result that brings no new selection only restores the
                    // views.
                    GalleryView.listgallery2 = null;
                }
            });
        } else {
            progressBar1.setVisibility(View.GONE);
            progressBar2.setVisibility(View.GONE);
            galleryImage1.setVisibility(View.VISIBLE);
            galleryImage2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Saturation range is -500 to 500; the seek listener maps a value to (value + 500) / 500, so
     * -500 gives 0 (grayscale), 0 gives 1 (unchanged) and 500 gives 2. color2 here is the g3
     * highlight, because the lambda in onCreate passes the colors swapped.
     */
    private void onSaturationTabClicked(int color1, int color2, View view) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) doneIcon.getLayoutParams();
        params.bottomMargin = 0;
        doneIcon.setLayoutParams(params);

        Drawable originalDrawable = myTouchListener.imageview.getDrawable();

        if (originalDrawable instanceof BitmapDrawable) {
            drawableBitmap = ((BitmapDrawable) originalDrawable).getBitmap();
        }

        Drawable updatedDrawable1 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_brightness_5_24);
        brightnessTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable1, null, null);
        Drawable updatedDrawable2 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.saturation);
        saturationTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable2, null, null);
        Drawable updatedDrawable3 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_contrast_24);
        contrastTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable3, null, null);
        Drawable updatedDrawable4 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_auto_fix_high_24);
        filterTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable4, null, null);

        brightnessTab.setTextColor(color1);
        saturationTab.setTextColor(color2);
        contrastTab.setTextColor(color1);
        filterTab.setTextColor(color1);

        filterRecycler.setVisibility(View.GONE);
        editMode = "saturation";
        seekBarLayout.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.VISIBLE);
        doneIcon.setVisibility(View.VISIBLE);
        seekBar.reset();
        seekBar.setSeekLength(-500, 500, 0, 1.0F);
        seekBar.setValue(0.0F);
    }

    /**
     * Contrast uses a wider range, -1000 to 1000. The listener scales each channel by s = (value +
     * 1000) / 1000 and adds (1 − s) × 127.5, which keeps 127.5 fixed; at 500, s = 1.5 and the
     * offset is −63.75, so a channel of 200 becomes 236.25.
     */
    private void onContrastTabClicked(int color1, int color2, View view) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) doneIcon.getLayoutParams();
        params.bottomMargin = 0;
        doneIcon.setLayoutParams(params);

        Drawable originalDrawable = myTouchListener.imageview.getDrawable();

        if (originalDrawable instanceof BitmapDrawable) {
            drawableBitmap = ((BitmapDrawable) originalDrawable).getBitmap();
        }
        Drawable updatedDrawable1 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_brightness_5_24);
        brightnessTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable1, null, null);
        Drawable updatedDrawable2 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_light_mode_24);
        saturationTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable2, null, null);
        Drawable updatedDrawable3 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.contrast);
        contrastTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable3, null, null);
        Drawable updatedDrawable4 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_auto_fix_high_24);
        filterTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable4, null, null);

        brightnessTab.setTextColor(color1);
        saturationTab.setTextColor(color1);
        contrastTab.setTextColor(color2);
        filterTab.setTextColor(color1);

        filterRecycler.setVisibility(View.GONE);
        editMode = "contrast";
        seekBarLayout.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.VISIBLE);
        doneIcon.setVisibility(View.VISIBLE);
        seekBar.reset();
        seekBar.setSeekLength(-1000, 1000, 0, 1.0F);
        seekBar.setValue(0.0F);
    }

    /**
     * Toggles the filter list. Opening it captures the selected view's current bitmap in
     * filterSourceBitmap, hides the seek bar inside seekBarLayout and builds a new adapter;
     * closing it hides the list and the done icon and drops the captured bitmap.
     */
    private void onFilterTabClicked(int color1, int color2, View view) {
        Drawable updatedDrawable1 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_brightness_5_24);
        brightnessTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable1, null, null);
        Drawable updatedDrawable2 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_light_mode_24);
        saturationTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable2, null, null);
        Drawable updatedDrawable3 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_contrast_24);
        contrastTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable3, null, null);
        Drawable updatedDrawable4 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter);
        filterTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable4, null, null);

        brightnessTab.setTextColor(color1);
        saturationTab.setTextColor(color1);
        contrastTab.setTextColor(color1);
        filterTab.setTextColor(color2);

        if (filterRecycler.isShown()) {
            filterRecycler.setVisibility(View.GONE);
            doneIcon.setVisibility(View.GONE);
            filterSourceBitmap = null;
        } else {
            Drawable originalDrawable = myTouchListener.imageview.getDrawable();
            if (originalDrawable instanceof BitmapDrawable) {
                filterSourceBitmap = ((BitmapDrawable) originalDrawable).getBitmap();
            }
            doneIcon.setVisibility(View.VISIBLE);
            seekBarLayout.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.GONE);
            filterRecycler.setVisibility(View.VISIBLE);
            filterRecyclerAdd();
        }
    }

    /**
     * The null check covers a call before stickerView has been found; otherwise the view is
     * unlocked and then disabled.
     */
    public void disableSticker() {
        if ( stickerView != null) {
            stickerView.setLocked(false);
            stickerView.disable();
        }


    }
    /**
     * The banner exists only when onCreate created it, hence the null check; the container is
     * emptied after the banner is destroyed.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (bannerAdView != null) {
            bannerAdView.destroy();
            bannerAdView = null;
            adContainer.removeAllViews();
        }

    }

    /**
     * A grant goes straight to saving. After a denial the settings dialog is offered only when the
     * check for this Android version returns false; below Android 13, a false rationale after a
     * denial usually means the system prompt will not appear again, leaving app settings as the
     * way to grant it.
     */
    private void onPermissionResult(Boolean isGranted) {
        if (isGranted) {
            passActivity();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (!androidx.webkit.internal.a_2.u(DualFrameActivity.this)) {
                    sendToSettingDialog();
                }
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) activityRef.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    sendToSettingDialog();
                }
            }

        }
    }

    /**
     * Checks the permission this Android version needs before saving: READ_MEDIA_IMAGES on Android
     * 13 and later, WRITE_EXTERNAL_STORAGE before. If held, the poster is saved at once; otherwise
     * either a dialog explains the need and asks on Yes, or the system request is launched
     * directly. Choosing No just closes the dialog and nothing is saved.
     */
    public void permissionsForImages() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            String permission = Manifest.permission.READ_MEDIA_IMAGES;
            if (ContextCompat.checkSelfPermission((Context) activityRef.get(), permission) == PackageManager.PERMISSION_GRANTED) {
                passActivity();
            } else {
                if (androidx.webkit.internal.a_2.u(DualFrameActivity.this)) {
                    new AlertDialog.Builder((Context) activityRef.get())
                            .setTitle("Permission")
                            .setMessage("Permission is Required to Access Photos")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
                                }
                            }).setNegativeButton("No", (dialog, which) -> dialog.dismiss()).show();
                } else {
                    permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
                }
            }
        } else {
            String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
            if (ContextCompat.checkSelfPermission((Context) activityRef.get(), permission) == PackageManager.PERMISSION_GRANTED) {
                passActivity();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) activityRef.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    new AlertDialog.Builder((Context) activityRef.get())
                            .setTitle("Permission")
                            .setMessage("Permission is Required to Access Photos")
                            .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                }
                            }).setNegativeButton("No", (dialog, which) -> dialog.dismiss()).show();
                } else {
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        }
    }

    /**
     * Offers a way to app settings after a denial; Cancel closes the dialog without saving.
     */
    public void sendToSettingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder((Context) activityRef.get());
        builder.setTitle("Need Storage Permission");
        builder.setMessage("This app needs storage permission.\nGrant Storage Permission in Settings");
        builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                openAppSettings(dialog, which);
            }
        }).setNegativeButton("Cancel", (dialog, which) -> dialog.cancel()).show();
    }

    /**
     * Opens this app's details page in system settings, identified by a package: Uri built from
     * getPackageName.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    public void passActivity() {
        // Writing the poster happens off the main thread. The handler brings the rendering and the
        // share step to the main thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        executor.execute(() -> savePosterToGallery(handler));
        // shutdown lets the queued save finish and then ends the thread.
        executor.shutdown();

    }

    /**
     * Wraps the bitmap in a DrawableSticker with hint and tag "sticker" and adds it after
     * unlocking the view.
     */
    public void getStickerview(Bitmap bitmap) {
        stickerView.setLocked(false);
        DrawableSticker drawableSticker = new DrawableSticker(bitmap);
        drawableSticker.setHint("sticker");
        stickerView.addSticker(drawableSticker, "sticker");
    }

    /**
     * Builds a fresh adapter each time the filter tab opens, with this activity as listener so a
     * tap reaches changeFiler. Normal comes first, so choosing it renders the source through the
     * unfiltered type.
     */
    public void filterRecyclerAdd() {
        filterRecycler.setHasFixedSize(true);
        FilterAdapter adapter = new FilterAdapter(DualFrameActivity.this);
        adapter.setOnItemFilterClickedListener(DualFrameActivity.this);

        filterRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        filterRecycler.setAdapter(adapter);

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

    /**
     * Builds the text bottom sheet and wires its tabs: typing, then fonts, then colors, outline
     * and shadow, each previewed on editText before applyTextSticker turns it into a sticker. Each
     * opening resets the typeface to fontAssets[0] and the shadow offsets to 0.
     */
    private void showEditTextDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View sheetView = LayoutInflater.from(this).inflate(R.layout.dialog_fragment, null);
        sheetView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setContentView(sheetView);
        dialog.setOnShowListener(DualFrameActivity::expandBottomSheet);
        try {
            // The dialog's own behavior is only reachable through reflection
            Field behaviorField = BottomSheetDialog.class.getDeclaredField("behavior");
            behaviorField.setAccessible(true);
            final BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorField.get(dialog);
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // A drag is turned back into the expanded state, so the sheet can't be pulled
                    // down; if the field can't be read, the sheet stays draggable and the error is
                    // only logged.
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
        LinearLayout editTextLayout = dialog.findViewById(R.id.edittext_layout);
        LinearLayout selectionTabs = dialog.findViewById(R.id.selection_tabs);
        FrameLayout stylePreviewLayout = dialog.findViewById(R.id.styles_preview_layout);
        LinearLayout styleLayout = dialog.findViewById(R.id.style_layout);
        LinearLayout styleTabs = dialog.findViewById(R.id.style_tabs);
        editText = dialog.findViewById(R.id.edittext);
        styleTab = dialog.findViewById(R.id.style_text);
        fontTab = dialog.findViewById(R.id.font_text);
        TextView keyboardTab = dialog.findViewById(R.id.keyboard_text);
        View closeButton = dialog.findViewById(R.id.close_edittext);
        FrameLayout selectEditText = dialog.findViewById(R.id.select_edittext);
        RecyclerView styleRecycler = dialog.findViewById(R.id.style_recyclerview);
        RecyclerView colorRecycler = dialog.findViewById(R.id.color_recyclerview);
        ColorSeekBar borderColor = dialog.findViewById(R.id.border_color);
        SeekBar borderWidth = dialog.findViewById(R.id.border_width);
        ColorSeekBar shadowColor = dialog.findViewById(R.id.shadow_color);
        TwoLineSeekBar xAxis = dialog.findViewById(R.id.x_axis);
        TwoLineSeekBar yAxis = dialog.findViewById(R.id.y_axis);
        // Starts from the first font and records it as currentTypeface.
        Typeface typeface = currentTypeface = Typeface.createFromAsset(getAssets(), fontAssets[0]);
        editText.setTypeface(typeface);
        xAxis.reset();
        // Shadow offsets run from -15 to 15 with 0 meaning no offset; every shadow call here uses
        // radius 2.
        xAxis.setSeekLength(-15, 15, 0, 1.0F);
        xAxis.setValue(0.0F);
        yAxis.reset();
        yAxis.setSeekLength(-15, 15, 0, 1.0F);
        yAxis.setValue(0.0F);
        // Outline width is a progress from 0 to 10, passed to OutlineSpan and to the sticker's
        // stroke width.
        borderWidth.setMax(10);
        // g3 marks the active dialog tab and white the others; the keyboard and style lambdas pass
        // them swapped, so in those methods the parameter color2 is the highlight.
        int color1 = ResourcesCompat.getColor(getResources(), R.color.g3, null);
        int color2 = ResourcesCompat.getColor(getResources(), R.color.white, null);
        editText.setOnEditorActionListener((textView, actionId, event) -> onEditorDone(selectionTabs, stylePreviewLayout, styleRecycler, styleLayout, keyboardTab, color1, color2, textView, actionId, event));
        keyboardTab.setOnClickListener(v -> showKeyboardTab(keyboardTab, color2, color1, stylePreviewLayout, styleRecycler, styleLayout, v));
        closeButton.setOnClickListener(v -> cancelTextEdit(dialog, editTextLayout, stylePreviewLayout, v));
        selectEditText.setOnClickListener(v -> applyTextSticker(dialog, editTextLayout, stylePreviewLayout, borderColor, borderWidth, xAxis, yAxis, shadowColor, v));
        styleTab.setOnClickListener(v -> onTextSettingsApplied(stylePreviewLayout, styleRecycler, styleLayout, keyboardTab, color2, color1, borderColor, borderWidth, colorRecycler, v));
        // Each shadow control rebuilds the whole shadow from the current values of all three, so
        // changing one keeps the other two.
        shadowColor.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int color) {
                editText.setShadowLayer(2.0F, xAxis.getValue(), yAxis.getValue(), shadowColor.getColor());
            }
        });
        xAxis.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(float value, float step) {
                editText.setShadowLayer(2.0F, xAxis.getValue(), yAxis.getValue(), shadowColor.getColor());
            }

            @Override
            public void onSeekStopped(float value, float step) {
            }
        });
        yAxis.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(float value, float step) {
                editText.setShadowLayer(2.0F, xAxis.getValue(), yAxis.getValue(), shadowColor.getColor());
            }

            @Override
            public void onSeekStopped(float value, float step) {
            }
        });
        borderColor.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int color) {
                // Choosing a border color while the width is 0 first sets the width to 2, so the
                // outline appears at once.
                if (borderWidth.getProgress() == 0) {
                    borderWidth.setProgress(2);
                }
                applyTextStroke(color, textColor, borderWidth.getProgress());
            }
        });
        borderWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                // Moving the width slider applies an outline with the border bar's current color
                // and sets isOutlineApplied, even before any border color is picked.
                applyTextStroke(borderColor.getColor(), textColor, borderWidth.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {}

            @Override
            public void onStopTrackingTouch(SeekBar bar) {}
        });
        fontTab.setOnClickListener(v -> showStyleTabDelayed(stylePreviewLayout, styleRecycler, styleLayout, keyboardTab, color1, color2, v));
        // Text is cut to 13 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(13)};
        editText.setFilters(filters);
        editText.setTypeface(currentTypeface);
        editText.setOnClickListener(v -> stylePreviewLayout.setVisibility(View.GONE));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                Objects.toString(sequence);
                // Any change to the text shows the apply button.
                selectEditText.setVisibility(View.VISIBLE);
            }
        });
        showKeyboard(editText);
        dialog.getWindow().setSoftInputMode(16);
        // Clears the sheet container's own background so only the inflated layout's background
        // shows.
        dialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Set as the show listener so the sheet opens fully expanded; a missing sheet view is ignored.
     */
    public static void expandBottomSheet(DialogInterface dialogInterface) {
        FrameLayout bottomSheet = ((BottomSheetDialog) dialogInterface)
                .findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    public boolean onEditorDone(LinearLayout selectionTabs, FrameLayout stylePreviewLayout, RecyclerView styleRecycler, LinearLayout styleLayout, TextView keyboardTab, int color1, int color2, TextView textView, int actionId, KeyEvent event) {
        // Because the condition short-circuits, event is read only when some other action
        // arrives.
        if (actionId != EditorInfo.IME_ACTION_DONE && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            System.out.println("AssetDelegate this for done key not clicked");
            return false;
        }
        // When ScreenHelpers.isEmpty is false, the keyboard is hidden and the fonts panel appears
        // 50 ms later, and true consumes the action; empty text shows a toast and returns false.
        if (!androidx.activity.result.ScreenHelpers.isEmpty(editText)) {
            hideKeyboard(editText);
            new Handler().postDelayed(() -> showFontsPanel(selectionTabs, stylePreviewLayout, styleRecycler, styleLayout, keyboardTab, color1, color2), 50L);
            return true;
        }
        Toast.makeText(getApplicationContext(), "Please enter your name", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Reopens the keyboard and hides the style area; color2 here is the g3 highlight applied to
     * the keyboard tab.
     */
    private void showKeyboardTab(TextView keyboardTab,int color1,int color2,FrameLayout stylePreviewLayout,RecyclerView styleRecycler,LinearLayout styleLayout,View view) {
        showKeyboard(editText);

        Drawable updatedDrawable1 = ContextCompat.getDrawable(DualFrameActivity.this, R.drawable.font_icon);
        fontTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable1, null, null);
        Drawable updatedDrawable2 = ContextCompat.getDrawable(DualFrameActivity.this, R.drawable.color);
        styleTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable2, null, null);
        Drawable updatedDrawable3 = ContextCompat.getDrawable(DualFrameActivity.this, R.drawable.keyboard);
        keyboardTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable3, null, null);

        fontTab.setTextColor(color1);
        styleTab.setTextColor(color1);
        keyboardTab.setTextColor(color2);

        stylePreviewLayout.setVisibility(View.GONE);
        styleRecycler.setVisibility(View.GONE);
        styleLayout.setVisibility(View.GONE);


    }
    /**
     * Hides the keyboard, then shows the font tab 50 ms later through a handler on this thread's
     * looper.
     */
    private void showStyleTabDelayed(FrameLayout stylePreviewLayout, RecyclerView styleRecycler, LinearLayout styleLayout, TextView keyboardTab, int color1, int color2, View view) {
        hideKeyboard(editText);
        new Handler().postDelayed(() -> showFontTab(stylePreviewLayout, styleRecycler, styleLayout, keyboardTab, color1, color2), 50L);
    }
    /**
     * Discards the text: closes the sheet, clears the field and the outline flag, and returns its
     * typeface, color and shadow to defaults; textColor keeps its last value.
     */
    public void cancelTextEdit(BottomSheetDialog dialog, LinearLayout editTextLayout,FrameLayout stylePreviewLayout, View selectEditText) {
        hideKeyboard(editText);
        dialog.dismiss();
        editText.setText("");
        isOutlineApplied = false;
        editTextLayout.setVisibility(View.GONE);
        stylePreviewLayout.setVisibility(View.GONE);
        fontTab.setBackground(null);
        styleTab.setBackground(null);

        editText.setTypeface(null);
        editText.setTextColor(Color.WHITE);
        editText.setShadowLayer(0f, 0f, 0f, 0);


    }
    /**
     * Opened by the Done action. Unlike showFontTab, a font tap here sets only the field's
     * typeface and leaves currentTypeface unchanged; the sticker takes the field's typeface, so it
     * follows a choice made in either panel.
     */
    public void showFontsPanel(LinearLayout selectionTabs, FrameLayout stylePreviewLayout, RecyclerView styleRecycler, LinearLayout styleLayout, TextView keyboardTab, int color1, int color2) {
        selectionTabs.setVisibility(View.VISIBLE);
        stylePreviewLayout.setVisibility(View.VISIBLE);
        styleRecycler.setVisibility(View.VISIBLE);
        styleLayout.setVisibility(View.GONE);

        Drawable updatedDrawable1 = ContextCompat.getDrawable(DualFrameActivity.this, R.drawable.font_icon2);
        fontTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable1, null, null);
        Drawable updatedDrawable2 = ContextCompat.getDrawable(DualFrameActivity.this, R.drawable.color);
        styleTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable2, null, null);
        Drawable updatedDrawable3 = ContextCompat.getDrawable(DualFrameActivity.this, R.drawable.ic_baseline_keyboard_24);
        keyboardTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable3, null, null);

        fontTab.setTextColor(color1);
        styleTab.setTextColor(color2);
        keyboardTab.setTextColor(color2);

        Application application = getApplication();
        // Four rows scrolling sideways.
        GridLayoutManager fontLayoutManager = new GridLayoutManager(application, 4, LinearLayoutManager.HORIZONTAL, false);
        FontItemClickListner listener = new FontItemClickListner() {
            @Override
            public void onFontItemClick(int position) {
                Typeface typeface = Typeface.createFromAsset(getAssets(), fontAssets[position]);
                editText.setTypeface(typeface);
            }
        };
        FontAdapter fontAdapter = new FontAdapter(fontAssets, DualFrameActivity.this, listener);
        styleRecycler.setAdapter(fontAdapter);
        styleRecycler.setLayoutManager(fontLayoutManager);
        styleRecycler.setHasFixedSize(true);
    }
    /**
     * Font tab: shows the font grid, hides the color and outline panel, and records each tapped
     * font in currentTypeface as well as on the field.
     */
    public void showFontTab(FrameLayout stylePreviewLayout, RecyclerView styleRecycler, LinearLayout styleLayout, TextView keyboardTab, int color1, int color2) {
        stylePreviewLayout.setVisibility(View.VISIBLE);
        styleRecycler.setVisibility(View.VISIBLE);
        styleLayout.setVisibility(View.GONE);

        Drawable updatedDrawable1 = ContextCompat.getDrawable(DualFrameActivity.this, R.drawable.font_icon2);
        fontTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable1, null, null);
        Drawable updatedDrawable2 = ContextCompat.getDrawable(DualFrameActivity.this, R.drawable.color);
        styleTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable2, null, null);
        Drawable updatedDrawable3 = ContextCompat.getDrawable(DualFrameActivity.this, R.drawable.ic_baseline_keyboard_24);
        keyboardTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable3, null, null);

        fontTab.setTextColor(color1);
        styleTab.setTextColor(color2);
        keyboardTab.setTextColor(color2);

        Application application = getApplication();
        GridLayoutManager fontLayoutManager = new GridLayoutManager(application, 4, LinearLayoutManager.HORIZONTAL, false);
        FontItemClickListner listener = new FontItemClickListner() {
            @Override
            public void onFontItemClick(int position) {
                currentTypeface = Typeface.createFromAsset(getAssets(), fontAssets[position]);
                editText.setTypeface(currentTypeface);
            }
        };
        FontAdapter fontAdapter = new FontAdapter(fontAssets, DualFrameActivity.this, listener);
        styleRecycler.setAdapter(fontAdapter);
        styleRecycler.setLayoutManager(fontLayoutManager);
        styleRecycler.setHasFixedSize(true);
        styleRecycler.setItemAnimator(null);
    }
    /**
     * Color tab: shows the color row with the outline and shadow controls in place of the font
     * grid. A color tap stores the color in textColor and either rebuilds the outline span with it
     * as fill or sets it on the field directly when no outline is applied.
     */
    public void showColorTab(FrameLayout stylePreviewLayout, RecyclerView styleRecycler, LinearLayout styleLayout, TextView keyboardTab, int color1, int color2,
                              ColorSeekBar borderColor,SeekBar borderWidth,RecyclerView colorRecycler) {
        stylePreviewLayout.setVisibility(View.VISIBLE);
        styleRecycler.setVisibility(View.GONE);
        styleLayout.setVisibility(View.VISIBLE);

        Drawable updatedDrawable1 = ContextCompat.getDrawable(DualFrameActivity.this, R.drawable.font_icon);
        fontTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable1, null, null);
        Drawable updatedDrawable2 = ContextCompat.getDrawable(DualFrameActivity.this, R.drawable.color2);
        styleTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable2, null, null);
        Drawable updatedDrawable3 = ContextCompat.getDrawable(DualFrameActivity.this, R.drawable.ic_baseline_keyboard_24);
        keyboardTab.setCompoundDrawablesWithIntrinsicBounds(null, updatedDrawable3, null, null);

        fontTab.setTextColor(color1);
        styleTab.setTextColor(color2);
        keyboardTab.setTextColor(color1);

        // Span count 1 with horizontal orientation gives a single scrolling row.
        GridLayoutManager fontLayoutManager = new GridLayoutManager(getApplication(), 1, LinearLayoutManager.HORIZONTAL, false);
        ShaderItemClickListener listener = new ShaderItemClickListener() {
            @Override
            public void onShadeItemClick(int position) {
                int parsedColor = Color.parseColor(colorHexes[position]);
                textColor = parsedColor;

                if (isOutlineApplied) {
                    applyTextStroke(borderColor.getColor(), parsedColor, borderWidth.getProgress());
                } else {
                    editText.setTextColor(parsedColor);
                }
            }
        };

        ShaderAdapter adapter = new ShaderAdapter(colorHexes, DualFrameActivity.this, listener);
        colorRecycler.setLayoutManager(fontLayoutManager);
        colorRecycler.setAdapter(adapter);
        if (styleRecycler.isShown()) {
            styleRecycler.setVisibility(View.GONE);
            styleLayout.setVisibility(View.GONE);
        }




    }



    /**
     * Hides the keyboard and opens the color tab 50 ms later.
     */
    public void onTextSettingsApplied(FrameLayout stylePreviewLayout,RecyclerView styleRecycler,LinearLayout styleLayout,TextView keyboardTab,int color1,int color2,ColorSeekBar borderColor,SeekBar borderWidth,RecyclerView colorRecycler,View v) {
        hideKeyboard(editText);
        new Handler().postDelayed(() -> showColorTab(stylePreviewLayout, styleRecycler, styleLayout, keyboardTab, color1, color2, borderColor, borderWidth, colorRecycler), 50L);

    }
    /**
     * Positions slot 2 inside the frame: margins from points2 at position are scaled from the
     * 480-unit width, e.g. a layout 1080 wide and a left of 60 give 1080 × 60 / 480 = 135 pixels,
     * with integer division dropping any fraction. The same params go to relativeLayout2 and its
     * overlay relativeLayout4, so the selection mark lines up with the photo. Only the "dual"
     * category is handled; any exception, such as a position past the end of points2, is caught
     * and logged.
     */
    public void setLayoutParams2(String category, int position) {
        try {
            ViewGroup.MarginLayoutParams params;
            DisplayMetrics metrics;
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);
            if (category.equals("dual")) {
                try {
                    params.setMargins(((mainLayout.getWidth() * ((Point) points2.get(position)).getLeft().intValue()) / 480), ((mainLayout.getWidth() * ((Point) points2.get(position)).getTop().intValue()) / 480), ((mainLayout.getWidth() * ((Point) points2.get(position)).getRight().intValue()) / 480), ((mainLayout.getWidth() * ((Point) points2.get(position)).getBottom().intValue()) / 480));
                    relativeLayout2.setLayoutParams(params);
                    relativeLayout4.setLayoutParams(params);

                    progressBar1.setVisibility(View.GONE);
                    progressBar2.setVisibility(View.GONE);
                    galleryImage1.setVisibility(View.VISIBLE);
                    galleryImage2.setVisibility(View.VISIBLE);
                    // When a frame has just loaded, both frameLoaded flags are also cleared here.
                    if (frameLoaded1==1 || frameLoaded2==1){
                        galleryImage1.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage1Touch.matrixInitialized = false;
                        galleryImage2.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage2Touch.matrixInitialized = false;
                        frameLoaded1=0;
                        frameLoaded2=0;
                    }
                    galleryImage1.setScaleType(ImageView.ScaleType.MATRIX);
                    galleryImage1Touch.matrixInitialized = false;
                    galleryImage2.setScaleType(ImageView.ScaleType.MATRIX);
                    galleryImage2Touch.matrixInitialized = false;
                    Glide.with(getApplicationContext()).load(resultBitmap2).into(galleryImage2);

                } catch (Exception e){
                    e.printStackTrace();
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Does for slot 1 what setLayoutParams2 does for slot 2, using points1, relativeLayout1 with
     * its overlay relativeLayout3, and loading resultBitmap1 into galleryImage1.
     */
    public void setLayoutParams(String category, int position) {
        try {
            ViewGroup.MarginLayoutParams params;
            DisplayMetrics metrics;
            params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            metrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(metrics);

            if (category.equals("dual")) {
                try {
                    params.setMargins(((mainLayout.getWidth() * ((Point) points1.get(position)).getLeft().intValue()) / 480), ((mainLayout.getWidth() * ((Point) points1.get(position)).getTop().intValue()) / 480), ((mainLayout.getWidth() * ((Point) points1.get(position)).getRight().intValue()) / 480), ((mainLayout.getWidth() * ((Point) points1.get(position)).getBottom().intValue()) / 480));
                    relativeLayout1.setLayoutParams(params);
                    relativeLayout3.setLayoutParams(params);
                    progressBar1.setVisibility(View.GONE);
                    progressBar2.setVisibility(View.GONE);
                    galleryImage1.setVisibility(View.VISIBLE);
                    galleryImage2.setVisibility(View.VISIBLE);
                    if (frameLoaded1==1 || frameLoaded2==1){
                        galleryImage1.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage1Touch.matrixInitialized = false;
                        galleryImage2.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage2Touch.matrixInitialized = false;
                        frameLoaded1=0;
                        frameLoaded2=0;
                    }
                    galleryImage1.setScaleType(ImageView.ScaleType.MATRIX);
                    galleryImage1Touch.matrixInitialized = false;
                    galleryImage2.setScaleType(ImageView.ScaleType.MATRIX);
                    galleryImage2Touch.matrixInitialized = false;

                    Glide.with(getApplicationContext()).load(resultBitmap1).into(galleryImage1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Completion callback of the media scan; logs the saved path and the content Uri the scanner
     * assigned.
     */
    public static void logScanResult(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    /**
     * Focus comes first because the input method is shown for the focused view; the font and style
     * tab backgrounds are cleared too.
     */
    private void showKeyboard(EditText editText1) {
        editText1.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText1,InputMethodManager.SHOW_IMPLICIT);
        System.out.println("AssetDelegate  keyboard is open");
        fontTab.setBackground(null);
        styleTab.setBackground(null);

    }
    private void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the window that holds the field.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        System.out.println("AssetDelegate  keyboard is closed");
    }
    /**
     * Each seek change builds a new ColorMatrix from editMode and sets it as the selected view's
     * color filter, replacing the previous one, so adjustments don't combine: brightness at 250
     * followed by contrast at 100 leaves only the contrast matrix. Nothing happens until a photo
     * has been touched. Bitmap pixels stay as they are; the filter reaches the saved poster
     * because the save draws the views.
     */
    private void setupSeekListener() {
        seekBar.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(float value, float step) {
                if (myTouchListener.imageview == null) {
                    return;
                }
                ColorMatrix colorMatrix = new ColorMatrix();
                if ("saturation".equals(editMode)) {
                    colorMatrix.setSaturation((value + 500F) / 500F);
                } else if ("contrast".equals(editMode)) {
                    float scale = (value + 1000F) / 1000F;
                    float translate = (1F - scale) * 127.5F;
                    colorMatrix.set(new float[]{scale, 0, 0, 0, translate, 0, scale, 0, 0, translate, 0, 0, scale, 0, translate, 0, 0, 0, 1, 0});
                } else if ("brightness".equals(editMode)) {
                    float translate = value * 255F / 500F;
                    colorMatrix.set(new float[]{1, 0, 0, 0, translate, 0, 1, 0, 0, translate, 0, 0, 1, 0, translate, 0, 0, 0, 1, 0});
                }
                myTouchListener.imageview.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
            }

            @Override
            public void onSeekStopped(float value, float step) {

            }
        });


    }
    /**
     * FilterAdapter callback for a tapped filter thumbnail.
     */
    @Override
    public void onItemFilterClicked(FilterModel filterModel) {
        changeFiler(filterModel.getType());
    }
    /**
     * Runs on the save executor's thread. The poster goes to the public Pictures/LoveFrames folder
     * as a JPEG at quality 100; if rendering or writing fails it returns after logging, and no
     * share screen opens.
     */
    private void savePosterToGallery(Handler handler) {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),"LoveFrames");
        if (!file.exists()) {
            boolean res=file.mkdirs();
            Log.d("Directory", "Directory created: " + res);
        }
        // Stickers are disabled before mainLayout is drawn into the poster bitmap. Both steps run
        // on the main thread, and this thread waits for the rendered bitmap.
        FutureTask<Bitmap> renderTask = new FutureTask<>(() -> {
            disableSticker();
            // The bitmap matches mainLayout's laid-out size in pixels.
            Bitmap bitmap = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable backgroundDrawable = mainLayout.getBackground();
            // JPEG stores no transparency, so a layout without a background is filled white first.
            if (backgroundDrawable != null) {
                backgroundDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            // Draw the child views onto the Bitmap
            mainLayout.draw(canvas);
            return bitmap;
        });
        // get blocks this worker until the main thread has drawn the layout; an exception there
        // ends the save.
        handler.post(renderTask);
        Bitmap bitmap;
        try {
            bitmap = renderTask.get();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The name carries the save time in milliseconds, so a new poster never takes an earlier
        // one's name.
        String name = "Poster" + System.currentTimeMillis() + "_1.jpg";
        File file2 = new File(file, name);
        if (file2.exists()) {
            boolean deleted = file2.delete();
            System.out.println(deleted);
        }
        try (FileOutputStream out = new FileOutputStream(file2)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Scanning adds the file to the media store so gallery apps list it; the save goes on
        // without waiting for the scan.
        MediaScannerConnection.scanFile(DualFrameActivity.this, new String[]{file2.toString()}, null, (path, uri) -> logScanResult(path, uri));

        // Back on the main thread, the interstitial is shown and the share screen opens from its
        // callback.
        handler.post(() -> showInterstitialThenShare(file2));

    }
    /**
     * The saved file's absolute path travels in the "uri" extra.
     */
    public void openShareActivity(File file) {
        Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
        intent.putExtra("uri",file.getAbsolutePath());
        startActivity(intent);
    }

    private void showInterstitialThenShare(File file) {
        adsUtils.displayInterstitial(() -> openShareActivity(file));

    }

    /**
     * Turns the typed text into a TextSticker with the dialog's current stroke, shadow and fill
     * color and the field's typeface, then adds it under tag "data". Stroke color and width are
     * taken even when no outline was applied, so a width of 0 gives none. Empty text keeps the
     * dialog open and shows a toast.
     */
    public void applyTextSticker(BottomSheetDialog dialog, LinearLayout editTextLayout, FrameLayout stylePreviewLayout
            , ColorSeekBar borderColor, SeekBar borderWidth, TwoLineSeekBar stickerOffsetX, TwoLineSeekBar stickerOffsetY, ColorSeekBar shadowColor, View selectEditText) {
        if (!androidx.activity.result.ScreenHelpers.isEmpty(editText)) {
            hideKeyboard(editText);
            dialog.dismiss();
            editTextLayout.setVisibility(View.GONE);
            stylePreviewLayout.setVisibility(View.GONE);

            TextSticker sticker2 = new TextSticker(this);

            sticker2.setText(editText.getText().toString());

            sticker2.setStrokeColor(borderColor.getColor());
            sticker2.setStrokeWidth(borderWidth.getProgress());

            sticker2.setShadowLayer(2.0f, stickerOffsetX.getValue(), stickerOffsetY.getValue(), shadowColor.getColor());
            sticker2.setTextColor(textColor);
            sticker2.setTypeface(editText.getTypeface());

            stickerView.setConstrained(true);
            // The field's alpha is set on the whole sticker view, not only on this sticker.
            stickerView.setAlpha(editText.getAlpha());
            // The text is sized before the sticker is added.
            sticker2.resizeText();
            stickerView.addSticker(sticker2, "data");


            stickerView.setLocked(false);

        } else {
            Toast.makeText(getApplicationContext(),"Enter text and apply styles", Toast.LENGTH_SHORT).show();
        }
    }
}
