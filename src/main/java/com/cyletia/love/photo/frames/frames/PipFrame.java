/*
 * Runs a one-photo frame editor. It reads cutout margins (JSON under "points"), frame lists and a
 * start position from the launching intent, then lets the user pick a photo, fit it into the
 * cutout, filter or adjust it, and add drawable and text stickers. The finished layout is written
 * as a JPEG to public Pictures and then shared. Bitmaps move through shared fields: opening a tool
 * copies the gallery view's bitmap into filterSourceBitmap or originalBitmap, filter output goes
 * to filteredBitmap, and setLayoutParams loads filteredBitmap into the gallery view. Picked
 * stickers and gallery picks arrive through static fields of other classes, which the result
 * handlers read and then clear. Saving has the main thread draw the layout while the saving thread
 * waits for the bitmap and writes the file.
 */
package com.cyletia.love.photo.frames.frames;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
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
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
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

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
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
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.divyanshu.colorseekbar.ColorSeekBar;
import com.cyletia.love.photo.frames.MyApplication;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.ShareActivity;
import com.cyletia.love.photo.frames.StickerActivity;
import com.cyletia.love.photo.frames.StickerFragment;
import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;
import com.cyletia.love.photo.frames.editor.EditorActionListener;
import com.cyletia.love.photo.frames.editor.EditorDeferredRunnable;
import com.cyletia.love.photo.frames.editor.EditorDialogShowListener;
import com.cyletia.love.photo.frames.editor.EditorOptionClickListener;
import com.cyletia.love.photo.frames.editor.EditorPostRunnable;
import com.cyletia.love.photo.frames.editor.EditorScanCompletedListener;
import com.cyletia.love.photo.frames.editor.EditorStartRunnable;
import com.cyletia.love.photo.frames.editor.EditorViewClickListener;
import com.cyletia.love.photo.frames.editor.SheetClickListener;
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
import com.evbenex.fillter.FilterAdapter;
import com.evbenex.fillter.FilterModel;
import com.evbenex.fillter.library.filter.FilterManager;
import com.evbenex.fillter.library.image.ImageEglSurface;
import com.evbenex.fillter.library.image.ImageRenderer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class PipFrame extends AppCompatActivity implements FilterAdapter.OnItemFilterClickedListener {
    /**
     * Typeface chosen in the text dialog. It is reset to fontPaths[0] each time the dialog opens
     * and replaced by a click in showFontTab. A click in showFontSelection changes only the edit
     * text's typeface and leaves this field as it was.
     */
    public Typeface currentTypeface;
    /**
     * Set to true by saveWithAd just before the save interstitial is shown.
     */
    public boolean ifPhoto;
    public ImageRenderer imageRenderer;
    public RecyclerView singleFramesRecycler;
    public RecyclerView filterRecycler;
    public LinearLayout singleFramesLayout;
    public LinearLayout editLayout;
    public LinearLayout seekBarLayout;
    public LinearLayout bottomLayout;
    public FrameLayout doneLayout;
    public FrameLayout cancelLayout;
    /**
     * Raw list from the "values" intent extra. It is null when the launching intent has no such
     * extra.
     */
    public ArrayList valueList;
    public Animation rotationAnimation;
    public TextView brightnessText;
    public TextView saturationText;
    public TextView contrastText;
    public TextView filterText;
    /**
     * Set back to 0 at the start of every downloadAndUnzipFile call, before the download thread
     * starts.
     */
    public long downloadProgressTime;
    /**
     * currentPosition and savedPosition both begin equal to the "pos" extra, which defaults to 0.
     */
    public int currentPosition;
    public int savedPosition;
    public ImageView doneButton;
    public TwoLineSeekBar adjustSeekBar;
    /**
     * Holds "saturation" or "contrast", written by the matching show*Controls method, so later
     * seek-bar handling can tell which adjustment is active.
     */
    public String adjustMode;
    /**
     * Bitmap shown in galleryImage when saturation or contrast controls open. It is only replaced
     * when the view holds a BitmapDrawable; otherwise the previous value stays.
     */
    public Bitmap originalBitmap;
    /**
     * Unfiltered input for every filter pick. It is captured when the filter list opens and set to
     * null when the list closes. changeFiler always renders from this field and not from the last
     * result, so picking Filter3 after Filter1 does not stack the two.
     */
    public Bitmap filterSourceBitmap;
    public ProgressBar progressBar;
    public TextView fontText;
    public TextView styleText;
    /**
     * Touch listener of the gallery image, reached from outside through the static getter and
     * setter. It must be assigned before setLayoutParams runs its "pip" branch, because that
     * branch writes its matrixInitialized flag. If it is unset, the inner catch only logs the
     * failure and the photo is not loaded.
     */
    private myTouchListener galleryImage1Touch;
    /**
     * Point objects parsed from the "points" JSON. setLayoutParams indexes them by frame position.
     * The field is null when the extra is missing, because Gson returns null for a null string.
     */
    public List points;
    /**
     * Output of the last filter render. setLayoutParams hands it to Glide for galleryImage, so it
     * must hold the bitmap to show before that call.
     */
    public Bitmap filteredBitmap;
    /**
     * Flag read in setLayoutParams: a value of 1 resets the gallery matrix state and is then
     * cleared to 0.
     */
    public int pendingScaleReset;
    public ImageView maskImage;
    /**
     * Mask input that createMask blurs; it must be set before createMask is called.
     */
    public Bitmap maskSourceBitmap;
    public ImageView frameImage;
    public ImageView galleryImage;
    public TextView photoButton;
    public FrameLayout adContainer;
    public TextView textButton;
    public AdView adView;
    public TextView stickerButton;
    public TextView saveButton;
    public TextView framesButton;
    public TextView editButton;
    public int startPosition;
    public String category;
    public RelativeLayout relativeLayout;
    public ConstraintLayout mainLayout;
    public EditText editText;
    public StickerView stickerView;
    public boolean strokeEnabled;
    /**
     * Fill colour for the text dialog and for new text stickers. It starts as black, changes on
     * each colour swatch click, and is not reset when the dialog closes.
     */
    public int textColor = Color.BLACK;
    /**
     * 32 asset paths of fonts. FontAdapter positions index straight into this array, so its order
     * must match the adapter's items.
     */
    public final String[] fontPaths = {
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
            "font/5.otf",
    };
    /**
     * 36 colour strings for the text colour list. Each is passed to Color.parseColor at the
     * clicked ShaderAdapter position, so every entry must stay a valid #RRGGBB value.
     */
    public final String[] colorHexes = {
            "#FFFFFF", "#FFBF00", "#9966CC", "#000000", "#007FFF", "#89CFF0", "#E52B50",
            "#0000FF", "#0095B6", "#8A2BE2", "#DE5D83", "#CD7F32", "#964B00", "#800020",
            "#702963", "#960018", "#DE3163", "#007BA7", "#F7E7CE", "#7FFF00", "#7B3F00",
            "#0047AB", "#6F4E37", "#B87333", "#F88379", "#008000", "#00FFFF", "#EDC9Af",
            "#7DF9FF", "#50C878", "#FFD700", "#808080", "#3FFF00", "#4B0082", "#29AB87", "#6cb425"
    };
    /**
     * Default empty lists. onCreate replaces both with intent extras, so either becomes null when
     * its extra is absent.
     */
    public ArrayList thumbs = new ArrayList<>();
    public ArrayList frameNames = new ArrayList<>();

    /**
     * Weak reference to this activity, used as the Context or Activity for dialogs and permission
     * checks.
     */
    public final WeakReference activityRef = new WeakReference<>(this);
    /**
     * Ad helper taken from the application object while the activity instance is being built,
     * before onCreate.
     */
    public final GalaxyAdsUtils adsUtils = MyApplication.getInstance().getGalaxyAdsUtils();

    /**
     * All four launchers are registered as field initializers, which runs before onCreate; the
     * Activity Result API requires registration before the activity is started. Each uses the same
     * callback class, told apart by the trailing number.
     */
    public final ActivityResultLauncher pickMediaLauncher = registerForActivityResult(
            new ActivityResultContracts.PickVisualMedia(),
            new PipResultAdCallback(this, 0)
    );

    public final ActivityResultLauncher previewLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new PipResultAdCallback(this, 1)
    );

    public final ActivityResultLauncher stickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new PipResultAdCallback(this, 2)
    );

    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(
            new ActivityResultContracts.RequestPermission(),
            new PipResultAdCallback(this, 3)
    );

    /**
     * Decodes the picked photo off the main thread into a bitmap sized for a 1000 x 1000 target. A
     * null URI, which the picker returns when nothing is chosen, is ignored. Both caches are
     * skipped, so choosing the same URI again decodes it afresh. The result goes asynchronously to
     * the PipFrame$14 target, which also receives the URI.
     */
    private void loadPickedImageImpl(Uri uri) {
        if (uri != null) {
            RequestBuilder<Bitmap> load = Glide.with(getApplicationContext())
            .asBitmap()
            .load(uri)
            .override(1000, 1000)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true);
            PipFrame$14 callback = new PipFrame$14(this, uri);
            load.into(callback);
        }
    }

    /**
     * Builds the screen. It shows a banner only when the device is online and ad consent was
     * given, binds the views, parses the frame geometry and attaches a listener to every control.
     * The banner size is asked for before the first layout pass, so getAdSize falls back to the
     * screen width.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pip_frame);
        this.adContainer = findViewById(R.id.frameLayout);
        if (MyApplication.isOnline(getApplicationContext()) && this.adsUtils.isConsentGiven()) {
            this.adView = new AdView(getApplicationContext());
            this.adView.setAdUnitId(getString(R.string.banner_id));
            FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            adParams.gravity = Gravity.CENTER;
            this.adView.setLayoutParams(adParams);
            // The ad view is added to its container before size and request are set. loadAd comes
            // last because a banner needs its size before loading.
            this.adContainer.addView(this.adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            AdSize adSize = getAdSize();
            this.adView.setAdSize(adSize);
            this.adView.loadAd(adRequest);
        } else {
            // With no network or no consent the container is removed from layout, so it takes no
            // space.
            adContainer.setVisibility(View.GONE);
        }
        galleryImage = findViewById(R.id.galleryImage);
        rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
        maskImage = findViewById(R.id.maskImage);
        frameImage = findViewById(R.id.frameImage);
        editButton = findViewById(R.id.edit);
        relativeLayout = findViewById(R.id.relative);
        filterRecycler = findViewById(R.id.filter_recyclerview);
        editLayout = findViewById(R.id.edit_layout);
        adjustSeekBar = findViewById(R.id.seekBar);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        doneButton = findViewById(R.id.done1);
        seekBarLayout = findViewById(R.id.seekBar_layout);
        // The raw JSON string is kept here because the photo button listener below receives it as
        // well as the parsed list.
        String pipFrames = getIntent().getStringExtra("points");
        points = new Gson().fromJson(pipFrames, new PipFrame$1().getType());
        // Makes the app-private folder and any missing parents. The boolean result is ignored, so
        // an existing folder is fine.
        new File(getFilesDir() + "/Love/Pip")
                .mkdirs();
        ImageView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new PipFrame$2(this));
        saveButton = findViewById(R.id.save);
        progressBar = findViewById(R.id.progress);
        brightnessText = findViewById(R.id.brightness);
        saturationText = findViewById(R.id.saturation);
        contrastText = findViewById(R.id.contrast);
        filterText = findViewById(R.id.filter);
        bottomLayout = findViewById(R.id.bottom);
        singleFramesRecycler = findViewById(R.id.singleFramesRecyclerview);
        singleFramesLayout = findViewById(R.id.singeFrames);
        framesButton = findViewById(R.id.frames);
        cancelLayout = findViewById(R.id.cancel);
        doneLayout = findViewById(R.id.done);
        photoButton = findViewById(R.id.photo);
        textButton = findViewById(R.id.text);
        stickerButton = findViewById(R.id.sticker);
        stickerView = findViewById(R.id.stickerView);
        // One renderer with the Normal filter is shared by every applyEffects2 call.
        imageRenderer = new ImageRenderer(this, FilterManager.FilterType.Normal);
        category = getIntent().getStringExtra("cate");
        valueList = getIntent().getStringArrayListExtra("values");
        System.out.println("NNN   cataa   " + category);
        mainLayout = findViewById(R.id.main);

        startPosition = getIntent().getIntExtra("pos", 0);
        thumbs = getIntent().getStringArrayListExtra("thumbs");
        frameNames = getIntent().getStringArrayListExtra("frames");
        // The saved and current positions start at the frame the launcher asked for.
        savedPosition = startPosition;
        currentPosition = startPosition;
        // onCreate already runs on the main thread, so runOnUiThread runs this runnable at once,
        // before the listeners below are attached.
        runOnUiThread(new PipFrame$3(this));
        photoButton.setOnClickListener(new PipFrame$4(this, pipFrames));
        textButton.setOnClickListener(new PipFrame$5(this));
        stickerButton.setOnClickListener(new MultiFrameClickListener(this, 8));
        saveButton.setOnClickListener(new PipFrame$6(this));
        mainLayout.setOnClickListener(new PipFrame$7(this));
        framesButton.setOnClickListener(new PipFrameOpenListener(this));
        Resources res = getResources();
        Resources res2 = getResources();
        // Tab colours for the adjust tools: one from R.color.g3 and one from R.color.black. The
        // brightness listener receives them in the opposite order to the three indexed listeners,
        // whose last number tells saturation (0), contrast (1) and filter (2) apart.
        int halfOpacityColor = ResourcesCompat.getColor(res, R.color.g3, null);
        int transparentColor = ResourcesCompat.getColor(res2, R.color.black, null);
        editButton.setOnClickListener(new PipFrameCloseClickListener(this));
        brightnessText.setOnClickListener(new PipFrame$10(this, halfOpacityColor, transparentColor));
        saturationText.setOnClickListener(new PipIndexedClickListener(this, transparentColor, halfOpacityColor, 0));
        contrastText.setOnClickListener(new PipIndexedClickListener(this, transparentColor, halfOpacityColor, 1));
        filterText.setOnClickListener(new PipIndexedClickListener(this, transparentColor, halfOpacityColor, 2));
        // Also runs at once for the same reason, after all click listeners are set.
        runOnUiThread(new PipFrame$11(this));
        doneButton.setOnClickListener(new PipFrame$12(this));
        // Tied to this activity's lifecycle, so the dispatcher drops the callback when the
        // activity is destroyed.
        OnBackPressedCallback backCallback = new PipFrame$13(this);
        getOnBackPressedDispatcher().addCallback(this, backCallback);
    }

    /**
     * Builds a mask: white background, the blurred maskSourceBitmap drawn over it, then the face
     * drawn with DST_OUT, which keeps the layer only where the face is see-through. The face is
     * first scaled to the blurred bitmap's size; the scale factor is 1.0, so height is unchanged.
     * DST_OUT multiplies each pixel's alpha by (1 - face alpha): an opaque face pixel (255) leaves
     * a hole, and one at 128 leaves about half. The catch block repeats the same steps with a
     * fresh blur.
     */
    public Bitmap createMask(Bitmap face) {
        Bitmap blurredBitmap;
        Bitmap canvasBitmap;
        Bitmap scaledFace;
        try {
            blurredBitmap = applyBlur(maskSourceBitmap, 15.1f);
            int blurWidth = blurredBitmap.getWidth();
            int blurHeight = blurredBitmap.getHeight();
            float scale = 1.0f;
            face = Bitmap.createScaledBitmap(face, blurWidth, (int) (blurHeight * scale), true);
            canvasBitmap = Bitmap.createBitmap(
                    face.getWidth(), face.getHeight(), Bitmap.Config.ARGB_8888
            );

            Canvas canvas = new Canvas(canvasBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawColor(getResources().getColor(R.color.white));
            canvas.drawBitmap(blurredBitmap, 0, 0, null);
            canvas.drawBitmap(face, 0, 0, paint);
            paint.setXfermode(null);
            return canvasBitmap;

        } catch (Exception e) {
            blurredBitmap = applyBlur(maskSourceBitmap, 15.1f);
            scaledFace = Bitmap.createScaledBitmap(face, blurredBitmap.getWidth(), (int) (blurredBitmap.getHeight() * 1.0f), true);
            canvasBitmap = Bitmap.createBitmap(scaledFace.getWidth(), scaledFace.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(canvasBitmap);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The fallback uses DST_OUT, like the main path: it cuts the layer away where the
            // face is opaque. Face may already be the rescaled copy if the exception came after
            // the scale.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawColor(getResources().getColor(android.R.color.white));
            canvas.drawBitmap(blurredBitmap, 0, 0, null);
            canvas.drawBitmap(scaledFace, 0, 0, paint);
            paint.setXfermode(null);
            return canvasBitmap;
        }
    }

    /**
     * Blurs with the RenderScript blur intrinsic at the given radius. The intrinsic accepts radii
     * above 0 up to 25, so 15.1 is in range. The U8_4 element needs a 4-byte-per-pixel bitmap such
     * as ARGB_8888. Output goes into a mutable copy, and the RenderScript context is created and
     * destroyed on every call.
     */
    public Bitmap applyBlur(Bitmap originalBitmap, float radius) {
        Bitmap bitmap = originalBitmap.copy(originalBitmap.getConfig(), true);

        if (radius < 1) {
            // For a radius below 1 the input itself is returned, not the copy made above, so
            // callers must not assume they got a new bitmap.
            return originalBitmap; // radius too small
        }

        RenderScript rs = RenderScript.create(this);

        // Allocations
        Allocation tmpIn = Allocation.createFromBitmap(rs, originalBitmap, Allocation.MipmapControl.MIPMAP_NONE,
                Allocation.USAGE_SCRIPT);
        // The output allocation reuses the input's type, so its size and format match and copyTo
        // can fill the copy without conversion.
        Allocation tmpOut = Allocation.createTyped(rs, tmpIn.getType());

        // Blur
        ScriptIntrinsicBlur theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
        theIntrinsic.setInput(tmpIn);
        theIntrinsic.setRadius(radius);
        theIntrinsic.forEach(tmpOut);

        // Copies Data
        tmpOut.copyTo(bitmap);
        rs.destroy();
        return bitmap;
    }

    /**
     * Unlocks the sticker view and then disables it. It is called before the layout is drawn for
     * saving and before stickers are cleared.
     */
    public void disableSticker() {
        if (stickerView != null) {
            stickerView.setLocked(false);
            this.stickerView.disable();
        }
    }

    /**
     * Chooses the permission by SDK level: READ_MEDIA_IMAGES from API 33, WRITE_EXTERNAL_STORAGE
     * below that. If the permission is already granted, passActivity runs at once. If a rationale
     * applies, a Yes/No dialog is shown first. Otherwise the system request is launched, and its
     * answer reaches the launcher's callback with action 3.
     */
    public void permissionsForImages() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission((Context) this.activityRef.get(), "android.permission.READ_MEDIA_IMAGES")
                    == PackageManager.PERMISSION_GRANTED) {
                this.passActivity();
            } else if (androidx.webkit.internal.a_2.w(this)) {
                (new AlertDialog.Builder((Context) this.activityRef.get()))
                        .setTitle("Permission").setMessage(
                                "Permission is Required to Access Photos")
                        .setPositiveButton("Yes", new PipDialogClickListener(this, 1))
                        .setNegativeButton("No", new FrameDialogDispatcher(1)).show();
            } else {
                permissionLauncher.launch("android.permission.READ_MEDIA_IMAGES");
            }
        } else if (ContextCompat.checkSelfPermission((Context) this.activityRef.get(),
                "android.permission.WRITE_EXTERNAL_STORAGE")
                == PackageManager.PERMISSION_GRANTED) {
            this.passActivity();
        } else if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) this.activityRef.get(),
                "android.permission.WRITE_EXTERNAL_STORAGE")) {
            (new AlertDialog.Builder((Context) this.activityRef.get()))
                    .setTitle("Permission").setMessage("Permission is Required to Access Photos")
                    .setPositiveButton("Yes", new PipDialogClickListener(this, 2))
                    .setNegativeButton("No", new FrameDialogDispatcher(2)).show();
        } else {
            this.permissionLauncher.launch("android.permission.WRITE_EXTERNAL_STORAGE");
        }
    }

    /**
     * Runs one task on a new single-thread executor, giving it a handler on the main looper so it
     * can post back to the UI. shutdown() right after execute still lets the queued task finish;
     * it only stops new tasks, and the thread then ends.
     */
    public void passActivity() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new androidx.browser.trusted.d(24, this, handler));
        executor.shutdown();
    }

    /**
     * Renders the chosen filter from the unfiltered source, stores the result in filteredBitmap
     * and shows it at once.
     */
    private void changeFiler(FilterManager.FilterType type) {
        Bitmap bitmap = filteredBitmap = applyEffects2(filterSourceBitmap, type);
        galleryImage.setImageBitmap(bitmap);
    }

    /**
     * Renders through an off-screen EGL surface the size of the input, reads the frame back into a
     * bitmap, then frees the surface and the renderer's resources. The input must be non-null;
     * filterSourceBitmap is only set while the filter list is open and the gallery view holds a
     * BitmapDrawable.
     */
    private Bitmap applyEffects2(Bitmap originalBitmap, FilterManager.FilterType type) {
        ImageEglSurface imageEglSurface = new ImageEglSurface(originalBitmap.getWidth(), originalBitmap.getHeight());
        imageEglSurface.setRenderer(this.imageRenderer);
        imageRenderer.changeFilter(type);
        imageRenderer.setImageBitmap(originalBitmap);
        imageEglSurface.drawFrame();
        Bitmap bitmap = imageEglSurface.getBitmap();
        imageEglSurface.release();
        imageRenderer.destroy();
        return bitmap;
    }

    /**
     * Filter adapter callback; it forwards the tapped model's filter type.
     */
    @Override
    public void onItemFilterClicked(FilterModel model) {
        changeFiler(model.getType());
    }

    /**
     * Offers the app's settings page when the storage permission has been refused and no rationale
     * may be shown. "Grant" goes to the settings screen; "Cancel" only closes the dialog.
     */
    public void sendToSettingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder((Context) this.activityRef.get());
        builder.setTitle("Need Storage Permission");
        builder.setMessage("This app needs storage permission.\nGrant Storage Permission in Settings");
        builder.setPositiveButton("Grant", new PipDialogClickListener(this, 0));
        builder.setNegativeButton("Cancel", new FrameDialogDispatcher(0));
        builder.show();
    }

    /**
     * Returns an adaptive anchored banner size for the current orientation, with the width given
     * in dp. Example: a 1080 px screen at density 2.75 gives 1080 / 2.75 = 392 dp (the int cast
     * drops the fraction).
     */
    private AdSize getAdSize() {
        // Use the ad container width, or the screen width while the container is not laid out yet.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = this.adContainer.getWidth();
        if (adWidthPixels == 0f) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }


    /**
     * Destroys the banner after the activity's own teardown, nulls the field and empties the
     * container. adView is only set when a banner was created, so without one nothing is done.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.adView != null) {
            this.adView.destroy();
            this.adView = null;

            this.adContainer.removeAllViews();
        }

    }


    /**
     * Only the "pip" type does anything; any other string leaves the layout as it is. It sets the
     * photo area's margins from the chosen Point, shows the photo and mask views, and loads
     * filteredBitmap into the gallery view. An out-of-range position is caught and logged, and the
     * progress bar then stays visible.
     */
    public void setLayoutParams(final String string, final int position) {
        try {
            ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);
            DisplayMetrics outMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

            if (string.equals("pip")) {
                try {
                    // Point margins are given for a frame 480 units wide
                    int left = mainLayout.getWidth() * ((Point) points.get(position)).getLeft().intValue() / 480;
                    // All four margins scale with the layout's width, including top and bottom.
                    // Example: a 960 px wide layout and a top value of 60 give 960 * 60 / 480 =
                    // 120 px. Multiplying before dividing keeps integer precision, and intValue()
                    // drops any fraction of the stored value first.
                    int top = mainLayout.getWidth() * ((Point) points.get(position)).getTop().intValue() / 480;
                    int right = mainLayout.getWidth() * ((Point) points.get(position)).getRight().intValue() / 480;
                    int bottom = mainLayout.getWidth() * ((Point) points.get(position)).getBottom().intValue() / 480;
                    params.setMargins(left, top, right, bottom);
                    relativeLayout.setLayoutParams(params);
                    progressBar.setVisibility(View.GONE);
                    galleryImage.setVisibility(View.VISIBLE);
                    maskImage.setVisibility(View.VISIBLE);

                    // A pending reset is consumed here: the flag goes back to 0 so it applies only
                    // once.
                    if (pendingScaleReset == 1) {
                        galleryImage.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage1Touch.matrixInitialized = false;
                        pendingScaleReset = 0;
                    }

                    // Every load sets the matrix scale type and clears the listener's
                    // matrixInitialized flag, so each new bitmap starts from an uninitialized
                    // matrix.
                    galleryImage.setScaleType(ImageView.ScaleType.MATRIX);
                    galleryImage1Touch.matrixInitialized = false;
                    Glide.with(getApplicationContext()).load(filteredBitmap).into(galleryImage);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds the picked bitmap as a drawable sticker with hint and tag "sticker". The view is
     * unlocked first so the new sticker can be handled.
     */
    public void getStickerview(Bitmap bitmap) {
        stickerView.setLocked(false);
        Sticker bmSticker = new DrawableSticker(bitmap);
        bmSticker.setHint("sticker");
        stickerView.addSticker(bmSticker, "sticker");
    }

    /**
     * The view needs focus before showSoftInput can attach the keyboard to it. The font and style
     * tab backgrounds are cleared as the keyboard tab takes over.
     */
    private void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        System.out.println("AssetDelegate  keyboard is open");
        fontText.setBackground(null);
        styleText.setBackground(null);
    }

    /**
     * Hides the keyboard through the edit text's window token; the flags value 0 asks for no
     * special hide mode.
     */
    private void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        System.out.println("AssetDelegate  keyboard is closed");
    }

    /**
     * Replaces the edit text's contents with a copy spanning the whole text and carrying an
     * OutlineSpan with the given stroke colour, fill colour and width. With EXCLUSIVE_EXCLUSIVE,
     * characters typed later at either end fall outside the span. strokeEnabled tells the colour
     * swatches to re-apply the stroke instead of only setting the text colour.
     */
    private void applyTextStroke(int strokeColor, int textColor, int strokeWidth) {
        String text = editText.getText().toString();
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        int start = 0, end = text.length();
        spannable.setSpan(
                new OutlineSpan(
                        strokeColor,
                        textColor,
                        strokeWidth
                ),
                start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );

        editText.setText(spannable);
        strokeEnabled = true;
    }

    /**
     * Centre-crops to width:height = 3:5. Example: 1000 x 1000 asks for height 1666, which is too
     * tall, so it becomes 1000 high and 600 wide, cut at x = 200, y = 0. Example: 600 x 2000 keeps
     * width 600 and takes 1000 rows from y = 500. A source only 1 px high gives width 0, and the
     * guard then returns the source unchanged, as does any createBitmap failure.
     */
    private Bitmap cropTo3x5Ratio(Bitmap source) {
        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        // Calculate dimensions based on the 3:5 ratio
        int targetWidth = sourceWidth;
        int targetHeight = sourceWidth * 5 / 3;

        // Ensure the target dimensions fit within the source dimensions
        if (targetHeight > sourceHeight) {
            targetHeight = sourceHeight;
            targetWidth = sourceHeight * 3 / 5;
        }

        // Calculate the starting point for cropping
        int x = (sourceWidth - targetWidth) / 2;
        int y = (sourceHeight - targetHeight) / 2;

        // Make sure the crop parameters are valid before creating the new bitmap
        if (x < 0 || y < 0 || targetWidth <= 0 || targetHeight <= 0) {
            return source;
        }

        // Create the new bitmap with the calculated parameters
        try {
            return Bitmap.createBitmap(source, x, y, targetWidth, targetHeight);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return source;
        }
    }

    /**
     * Builds and shows the text-entry bottom sheet and wires its tabs: keyboard, font, style,
     * close and apply. It also connects the border colour and width bars, the shadow colour and
     * the shadow x/y offset bars, and resets the typeface to the first font. The keyboard is
     * requested before the dialog is shown.
     */
    private void showEditTextDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_fragment, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);

        dialog.setContentView(view);
        dialog.setOnShowListener(new EditorDialogShowListener(4));
        try {
            // The sheet's behavior is read by reflection from a private field named "behavior". If
            // that field is missing or blocked, the error is only logged and the sheet works
            // without the extra callback.
            Field behaviorField = BottomSheetDialog.class.getDeclaredField("behavior");
            behaviorField.setAccessible(true);
            final BottomSheetBehavior<FrameLayout> behavior = (BottomSheetBehavior<FrameLayout>) behaviorField.get(dialog);
            behavior.setBottomSheetCallback(new PipFrame$17(behavior));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        LinearLayout editField = dialog.findViewById(R.id.edittext_layout);
        LinearLayout keyboard_items = dialog.findViewById(R.id.selection_tabs);
        FrameLayout layout1 = dialog.findViewById(R.id.styles_preview_layout);
        LinearLayout styles_items = dialog.findViewById(R.id.style_layout);
        LinearLayout styles_tab = dialog.findViewById(R.id.style_tabs);
        editText = dialog.findViewById(R.id.edittext);
        styleText = dialog.findViewById(R.id.style_text);
        fontText = dialog.findViewById(R.id.font_text);
        TextView keyboardText = dialog.findViewById(R.id.keyboard_text);
        FrameLayout closeBtn = dialog.findViewById(R.id.close_edittext);
        FrameLayout applyBtn = dialog.findViewById(R.id.select_edittext);
        RecyclerView styleRecycler = dialog.findViewById(R.id.style_recyclerview);
        RecyclerView colorRecycler = dialog.findViewById(R.id.color_recyclerview);
        ColorSeekBar colorBar = dialog.findViewById(R.id.border_color);
        SeekBar widthBar = dialog.findViewById(R.id.border_width);
        ColorSeekBar shaderBar = dialog.findViewById(R.id.shadow_color);
        TwoLineSeekBar xBar = dialog.findViewById(R.id.x_axis);
        TwoLineSeekBar yBar = dialog.findViewById(R.id.y_axis);
        currentTypeface = Typeface.createFromAsset(this.getAssets(), this.fontPaths[0]);
        editText.setTypeface(currentTypeface);
        xBar.reset();
        // Shadow offsets range from -15 to 15 in steps of 1 and start at 0; the border width bar
        // runs from 0 to 10.
        xBar.setSeekLength(-15, 15, 0, 1);
        xBar.setValue(0);
        yBar.reset();
        yBar.setSeekLength(-15, 15, 0, 1);
        yBar.setValue(0);
        widthBar.setMax(10);
        Resources res = getResources();
        int halfOpacityColor = ResourcesCompat.getColor(res, R.color.g3, null);
        Resources resources = getResources();
        // The dialog's tab colours come from R.color.g3 and R.color.white, unlike the black used
        // for the adjust tabs in onCreate.
        int transparentColor = ResourcesCompat.getColor(resources, R.color.white, null);
        editText.setOnEditorActionListener(new EditorActionListener(this, keyboard_items, layout1, styleRecycler, styles_items, keyboardText, halfOpacityColor, transparentColor, 4));
        keyboardText.setOnClickListener(new PipLayoutClickListener(this, keyboardText, transparentColor, halfOpacityColor, layout1, styleRecycler, styles_items));
        closeBtn.setOnClickListener(new SheetClickListener(this, dialog, editField, layout1, 4));
        applyBtn.setOnClickListener(new EditorOptionClickListener(this, dialog, editField, layout1, colorBar, widthBar, xBar, yBar, shaderBar, 4));
        fontText.setOnClickListener(new PipLayoutClickListener(this, layout1, styleRecycler, styles_items, keyboardText, halfOpacityColor, transparentColor));
        styleText.setOnClickListener(new EditorViewClickListener(this, layout1, styleRecycler, styles_items, keyboardText, transparentColor, halfOpacityColor, colorBar, widthBar, colorRecycler, 4));
        // The shadow colour bar and both offset bars share the same three-bar set, so a change on
        // any of them can read all three current values.
        shaderBar.setOnColorChangeListener(new PipFrame$20(shaderBar, xBar, yBar, this));
        xBar.setOnSeekChangeListener(new PipFrame$21(shaderBar, xBar, yBar, this));
        yBar.setOnSeekChangeListener(new PipFrame$22(shaderBar, xBar, yBar, this));
        ColorSeekBar.OnColorChangeListener listener1 = new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int color) {
                // A stroke width of 0 draws no outline, so picking a border colour first raises
                // the width to 2. That setProgress also fires the width listener below, so the
                // stroke is applied there as well as on the next line.
                if (widthBar.getProgress() == 0)
                    widthBar.setProgress(2);
                applyTextStroke(color, textColor, widthBar.getProgress());
            }
        };
        colorBar.setOnColorChangeListener(listener1);
        SeekBar.OnSeekBarChangeListener listener2 = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Width changes re-apply the stroke with the border bar's current colour and the
                // current fill colour.
                int borderColor = colorBar.getColor();
                int width = widthBar.getProgress();
                applyTextStroke(borderColor, textColor, width);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        };
        widthBar.setOnSeekBarChangeListener(listener2);
        // Text entry is capped at 100 characters.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(100)});
        editText.setTypeface(currentTypeface);
        // Tapping the text field runs FrameLayoutClickListener with code 3 on the style preview
        // panel; hideStylesPreview is the handler that hides that panel on such a tap.
        editText.setOnClickListener(new FrameLayoutClickListener(layout1, 3));
        editText.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Objects.toString(s);
                // Any edit, even one that empties the field, makes the apply button visible;
                // addTextSticker rejects empty text later.
                applyBtn.setVisibility(View.VISIBLE);
            }
        });
        this.showKeyboard(this.editText);
        dialog.getWindow().setSoftInputMode(16);
        // The sheet's own container is made transparent, so only the inflated layout's background
        // shows.
        dialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Shows a non-cancelable loading dialog with a spinning image, then starts a new thread that
     * gets the URL, target folder, folder name and position. The thread also gets the two dialog
     * views and a Handler for posting back. new Handler() binds to the calling thread's looper, so
     * this must be called on a looper thread such as the main thread.
     */
    private void downloadAndUnzipFile(String folderUrl, File resDir, String folderName, final int position) {
        downloadProgressTime = 0;
        final Dialog dialog = new Dialog((Context) activityRef.get());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            androidx.activity.result.ScreenHelpers.setWindowBackground(Color.TRANSPARENT, dialog.getWindow());
        }
        dialog.setContentView(R.layout.save_loading);
        final TextView downloadText = dialog.findViewById(R.id.applyingEffect2);
        downloadText.setVisibility(View.VISIBLE);
        TextView textView = dialog.findViewById(R.id.applyingEffect);
        ImageView imageView = dialog.findViewById(R.id.imageLoad);
        dialog.setCancelable(false);
        imageView.startAnimation(rotationAnimation);
        textView.setText("Downloading");
        dialog.show();
        final Handler handler = new Handler();
        new Thread(new PipFrame$16(this, folderUrl, resDir, handler, downloadText, dialog, position, folderName)).start();
    }


    /**
     * Saves the composed layout to public Pictures/LoveFrames as a full-quality JPEG, then has the
     * media scanner index it and posts a follow-up to the handler with the file. It must run on a
     * thread other than the handler's, because it blocks on the drawing task; on the handler's own
     * thread the task could never run. A failed draw or write returns without scanning or posting.
     */
    private void savePosterToGallery(Handler handler) {
        File saveLocation = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), "LoveFrames");
        boolean s = saveLocation.exists();
        if (!s) {
            // mkdirs' result is only logged. If it fails, the file write below throws, is caught
            // and ends the save.
            s = saveLocation.mkdirs();
            Log.d("Directory", "Directory created: " + s);
        }
        // Both steps touch views, so they run on the main thread; this thread waits for the bitmap.
        FutureTask<Bitmap> drawTask = new FutureTask<>(() -> {
            disableSticker();
            // A layout with zero width or height makes createBitmap throw. get() then throws, and
            // the save stops quietly.
            Bitmap whBitmap = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(whBitmap);
            Drawable bgDrawable = mainLayout.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            // The sticker view is a child of mainLayout, so disabling stickers beforehand controls
            // how they look in the saved picture.
            mainLayout.draw(canvas);
            return whBitmap;
        });
        handler.post(drawTask);
        Bitmap whBitmap;
        try {
            whBitmap = drawTask.get();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        String img = "Poster" + System.currentTimeMillis() + "_1.jpg";
        File mypath = new File(saveLocation, img);
        // The name carries the save time in milliseconds, so a new poster never takes an earlier
        // one's name.
        if (mypath.exists()) {
            boolean delete = mypath.delete();
            System.out.println(delete);
        }
        try (FileOutputStream fOutputStream = new FileOutputStream(mypath)) {
            // Quality 100 is the JPEG maximum; the try-with-resources closes the stream after the
            // flush.
            whBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOutputStream);
            fOutputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Scanning makes the new file visible to gallery apps; the listener is only told when the
        // scan completes.
        MediaScannerConnection.scanFile(this, new String[]{mypath.toString()}, null, new EditorScanCompletedListener(5));
        handler.post(new androidx.browser.trusted.d(25, this, mypath));
    }

    /**
     * Opens the share screen with the file's absolute path under the "uri" extra. It is a path
     * string, not a content URI.
     */
    private void shareFile(File file) {
        Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
        intent.putExtra("uri", file.getAbsolutePath());
        startActivity(intent);
    }

    /**
     * Used by the rationale dialog's Yes button: it asks again for write access through the shared
     * launcher.
     */
    private void requestWritePermission(DialogInterface dialog, int which) {
        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Rationale Yes handler for API 33 and above: it asks again for READ_MEDIA_IMAGES.
     */
    private void requestReadImagesPermission(DialogInterface dialog, int which) {
        permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
    }

    /**
     * Resizes without cropping. scale is (target width / target height) divided by the source's
     * own width / height. Above 1 the height is multiplied by it; otherwise the width is divided
     * by it, so one side grows and neither shrinks. Example: 1000 x 1000 with 3 and 5 gives scale
     * 0.6 and a 1666 x 1000 result.
     */
    public static Bitmap setAspectRatio(Bitmap bitmap, int ASPECT_RATIO_WIDTH, int ASPECT_RATIO_HEIGHT) {
        float originalWidth = bitmap.getWidth();
        float originalHeight = bitmap.getHeight();
        float newWidth = originalWidth;
        float newHeight = originalHeight;
        float aspectRatio = (float) ASPECT_RATIO_WIDTH / (float) ASPECT_RATIO_HEIGHT;
        float originalAspectRatio = originalWidth / originalHeight;
        float scale = aspectRatio / originalAspectRatio;
        if (scale > 1) {
            newHeight = newHeight * scale;
        } else {
            newWidth = newWidth / scale;
        }
        return Bitmap.createScaledBitmap(bitmap, (int) newWidth, (int) newHeight, true);
    }

    /**
     * The picked sticker is handed over through the static StickerFragment.Sticker field, not
     * through the result intent. It is cleared after use, so a later result without a new pick
     * adds nothing.
     */
    private void handleStickerResult(ActivityResult result) {
        Bitmap bitmap = StickerFragment.Sticker;
        if (bitmap != null) {
            getStickerview(bitmap);
            StickerFragment.Sticker = null;
        }
    }

    /**
     * Granted leads to passActivity. When refused and the system would no longer show a rationale,
     * the settings dialog is the only route left. When refused but a rationale may still be shown,
     * nothing happens, and the next attempt goes through the rationale dialog.
     */
    private void handlePermissionResult(Boolean result) {
        if (result) {
            passActivity();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? !androidx.webkit.internal.a_2.w(this)
                : !ActivityCompat.shouldShowRequestPermissionRationale((Activity) activityRef.get(),
                "android.permission.WRITE_EXTERNAL_STORAGE")) {
            sendToSettingDialog();
        }
    }

    /**
     * Hides the photo and mask behind the progress bar while the gallery pick is handled. The pick
     * arrives through the static GalleryView.listgallery2. When it is null, the views are put back
     * at once. Otherwise the work is posted to mainLayout's queue, so it runs on a later
     * main-thread turn.
     */
    private void handleGalleryResult(ActivityResult result) {
        progressBar.setVisibility(View.VISIBLE);
        galleryImage.setVisibility(View.GONE);
        maskImage.setVisibility(View.GONE);
        if (GalleryView.listgallery2 != null) {
            mainLayout.post(new PipFrame$15(this));
        } else {
            progressBar.setVisibility(View.GONE);
            galleryImage.setVisibility(View.VISIBLE);
            maskImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Launches the sticker screen through stickerLauncher, so its return goes to the callback
     * registered with action 2.
     */
    private void openStickerActivity() {
        Intent intent = new Intent(getApplicationContext(), StickerActivity.class);
        stickerLauncher.launch(intent);
    }

    /**
     * Marks the save as a photo save, frees the stickers' edit state, removes the sticker view's
     * child views and shows an interstitial. The callback with action 4 continues the save after
     * the ad.
     */
    private void saveWithAd(View view) {
        ifPhoto = true;
        disableSticker();
        stickerView.removeAllViews();
        PipResultAdCallback adCallback = new PipResultAdCallback(this, 4);
        adsUtils.displayInterstitial(adCallback);
    }

    /**
     * Opens the saturation slider. The done button's bottom margin is set to 0, and the current
     * gallery bitmap is kept as originalBitmap, the base for the adjustment. Only the saturation
     * tab gets its active icon and the selected colour, and the filter list is hidden. The slider
     * is reset to a range of -500 to 500 in steps of 1, starting at 0.
     */
    private void showSaturationControls(int defaultColor, int selectedColor, View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) doneButton.getLayoutParams();
        layoutParams.bottomMargin = 0;
        doneButton.setLayoutParams(layoutParams);
        Drawable galleryDrawable = galleryImage.getDrawable();
        if (galleryDrawable instanceof BitmapDrawable) {
            originalBitmap = ((BitmapDrawable) galleryDrawable).getBitmap();
        }
        Drawable brightnessDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_brightness_5_24);
        brightnessText.setCompoundDrawablesWithIntrinsicBounds(null, brightnessDrawable, null, null);
        Drawable saturationDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.saturation);
        saturationText.setCompoundDrawablesWithIntrinsicBounds(null, saturationDrawable, null, null);
        Drawable contrastDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_contrast_24);
        contrastText.setCompoundDrawablesWithIntrinsicBounds(null, contrastDrawable, null, null);
        Drawable filterDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_auto_fix_high_24);
        filterText.setCompoundDrawablesWithIntrinsicBounds(null, filterDrawable, null, null);
        brightnessText.setTextColor(defaultColor);
        saturationText.setTextColor(selectedColor);
        contrastText.setTextColor(defaultColor);
        filterText.setTextColor(defaultColor);
        filterRecycler.setVisibility(View.GONE);
        adjustMode = "saturation";
        seekBarLayout.setVisibility(View.VISIBLE);
        adjustSeekBar.setVisibility(View.VISIBLE);
        doneButton.setVisibility(View.VISIBLE);
        adjustSeekBar.reset();
        adjustSeekBar.setSeekLength(-500, 500, 0, 1.0F);
        adjustSeekBar.setValue(0.0F);
    }

    /**
     * Same steps as the saturation controls, with the contrast tab highlighted and a wider range
     * of -1000 to 1000 in steps of 1, starting at 0. The saturation tab gets the light-mode icon
     * here and not its own.
     */
    private void showContrastControls(int defaultColor, int selectedColor, View view) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) doneButton.getLayoutParams();
        layoutParams.bottomMargin = 0;
        doneButton.setLayoutParams(layoutParams);
        Drawable galleryDrawable = galleryImage.getDrawable();
        if (galleryDrawable instanceof BitmapDrawable) {
            originalBitmap = ((BitmapDrawable) galleryDrawable).getBitmap();
        }
        Drawable brightnessDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_brightness_5_24);
        brightnessText.setCompoundDrawablesWithIntrinsicBounds(null, brightnessDrawable, null, null);
        Drawable saturationDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_light_mode_24);
        saturationText.setCompoundDrawablesWithIntrinsicBounds(null, saturationDrawable, null, null);
        Drawable contrastDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.contrast);
        contrastText.setCompoundDrawablesWithIntrinsicBounds(null, contrastDrawable, null, null);
        Drawable filterDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_auto_fix_high_24);
        filterText.setCompoundDrawablesWithIntrinsicBounds(null, filterDrawable, null, null);
        brightnessText.setTextColor(defaultColor);
        saturationText.setTextColor(defaultColor);
        contrastText.setTextColor(selectedColor);
        filterText.setTextColor(defaultColor);
        filterRecycler.setVisibility(View.GONE);
        adjustMode = "contrast";
        seekBarLayout.setVisibility(View.VISIBLE);
        adjustSeekBar.setVisibility(View.VISIBLE);
        doneButton.setVisibility(View.VISIBLE);
        adjustSeekBar.reset();
        adjustSeekBar.setSeekLength(-1000, 1000, 0, 1.0F);
        adjustSeekBar.setValue(0.0F);
    }

    /**
     * Toggles the filter list. A visible list is closed, the done button hidden and the filter
     * source dropped. Otherwise the current gallery bitmap becomes the filter source and a new
     * horizontal adapter is filled with 12 entries: Normal and Filter1 to Filter11. The tab icons
     * and colours are updated in both cases.
     */
    private void toggleFilterList(int defaultColor, int selectedColor, View view) {
        Drawable brightnessDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_brightness_5_24);
        brightnessText.setCompoundDrawablesWithIntrinsicBounds(null, brightnessDrawable, null, null);
        Drawable saturationDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_light_mode_24);
        saturationText.setCompoundDrawablesWithIntrinsicBounds(null, saturationDrawable, null, null);
        Drawable contrastDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_contrast_24);
        contrastText.setCompoundDrawablesWithIntrinsicBounds(null, contrastDrawable, null, null);
        Drawable filterDrawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter);
        filterText.setCompoundDrawablesWithIntrinsicBounds(null, filterDrawable, null, null);
        brightnessText.setTextColor(defaultColor);
        saturationText.setTextColor(defaultColor);
        contrastText.setTextColor(defaultColor);
        filterText.setTextColor(selectedColor);
        // isShown() is true only when the list and every ancestor are visible, so a hidden parent
        // also counts as closed.
        if (filterRecycler.isShown()) {
            filterRecycler.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
            filterSourceBitmap = null;
        } else {
            Drawable galleryDrawable = galleryImage.getDrawable();
            if (galleryDrawable instanceof BitmapDrawable) {
                filterSourceBitmap = ((BitmapDrawable) galleryDrawable).getBitmap();
            }
            doneButton.setVisibility(View.VISIBLE);
            // The seek-bar row stays visible because the filter list is shown in it, while the
            // slider itself is hidden.
            adjustSeekBar.setVisibility(View.GONE);
            seekBarLayout.setVisibility(View.VISIBLE);
            filterRecycler.setVisibility(View.VISIBLE);
            filterRecycler.setHasFixedSize(true);
            FilterAdapter adapter = new FilterAdapter(this);
            adapter.setOnItemFilterClickedListener(this);
            filterRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
            filterRecycler.setAdapter(adapter);
            adapter.add(new FilterModel(FilterManager.FilterType.Normal, R.drawable.frame_none));
            adapter.add(new FilterModel(FilterManager.FilterType.Filter1,
                    com.evbenex.fillter.R.drawable.filter1));
            adapter.add(new FilterModel(FilterManager.FilterType.Filter2,
                    com.evbenex.fillter.R.drawable.filter2));
            adapter.add(new FilterModel(FilterManager.FilterType.Filter3,
                    com.evbenex.fillter.R.drawable.filter3));
            adapter.add(new FilterModel(FilterManager.FilterType.Filter4,
                    com.evbenex.fillter.R.drawable.filter4));
            adapter.add(new FilterModel(FilterManager.FilterType.Filter5,
                    com.evbenex.fillter.R.drawable.filter5));
            adapter.add(new FilterModel(FilterManager.FilterType.Filter6,
                    com.evbenex.fillter.R.drawable.filter6));
            adapter.add(new FilterModel(FilterManager.FilterType.Filter7,
                    com.evbenex.fillter.R.drawable.filter7));
            adapter.add(new FilterModel(FilterManager.FilterType.Filter8,
                    com.evbenex.fillter.R.drawable.filter8));
            adapter.add(new FilterModel(FilterManager.FilterType.Filter9,
                    com.evbenex.fillter.R.drawable.filter9));
            adapter.add(new FilterModel(FilterManager.FilterType.Filter10,
                    com.evbenex.fillter.R.drawable.filter10));
            adapter.add(new FilterModel(FilterManager.FilterType.Filter11,
                    com.evbenex.fillter.R.drawable.filter11));
        }
    }

    /**
     * Logs the scanned file's path and the content URI the scanner gave it.
     */
    private static void logScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    /**
     * Shows an interstitial whose callback carries the saved file.
     */
    private void showAdThenShare(File file) {
        androidx.privacysandbox.ads.adservices.java.internal.a_2 shareCallback =
                new androidx.privacysandbox.ads.adservices.java.internal.a_2(7, this, file);
        adsUtils.displayInterstitial(shareCallback);
    }

    private static void dismissReadImagesRationale(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private static void dismissWriteRationale(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Opens the system's app details page for this package, where the user can grant the
     * permission by hand.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        this.startActivity(intent);
    }

    private static void cancelSettingsDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Switches the text dialog to typing. It opens the keyboard, puts the keyboard tab in the
     * selected colour with the font and style tabs in the default colour, and hides the preview,
     * font list and style controls.
     */
    private void showKeyboardTab(TextView keyboardText, int defaultColor, int selectedColor, FrameLayout stylesPreview,
            RecyclerView styleRecycler, LinearLayout styleLayout, View view) {
        showKeyboard(editText);
        Drawable fontDrawable = ContextCompat.getDrawable(this, R.drawable.font_icon);
        fontText.setCompoundDrawablesWithIntrinsicBounds(null, fontDrawable, null, null);
        Drawable styleDrawable = ContextCompat.getDrawable(this, R.drawable.color);
        styleText.setCompoundDrawablesWithIntrinsicBounds(null, styleDrawable, null, null);
        keyboardText.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.keyboard), null,
                null);
        fontText.setTextColor(defaultColor);
        styleText.setTextColor(defaultColor);
        keyboardText.setTextColor(selectedColor);
        stylesPreview.setVisibility(View.GONE);
        styleRecycler.setVisibility(View.GONE);
        styleLayout.setVisibility(View.GONE);
    }

    /**
     * Closes the sheet and resets the field so the next dialog starts fresh: empty text, stroke
     * flag off, default typeface, white text and no shadow. textColor is left unchanged, so the
     * last swatch carries over to the next sticker.
     */
    private void closeTextDialog(BottomSheetDialog dialog, LinearLayout editField, FrameLayout stylesPreview, View view) {
        hideKeyboard(editText);
        dialog.dismiss();
        editText.setText("");
        strokeEnabled = false;
        editField.setVisibility(View.GONE);
        stylesPreview.setVisibility(View.GONE);
        fontText.setBackground(null);
        styleText.setBackground(null);
        editText.setTypeface(null);
        editText.setTextColor(Color.WHITE);
        editText.setShadowLayer(0.0F, 0.0F, 0.0F, 0);
    }

    /**
     * Turns the typed text into a sticker, copying the border colour and width, a radius-2 shadow
     * with the two bar offsets and the shadow colour, the fill colour and the typeface. resizeText
     * runs before addSticker, so the sticker gets its size from the text before it is placed.
     * Empty text shows a toast and the sheet stays open.
     */
    private void addTextSticker(BottomSheetDialog dialog, LinearLayout editField, FrameLayout stylesPreview,
            ColorSeekBar borderColorBar, SeekBar borderWidthBar, TwoLineSeekBar xBar, TwoLineSeekBar yBar,
            ColorSeekBar shadowColorBar, View view) {
        if (!androidx.activity.result.ScreenHelpers.isEmpty(editText)) {
            hideKeyboard(editText);
            dialog.dismiss();
            editField.setVisibility(View.GONE);
            stylesPreview.setVisibility(View.GONE);
            TextSticker sticker = new TextSticker(this);
            sticker.setText(editText.getText().toString());
            sticker.setStrokeColor(borderColorBar.getColor());
            sticker.setStrokeWidth(borderWidthBar.getProgress());
            sticker.setShadowLayer(2.0F, xBar.getValue(), yBar.getValue(), shadowColorBar.getColor());
            sticker.setTextColor(textColor);
            sticker.setTypeface(editText.getTypeface());
            stickerView.setConstrained(true);
            // The whole sticker view takes the edit text's alpha, so this changes every sticker
            // shown, not only the new one.
            stickerView.setAlpha(editText.getAlpha());
            sticker.resizeText();
            stickerView.addSticker(sticker, "data");
            stickerView.setLocked(false);
        } else {
            Toast.makeText(getApplicationContext(), "Enter text and apply styles", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean handleEditorAction(LinearLayout selectionTabs, FrameLayout stylesPreview, RecyclerView styleRecycler,
            LinearLayout styleLayout, TextView keyboardText, int defaultColor, int selectedColor, TextView textView,
            int actionId, KeyEvent event) {
        // Only the IME Done action or an Enter key event counts. Anything else returns false, so
        // the framework's default handling still runs.
        if (actionId != EditorInfo.IME_ACTION_DONE && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            System.out.println("AssetDelegate this for done key not clicked");
            return false;
        }
        if (!androidx.activity.result.ScreenHelpers.isEmpty(editText)) {
            hideKeyboard(editText);
            // The panels change 50 ms after hideKeyboard, not in the same call. Returning true
            // consumes the Done action.
            new Handler()
                    .postDelayed(new EditorPostRunnable(this, selectionTabs, stylesPreview, styleRecycler,
                            styleLayout, keyboardText, defaultColor, selectedColor, 4), 50L);
            return true;
        }
        Toast.makeText(getApplicationContext(), "Please enter your name", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Opens the style tab: the preview and style controls are shown and the font list is hidden.
     * The style tab gets the active icon and selected colour. A single-row horizontal colour list
     * is rebuilt on each call. A colour click updates textColor and, with a stroke set, re-applies
     * the outline so the stroke is kept; otherwise it only recolours the text.
     */
    private void showStyleTab(FrameLayout stylesPreview, RecyclerView styleRecycler, LinearLayout styleLayout,
            TextView keyboardText, int defaultColor, int selectedColor, ColorSeekBar borderColorBar,
            SeekBar borderWidthBar, RecyclerView colorRecycler) {
        stylesPreview.setVisibility(View.VISIBLE);
        styleRecycler.setVisibility(View.GONE);
        styleLayout.setVisibility(View.VISIBLE);
        Drawable fontDrawable = ContextCompat.getDrawable(this, R.drawable.font_icon);
        fontText.setCompoundDrawablesWithIntrinsicBounds(null, fontDrawable, null, null);
        Drawable styleDrawable = ContextCompat.getDrawable(this, R.drawable.color2);
        styleText.setCompoundDrawablesWithIntrinsicBounds(null, styleDrawable, null, null);
        keyboardText.setCompoundDrawablesWithIntrinsicBounds(null,
                ContextCompat.getDrawable(this, R.drawable.ic_baseline_keyboard_24), null, null);
        fontText.setTextColor(defaultColor);
        styleText.setTextColor(selectedColor);
        keyboardText.setTextColor(defaultColor);
        Application application = getApplication();
        GridLayoutManager manager = new GridLayoutManager(application, 1, GridLayoutManager.HORIZONTAL, false);
        ShaderItemClickListener shaderListener = new ShaderItemClickListener() {
            @Override
            public void onShadeItemClick(int position) {
                int parseColor = Color.parseColor(colorHexes[position]);
                textColor = parseColor;
                if (strokeEnabled) {
                    applyTextStroke(borderColorBar.getColor(), parseColor, borderWidthBar.getProgress());
                } else {
                    editText.setTextColor(parseColor);
                }
            }
        };
        ShaderAdapter adapter = new ShaderAdapter(colorHexes, this, shaderListener);
        colorRecycler.setLayoutManager(manager);
        colorRecycler.setAdapter(adapter);
        if (styleRecycler.isShown()) {
            styleRecycler.setVisibility(View.GONE);
            styleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the keyboard, then opens the style tab 50 ms later through the delayed runnable that
     * carries the same views and colours.
     */
    private void postStyleTab(FrameLayout stylesPreview, RecyclerView styleRecycler, LinearLayout styleLayout,
            TextView keyboardText, int defaultColor, int selectedColor, ColorSeekBar borderColorBar,
            SeekBar borderWidthBar, RecyclerView colorRecycler, View view) {
        hideKeyboard(editText);
        new Handler()
                .postDelayed(new EditorDeferredRunnable(this, stylesPreview, styleRecycler, styleLayout, keyboardText,
                        defaultColor, selectedColor, borderColorBar, borderWidthBar, colorRecycler, 4), 50L);
    }

    /**
     * Opens the font tab: the preview and a four-row horizontal font grid are shown, and the style
     * controls are hidden. A font click loads that asset path, stores it in currentTypeface and
     * applies it to the edit text. Item animations are turned off for the list.
     */
    private void showFontTab(FrameLayout stylesPreview, RecyclerView styleRecycler, LinearLayout styleLayout,
            TextView keyboardText, int defaultColor, int selectedColor) {
        stylesPreview.setVisibility(View.VISIBLE);
        styleRecycler.setVisibility(View.VISIBLE);
        styleLayout.setVisibility(View.GONE);
        Drawable fontDrawable = ContextCompat.getDrawable(this, R.drawable.font_icon2);
        fontText.setCompoundDrawablesWithIntrinsicBounds(null, fontDrawable, null, null);
        Drawable styleDrawable = ContextCompat.getDrawable(this, R.drawable.color);
        styleText.setCompoundDrawablesWithIntrinsicBounds(null, styleDrawable, null, null);
        keyboardText.setCompoundDrawablesWithIntrinsicBounds(null,
                ContextCompat.getDrawable(this, R.drawable.ic_baseline_keyboard_24), null, null);
        fontText.setTextColor(defaultColor);
        styleText.setTextColor(selectedColor);
        keyboardText.setTextColor(selectedColor);
        Application application = getApplication();
        GridLayoutManager manager = new GridLayoutManager(application, 4, GridLayoutManager.HORIZONTAL, false);
        FontItemClickListner fontListener = new FontItemClickListner() {
            @Override
            public void onFontItemClick(int position) {
                currentTypeface = Typeface.createFromAsset(getAssets(), fontPaths[position]);
                editText.setTypeface(currentTypeface);
            }
        };
        styleRecycler.setAdapter(new FontAdapter(fontPaths, this, fontListener));
        styleRecycler.setLayoutManager(manager);
        styleRecycler.setHasFixedSize(true);
        styleRecycler.setItemAnimator(null);
    }

    /**
     * Hides the keyboard and opens the font tab 50 ms later through the delayed runnable.
     */
    private void postFontTab(FrameLayout stylesPreview, RecyclerView styleRecycler, LinearLayout styleLayout,
            TextView keyboardText, int defaultColor, int selectedColor, View view) {
        hideKeyboard(editText);
        new Handler()
                .postDelayed(new EditorStartRunnable(this, stylesPreview, styleRecycler, styleLayout, keyboardText,
                        defaultColor, selectedColor, 4), 50L);
    }

    private static void hideStylesPreview(FrameLayout stylesPreview, View view) {
        stylesPreview.setVisibility(View.GONE);
    }

    /**
     * Expands the sheet fully once it is shown, finding the Material bottom-sheet container by its
     * library id. If that container is not found, the state is left as it is.
     */
    private static void expandBottomSheet(DialogInterface dialogInterface) {
        FrameLayout bottomSheet = ((BottomSheetDialog) dialogInterface)
                .findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Shown after Done in the keyboard: it makes the selection tabs visible and opens the same
     * four-row font grid as the font tab. Here a font click only sets the edit text's typeface, so
     * currentTypeface keeps the earlier font.
     */
    private void showFontSelection(LinearLayout selectionTabs, FrameLayout stylesPreview, RecyclerView styleRecycler,
            LinearLayout styleLayout, TextView keyboardText, int defaultColor, int selectedColor) {
        selectionTabs.setVisibility(View.VISIBLE);
        stylesPreview.setVisibility(View.VISIBLE);
        styleRecycler.setVisibility(View.VISIBLE);
        styleLayout.setVisibility(View.GONE);
        Drawable fontDrawable = ContextCompat.getDrawable(this, R.drawable.font_icon2);
        fontText.setCompoundDrawablesWithIntrinsicBounds(null, fontDrawable, null, null);
        Drawable styleDrawable = ContextCompat.getDrawable(this, R.drawable.color);
        styleText.setCompoundDrawablesWithIntrinsicBounds(null, styleDrawable, null, null);
        keyboardText.setCompoundDrawablesWithIntrinsicBounds(null,
                ContextCompat.getDrawable(this, R.drawable.ic_baseline_keyboard_24), null, null);
        fontText.setTextColor(defaultColor);
        styleText.setTextColor(selectedColor);
        keyboardText.setTextColor(selectedColor);
        Application application = getApplication();
        GridLayoutManager manager = new GridLayoutManager(application, 4, GridLayoutManager.HORIZONTAL, false);
        FontItemClickListner fontListener = new FontItemClickListner() {
            @Override
            public void onFontItemClick(int position) {
                Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[position]);
                editText.setTypeface(typeface);
            }
        };
        styleRecycler.setAdapter(new FontAdapter(fontPaths, this, fontListener));
        styleRecycler.setLayoutManager(manager);
        styleRecycler.setHasFixedSize(true);
    }

    // Entry points used by the listener and callback classes of this screen.

    public static void onWriteRationaleDeclined(DialogInterface dialog, int which) {
        dismissWriteRationale(dialog, which);
    }

    public static void onTextDialogShown(DialogInterface dialog) {
        expandBottomSheet(dialog);
    }

    public static void onSettingsGranted(PipFrame frame, DialogInterface dialog, int which) {
        frame.openAppSettings(dialog, which);
    }

    public static void onPermissionResult(PipFrame frame, Boolean result) {
        // Entry point for the permission launcher's result; a null Boolean would fail when it is
        // unboxed in handlePermissionResult.
        frame.handlePermissionResult(result);
    }

    public static void onImagePicked(PipFrame frame, Uri uri) {
        frame.loadPickedImageImpl(uri);
    }

    public static void onWriteRationaleAccepted(PipFrame frame, DialogInterface dialog, int which) {
        frame.requestWritePermission(dialog, which);
    }

    public static void onApplyTextClicked(PipFrame frame, BottomSheetDialog dialog, LinearLayout editField,
            FrameLayout stylesPreview, ColorSeekBar borderColorBar, SeekBar borderWidthBar, TwoLineSeekBar xBar,
            TwoLineSeekBar yBar, ColorSeekBar shadowColorBar, View view) {
        frame.addTextSticker(dialog, editField, stylesPreview, borderColorBar, borderWidthBar, xBar, yBar,
                shadowColorBar, view);
    }

    public static void onGalleryResult(PipFrame frame, ActivityResult result) {
        frame.handleGalleryResult(result);
    }

    public static void onPosterSaved(PipFrame frame, File file) {
        frame.showAdThenShare(file);
    }

    public static void onFilterClicked(PipFrame frame, int defaultColor, int selectedColor, View view) {
        frame.toggleFilterList(defaultColor, selectedColor, view);
    }

    public static void onStickerResult(PipFrame frame, ActivityResult result) {
        frame.handleStickerResult(result);
    }

    public static void onKeyboardTabClicked(int defaultColor, int selectedColor, View view, FrameLayout stylesPreview,
            LinearLayout styleLayout, TextView keyboardText, RecyclerView styleRecycler, PipFrame frame) {
        frame.showKeyboardTab(keyboardText, defaultColor, selectedColor, stylesPreview, styleRecycler, styleLayout, view);
    }

    public static void onPosterScanned(Uri uri, String path) {
        logScanCompleted(path, uri);
    }

    public static void onEditDoneDelayed(PipFrame frame, LinearLayout selectionTabs, FrameLayout stylesPreview,
            RecyclerView styleRecycler, LinearLayout styleLayout, TextView keyboardText, int defaultColor,
            int selectedColor) {
        frame.showFontSelection(selectionTabs, stylesPreview, styleRecycler, styleLayout, keyboardText, defaultColor,
                selectedColor);
    }

    public static void onSettingsCancelled(DialogInterface dialog, int which) {
        cancelSettingsDialog(dialog, which);
    }

    /**
     * Getter and setter let the touch listener be created and assigned from outside while the
     * field stays private.
     */
    public static myTouchListener getGalleryImage1Touch(PipFrame frame) {
        return frame.galleryImage1Touch;
    }

    public static void setGalleryImage1Touch(PipFrame frame, myTouchListener galleryImage1Touch) {
        frame.galleryImage1Touch = galleryImage1Touch;
    }

    /**
     * Gives outside code access to the private 3:5 centre crop.
     */
    public static Bitmap accessCropTo3x5Ratio(PipFrame frame, Bitmap bitmap) {
        return frame.cropTo3x5Ratio(bitmap);
    }

    public static void accessShowEditTextDialog(PipFrame frame) {
        frame.showEditTextDialog();
    }

    public static void accessDownloadAndUnzipFile(PipFrame frame, String folderUrl, File resDir, String folderName,
            int position) {
        frame.downloadAndUnzipFile(folderUrl, resDir, folderName, position);
    }

    public static void accessApplyTextStroke(PipFrame frame, int strokeColor, int textColor, int strokeWidth) {
        frame.applyTextStroke(strokeColor, textColor, strokeWidth);
    }

    public static void onSaturationClicked(PipFrame frame, int defaultColor, int selectedColor, View view) {
        frame.showSaturationControls(defaultColor, selectedColor, view);
    }

    public static boolean onEditTextAction(PipFrame frame, LinearLayout selectionTabs, FrameLayout stylesPreview,
            RecyclerView styleRecycler, LinearLayout styleLayout, TextView keyboardText, int defaultColor,
            int selectedColor, TextView textView, int actionId, KeyEvent event) {
        return frame.handleEditorAction(selectionTabs, stylesPreview, styleRecycler, styleLayout, keyboardText,
                defaultColor, selectedColor, textView, actionId, event);
    }

    public static void onStyleTabClicked(PipFrame frame, FrameLayout stylesPreview, RecyclerView styleRecycler,
            LinearLayout styleLayout, TextView keyboardText, int defaultColor, int selectedColor,
            ColorSeekBar borderColorBar, SeekBar borderWidthBar, RecyclerView colorRecycler, View view) {
        frame.postStyleTab(stylesPreview, styleRecycler, styleLayout, keyboardText, defaultColor, selectedColor,
                borderColorBar, borderWidthBar, colorRecycler, view);
    }

    public static void onReadRationaleDeclined(DialogInterface dialog, int which) {
        dismissReadImagesRationale(dialog, which);
    }

    public static void onFontTabDelayed(PipFrame frame, FrameLayout stylesPreview, RecyclerView styleRecycler,
            LinearLayout styleLayout, TextView keyboardText, int defaultColor, int selectedColor) {
        frame.showFontTab(stylesPreview, styleRecycler, styleLayout, keyboardText, defaultColor, selectedColor);
    }

    public static void onReadRationaleAccepted(PipFrame frame, DialogInterface dialog, int which) {
        frame.requestReadImagesPermission(dialog, which);
    }

    public static void onContrastClicked(PipFrame frame, int defaultColor, int selectedColor, View view) {
        frame.showContrastControls(defaultColor, selectedColor, view);
    }

    public static void onSavePoster(PipFrame frame, Handler handler) {
        // The handler given here receives the drawing task and the follow-up post. Call this off
        // that handler's thread, because the save waits for the drawing to finish.
        frame.savePosterToGallery(handler);
    }

    public static void onCloseTextClicked(PipFrame frame, BottomSheetDialog dialog, LinearLayout editField,
            FrameLayout stylesPreview, View view) {
        frame.closeTextDialog(dialog, editField, stylesPreview, view);
    }

    public static void onFontTabClicked(int defaultColor, int selectedColor, View view, FrameLayout stylesPreview,
            LinearLayout styleLayout, TextView keyboardText, RecyclerView styleRecycler, PipFrame frame) {
        frame.postFontTab(stylesPreview, styleRecycler, styleLayout, keyboardText, defaultColor, selectedColor, view);
    }

    public static void onShareFile(PipFrame frame, File file) {
        frame.shareFile(file);
    }

    public static void onEditTextClicked(View view, FrameLayout stylesPreview) {
        hideStylesPreview(stylesPreview, view);
    }

    public static void onSaveClicked(PipFrame frame, View view) {
        frame.saveWithAd(view);
    }

    public static void onStickerClicked(PipFrame frame) {
        frame.openStickerActivity();
    }

    /**
     * Sticker button: the sticker picker opens from the interstitial's callback (action 2).
     */
    public static void clearStickers(PipFrame frame, View view) {
        // Child views are removed before the sticker view is disabled, and the interstitial comes
        // last.
        frame.stickerView.removeAllViews();
        frame.disableSticker();
        frame.adsUtils.displayInterstitial(new PipResultAdCallback(frame, 2));
    }

    public static void onStyleTabDelayed(PipFrame frame, FrameLayout stylesPreview, RecyclerView styleRecycler,
            LinearLayout styleLayout, TextView keyboardText, int defaultColor, int selectedColor,
            ColorSeekBar borderColorBar, SeekBar borderWidthBar, RecyclerView colorRecycler) {
        frame.showStyleTab(stylesPreview, styleRecycler, styleLayout, keyboardText, defaultColor, selectedColor,
                borderColorBar, borderWidthBar, colorRecycler);
    }
}
