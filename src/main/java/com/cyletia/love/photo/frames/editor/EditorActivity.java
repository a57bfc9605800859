/*
 * Runs the photo editing screen. It loads the picture named by the first path in the intent's
 * "values" list through Glide. That picture can be adjusted with brightness, saturation and
 * contrast seek bars or with GPU filters, and decorated with image stickers and styled text
 * stickers. Finally the screen captures captureLayout into a JPEG under the public Pictures folder
 * and opens the share screen. The image stages share state through fields: filterBitmap is the
 * source every filter starts from, adjustBitmap is captured whenever an adjust tab opens, and
 * restoreBitmap is what Cancel puts back. Saving runs on a worker thread, but the view capture,
 * the interstitial and the share launch are posted back to the main thread.
 */
package com.cyletia.love.photo.frames.editor;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;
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
import com.cyletia.love.photo.frames.AppDialogClickListener;
import com.cyletia.love.photo.frames.MyApplication;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.ShareActivity;
import com.cyletia.love.photo.frames.StickerActivity;
import com.cyletia.love.photo.frames.StickerFragment;
import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;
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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * Implements the filter adapter's click listener, so each filter tile tapped in onFilterClicked's
 * list reaches onItemFilterClicked on this activity.
 */
public class EditorActivity extends AppCompatActivity implements FilterAdapter.OnItemFilterClickedListener {

    /**
     * Static fields, so one value is shared by every instance of this screen; they start at 0.
     */
    public static int original_width = 0;
    public static int original_height = 0;
    /**
     * Set by applyTextStroke and cleared by closeTextDialog. While it is true, picking a text
     * colour rebuilds the outline span with the new fill instead of calling setTextColor, which
     * keeps the outline on the text.
     */
    public boolean isStrokeApplied;
    /**
     * Source image for filters, taken from selectedImageView when the filter list opens and set
     * back to null when it closes. Every filter is rendered from this bitmap, so filters never
     * stack on one another.
     */
    public Bitmap filterBitmap;
    /**
     * Result of the last filter tap. It is null when filterBitmap was null, because applyEffects2
     * then returns its input unchanged.
     */
    public Bitmap filteredBitmap;
    /**
     * Taken from the shown image each time the brightness, saturation or contrast tab opens, and
     * only when the view holds a BitmapDrawable; otherwise it keeps its earlier value.
     */
    public Bitmap adjustBitmap;
    /**
     * Written by the Done handler from the shown BitmapDrawable, and read by the Cancel handler.
     */
    public Bitmap restoreBitmap;
    public StickerView stickerView;
    /**
     * Set to true by the Save tap before the permission check or the save starts.
     */
    public boolean isSaving;
    public FrameLayout cancelLayout, doneLayout;
    public TextView saveText;
    public TextView brightnessText, saturationText, contrastText;
    public LinearLayout editLayout, bottomLayout, seekBarLayout;
    /**
     * Holds "brightness", "saturation" or "contrast", written by the matching tab handler before
     * the seek bar is reset.
     */
    public String adjustMode;
    public TwoLineSeekBar adjustSeekBar;
    public TextView editTitleText;
    public ImageView backButton;
    public RelativeLayout captureLayout;
    public FrameLayout adContainer;
    public AdView adView;
    private LinearLayout aspect;
    public ImageView selectedImageView;
    public ArrayList<String> imagePaths;
    public EditText editText;
    public TextView fontText;
    public TextView styleText;
    public TextView filterText;
    public TextView addTextButton;
    public TextView stickerButton;
    public TextView editButton;
    /**
     * Built once in onCreate with the Normal filter. applyEffects2 switches its filter and bitmap
     * on every tap.
     */
    public ImageRenderer imageRenderer;
    /**
     * Reset to the first entry of fonts each time the text dialog opens, and replaced by picks
     * from showFontList. The font list opened after the Done key sets only the EditText's
     * typeface.
     */
    public Typeface typeface;
    public RecyclerView filterRecyclerView;
    /**
     * Fill colour for new text. It is used by the outline span, by the swatch handler and by
     * addTextSticker. closeTextDialog does not reset it, so the last picked colour carries over to
     * the next text.
     */
    public int textColor = Color.BLACK;
    /**
     * Weak reference to this activity, used as the context for permission checks, rationale checks
     * and the permission dialogs.
     */
    public final WeakReference<EditorActivity> activityReference = new WeakReference<>(this);
    /**
     * Hex colour strings, parsed with Color.parseColor only when a swatch is tapped. There are 36
     * entries, shown by showColorStyles as a single scrolling row because its grid has one span.
     */
    public final String[] colors = {"#FFFFFF", "#FFBF00", "#9966CC", "#000000", "#007FFF", "#89CFF0", "#E52B50", "#0000FF", "#0095B6", "#8A2BE2", "#DE5D83",
            "#CD7F32", "#964B00", "#800020", "#702963", "#960018", "#DE3163", "#007BA7", "#F7E7CE", "#7FFF00", "#7B3F00", "#0047AB", "#6F4E37",
            "#B87333", "#F88379", "#008000", "#00FFFF", "#EDC9Af", "#7DF9FF", "#50C878", "#FFD700", "#808080", "#3FFF00", "#4B0082",
            "#29AB87", "#6cb425"};

    /**
     * Asset paths passed to Typeface.createFromAsset. Index 0 is the dialog's starting font, and a
     * tapped tile's position indexes this array. With 32 entries in a four-row horizontal grid,
     * the list shows as eight columns.
     */
    public final String[] fonts = {"font/Bellona.ttf",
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
            "font/5.otf"};

    /**
     * Resolved from the application singleton when the activity object is constructed, before
     * onCreate. It is used for the interstitials shown before the sticker picker and before the
     * share screen.
     */
    public final GalaxyAdsUtils galaxyAdsUtils = MyApplication.getInstance().getGalaxyAdsUtils();

    /**
     * Registered as a field initialiser, so it exists before the activity starts, as the activity
     * result API requires. The result code is ignored, and the picked bitmap is read from the
     * static StickerFragment.Sticker field. That field is cleared after use, so returning later
     * without a pick adds nothing.
     */
    public final ActivityResultLauncher<Intent> stickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        Bitmap bitmap = StickerFragment.Sticker;
        if (bitmap != null) {
            getStickerview(bitmap);
            StickerFragment.Sticker = null;
        }
    });

    /**
     * On grant, saving starts at once. On denial it checks whether the system would still show a
     * rationale, and that permission depends on the Android version: READ_MEDIA_IMAGES from
     * Android 13, WRITE_EXTERNAL_STORAGE below.
     */
    public final ActivityResultLauncher<String> permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), result -> {
        if (result) {
            passActivity();
        } else {
            // No rationale after a denial means the system will not show the request again, so the
            // only route left is the app's settings page.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? !shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) : !ActivityCompat.shouldShowRequestPermissionRationale(activityReference.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                sendToSettingDialog();
            }
        }
    });

    // Exposes the private aspect layout to the helper classes of this screen
    public static LinearLayout getAspect(EditorActivity activity) {
        return activity.aspect;
    }

    /**
     * Handles the IME action from the text field. It returns true only when the Done action or the
     * Enter key arrives with non-empty text, and returning false leaves the editor's default
     * handling in place.
     */
    boolean handleEditorAction(LinearLayout selectionTabs, FrameLayout stylesPreviewLayout, RecyclerView styleRecyclerView,
                               LinearLayout styleLayout, TextView keyboardText, int color1, int color2, int actionId, KeyEvent keyEvent) {
        // A hardware Enter is accepted through keyEvent, which is null for pure IME actions. Any
        // other action id, such as "next", falls through here.
        if (actionId != EditorInfo.IME_ACTION_DONE && (keyEvent == null || keyEvent.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            System.out.println("AssetDelegate this for done key not clicked");
            return false;
        }
        if (!editText.getText().toString().isEmpty()) {
            hideKeyboard(editText);
            // The font panel is switched 50 ms after the keyboard hide request, on a Handler bound
            // to the main thread's looper because this runs from a UI callback.
            new Handler().postDelayed(() -> showFontsAfterInput(selectionTabs, stylesPreviewLayout, styleRecyclerView, styleLayout, keyboardText, color1, color2), 50);
            return true;
        }
        // Empty text leaves the dialog as it is and only shows a toast.
        Toast.makeText(getApplicationContext(), "Please enter your name", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Opens the font tab after the first Done on the text field. It makes the selection tabs
     * visible, unlike showFontList, and marks the font tab selected with color1 while the style
     * and keyboard tabs take color2.
     */
    void showFontsAfterInput(LinearLayout selectionTabs, FrameLayout stylesPreviewLayout, RecyclerView styleRecyclerView,
                             LinearLayout styleLayout, TextView keyboardText, int color1, int color2) {
        selectionTabs.setVisibility(View.VISIBLE);
        stylesPreviewLayout.setVisibility(View.VISIBLE);
        styleRecyclerView.setVisibility(View.VISIBLE);
        styleLayout.setVisibility(View.GONE);
        Drawable img_item = ContextCompat.getDrawable(this, R.drawable.font_icon2);
        fontText.setCompoundDrawablesWithIntrinsicBounds(null, img_item, null, null);
        Drawable img = ContextCompat.getDrawable(this, R.drawable.color);
        styleText.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
        keyboardText.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_baseline_keyboard_24), null, null);
        fontText.setTextColor(color1);
        styleText.setTextColor(color2);
        keyboardText.setTextColor(color2);
        Application activity = getApplication();
        // A horizontal GridLayoutManager with a span count of 4 lays tiles out in four rows that
        // scroll sideways, column by column.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4, LinearLayoutManager.HORIZONTAL, false);
        styleRecyclerView.setAdapter(new FontAdapter(fonts, this, new FontItemClickListner() {
            @Override
            public void onFontItemClick(int position) {
                // Only the EditText's typeface changes here, not the typeface field.
                // addTextSticker reads editText.getTypeface(), so a font picked here still reaches
                // the sticker.
                Typeface selectedTypeface = Typeface.createFromAsset(getAssets(), fonts[position]);
                editText.setTypeface(selectedTypeface);
            }
        }));
        styleRecyclerView.setLayoutManager(layoutManager);
        styleRecyclerView.setHasFixedSize(true);
    }

    /**
     * Turns a pixel width into the dp width that the adaptive banner API takes. It is called from
     * onCreate before layout, when the container's width is usually 0; a 1080 px wide screen at
     * density 2.75 then gives (int)(1080 / 2.75) = 392 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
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
     * Opens the adjust panel in place of the main bottom bar. It resets the four tool tabs to
     * their plain icons and to defaultColor, so no tool appears selected until one is tapped.
     */
    private void onEditClicked(int defaultColor) {
        stickerView.removeAllViews();
        bottomLayout.setVisibility(View.INVISIBLE);
        editLayout.setVisibility(View.VISIBLE);
        Drawable img_item = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_brightness_5_24);
        brightnessText.setCompoundDrawablesWithIntrinsicBounds(null, img_item, null, null);
        Drawable img = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_light_mode_24);
        saturationText.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
        Drawable img2 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_contrast_24);
        contrastText.setCompoundDrawablesWithIntrinsicBounds(null, img2, null, null);
        Drawable img3 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_auto_fix_high_24);
        filterText.setCompoundDrawablesWithIntrinsicBounds(null, img3, null, null);
        brightnessText.setTextColor(defaultColor);
        saturationText.setTextColor(defaultColor);
        contrastText.setTextColor(defaultColor);
        filterText.setTextColor(defaultColor);
    }

    /**
     * Selects the brightness tool. It captures the current image into adjustBitmap, highlights
     * only the brightness tab with selectedColor, hides the filter list, and resets the seek bar
     * to a neutral 0 before the listener can react.
     */
    private void onBrightnessClicked(int selectedColor, int defaultColor) {
        Drawable drawable = selectedImageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            adjustBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        Drawable img2 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.brightness);
        brightnessText.setCompoundDrawablesWithIntrinsicBounds(null, img2, null, null);
        Drawable img3 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_light_mode_24);
        saturationText.setCompoundDrawablesWithIntrinsicBounds(null, img3, null, null);
        Drawable img4 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_contrast_24);
        contrastText.setCompoundDrawablesWithIntrinsicBounds(null, img4, null, null);
        Drawable img5 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_auto_fix_high_24);
        filterText.setCompoundDrawablesWithIntrinsicBounds(null, img5, null, null);
        brightnessText.setTextColor(selectedColor);
        saturationText.setTextColor(defaultColor);
        contrastText.setTextColor(defaultColor);
        filterText.setTextColor(defaultColor);
        filterRecyclerView.setVisibility(View.GONE);
        adjustMode = "brightness";
        editTitleText.setText("Brightness");
        seekBarLayout.setVisibility(View.VISIBLE);
        adjustSeekBar.setVisibility(View.VISIBLE);
        adjustSeekBar.reset();
        // Brightness uses the range -1000 to 1000 with step 1. Saturation uses -500 to 500, and
        // contrast uses the same range as brightness.
        adjustSeekBar.setSeekLength(-1000, 1000, 0, 1);
        adjustSeekBar.setValue(0);
    }

    /**
     * Same flow as onBrightnessClicked, with the saturation icon and range and adjustMode set to
     * "saturation".
     */
    private void onSaturationClicked(int selectedColor, int defaultColor) {
        Drawable drawable = selectedImageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            adjustBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        Drawable img_item = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_brightness_5_24);
        brightnessText.setCompoundDrawablesWithIntrinsicBounds(null, img_item, null, null);
        Drawable img = ContextCompat.getDrawable(getApplicationContext(), R.drawable.saturation);
        saturationText.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
        Drawable img2 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_contrast_24);
        contrastText.setCompoundDrawablesWithIntrinsicBounds(null, img2, null, null);
        Drawable img3 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_auto_fix_high_24);
        filterText.setCompoundDrawablesWithIntrinsicBounds(null, img3, null, null);
        brightnessText.setTextColor(defaultColor);
        saturationText.setTextColor(selectedColor);
        contrastText.setTextColor(defaultColor);
        filterText.setTextColor(defaultColor);
        filterRecyclerView.setVisibility(View.GONE);
        adjustMode = "saturation";
        editTitleText.setText("Saturation");
        seekBarLayout.setVisibility(View.VISIBLE);
        adjustSeekBar.setVisibility(View.VISIBLE);
        adjustSeekBar.reset();
        adjustSeekBar.setSeekLength(-500, 500, 0, 1);
        adjustSeekBar.setValue(0);
    }

    /**
     * Same flow as onBrightnessClicked, with the contrast icon and adjustMode set to "contrast".
     */
    private void onContrastClicked(int selectedColor, int defaultColor) {
        Drawable drawable = selectedImageView.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            adjustBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        Drawable img2 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_brightness_5_24);
        brightnessText.setCompoundDrawablesWithIntrinsicBounds(null, img2, null, null);
        Drawable img3 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_light_mode_24);
        saturationText.setCompoundDrawablesWithIntrinsicBounds(null, img3, null, null);
        Drawable img4 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.contrast);
        contrastText.setCompoundDrawablesWithIntrinsicBounds(null, img4, null, null);
        Drawable img5 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_auto_fix_high_24);
        filterText.setCompoundDrawablesWithIntrinsicBounds(null, img5, null, null);
        brightnessText.setTextColor(defaultColor);
        saturationText.setTextColor(defaultColor);
        contrastText.setTextColor(selectedColor);
        filterText.setTextColor(defaultColor);
        filterRecyclerView.setVisibility(View.GONE);
        adjustMode = "contrast";
        editTitleText.setText("Contrast");
        seekBarLayout.setVisibility(View.VISIBLE);
        adjustSeekBar.setVisibility(View.VISIBLE);
        adjustSeekBar.reset();
        adjustSeekBar.setSeekLength(-1000, 1000, 0, 1);
        adjustSeekBar.setValue(0);
    }

    /**
     * Checks the media permission from Android 13 and the legacy storage write permission below
     * that, to match what requestActivityPermission asks for.
     */
    private boolean hasActivityPermission() {
        int permission = Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ?
                ContextCompat.checkSelfPermission(activityReference.get(), Manifest.permission.READ_MEDIA_IMAGES)
                : ContextCompat.checkSelfPermission(activityReference.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return (permission == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Goes through permissionLauncher, so the answer arrives in its callback and not as a return
     * value.
     */
    private void requestActivityPermission() {
        String permission = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) ? Manifest.permission.READ_MEDIA_IMAGES : Manifest.permission.WRITE_EXTERNAL_STORAGE;
        permissionLauncher.launch(permission);
    }

    /**
     * Has three outcomes. A granted permission saves at once; a permission that needs a rationale
     * gets an explanation dialog whose "Yes" requests it; any other state requests it straight
     * away. The Save button calls this only below Android 11.
     */
    public void permissionsForImages() {
        if (hasActivityPermission()) {
            passActivity();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES) : ActivityCompat.shouldShowRequestPermissionRationale(activityReference.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new AlertDialog.Builder(activityReference.get())
                        .setTitle("Permission")
                        .setMessage("Permission is Required to Access Photos")
                        .setPositiveButton("Yes", (dialog, which) -> requestActivityPermission())
                        .setNegativeButton("No", new AppDialogClickListener(4))
                        .show();
            } else {
                requestActivityPermission();
            }
        }
    }

    /**
     * Each save gets a new single-thread executor. Calling shutdown right after execute lets the
     * already queued save run to completion and then lets the thread end.
     */
    public void passActivity() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> saveCollage(handler));
        executor.shutdown();
    }

    /**
     * Runs on the executor thread. The layout capture, the interstitial and the share screen are
     * posted to the main thread through the handler.
     */
    private void saveCollage(Handler handler) {
        // Files go under the public Pictures directory, in a subfolder. A failed mkdirs is only
        // logged; the FileOutputStream below then fails, and its catch ends the save.
        File savePath = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LoveFrames");
        if (!savePath.exists()) {
            boolean success = savePath.mkdirs();
            Log.d("Directory", "Directory created: " + success);
        }

        // Views must be drawn on the main thread, so the capture is wrapped in a FutureTask and
        // posted there. Stickers are disabled first so their selection state is not drawn into the
        // saved picture.
        FutureTask<Bitmap> capture = new FutureTask<>(() -> {
            disableSticker();
            // A captureLayout with zero width or height makes createBitmap throw. The exception
            // comes back through capture.get() and ends the save.
            Bitmap b = Bitmap.createBitmap(captureLayout.getWidth(), captureLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(b);
            Drawable bgDrawable = captureLayout.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(c);
            } else {
                // JPEG has no alpha channel, so when the layout has no background a white base is
                // painted under it.
                c.drawColor(Color.WHITE);
            }

            captureLayout.draw(c);
            return b;
        });
        handler.post(capture);
        Bitmap b;
        try {
            // Blocks the worker thread until the main thread has run the capture. If capture.get()
            // throws, the save ends.
            b = capture.get();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The name carries the save time in milliseconds, so a new poster never takes an earlier
        // one's name.
        String name = "Poster" + System.currentTimeMillis() + "_1.jpg";
        File imagePath = new File(savePath, name);

        // A clash happens only when two saves land in the same millisecond; the older file is then
        // deleted before being overwritten.
        if (imagePath.exists()) {
            boolean delete = imagePath.delete();
            System.out.println(delete);
        }

        try (FileOutputStream fos = new FileOutputStream(imagePath)) {
            // Quality 100 is the highest JPEG quality. try-with-resources closes the stream even
            // when compress or flush throws.
            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Asks the media scanner to index the new file so that gallery apps can find it; the
        // callback only logs the path and content URI.
        MediaScannerConnection.scanFile(EditorActivity.this, new String[]{imagePath.toString()}, null, (path, uri) -> logScanResult(path, uri));
        // Posted to the main thread because the interstitial and the activity launch are UI work.
        // The share screen opens only through the interstitial callback.
        handler.post(() -> galaxyAdsUtils.displayInterstitial(() -> openShareActivity(imagePath)));
    }

    /**
     * Scan callback used by saveCollage; it logs the scanned path and the content URI on two
     * lines.
     */
    static void logScanResult(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    /**
     * Passes the file's absolute path, not a content URI, in the "uri" extra.
     */
    public void openShareActivity(File file) {
        Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
        intent.putExtra("uri", file.getAbsolutePath());
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);
        adContainer = findViewById(R.id.frameLayout);
        // A banner is created only when the device is online and ad consent was given; otherwise
        // the container is hidden so it takes no space.
        if (MyApplication.isOnline(getApplicationContext()) && galaxyAdsUtils.isConsentGiven()) {
            adView = new AdView(getApplicationContext());
            adView.setAdUnitId(getString(R.string.banner_id));
            FrameLayout.LayoutParams bannerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bannerParams.gravity = Gravity.CENTER;
            adView.setLayoutParams(bannerParams);
            adContainer.addView(adView);

            AdRequest adRequest1 = new AdRequest.Builder().build();
            // The size must be set before loadAd, and getAdSize falls back to the screen width
            // because the container has not been laid out yet.
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);
            adView.loadAd(adRequest1);
        } else {
            adContainer.setVisibility(View.GONE);
        }
        selectedImageView = findViewById(R.id.sel_img_view);
        aspect = findViewById(R.id.aspect);
        filterText = findViewById(R.id.filter);
        addTextButton = findViewById(R.id.text);
        saveText = findViewById(R.id.save);
        backButton = findViewById(R.id.back);
        stickerButton = findViewById(R.id.sticker);
        editButton = findViewById(R.id.edit);
        editTitleText = findViewById(R.id.edit_text);
        cancelLayout = findViewById(R.id.cancel);
        doneLayout = findViewById(R.id.done);
        brightnessText = findViewById(R.id.brightness);
        saturationText = findViewById(R.id.saturation);
        contrastText = findViewById(R.id.contrast);
        editLayout = findViewById(R.id.edit_layout);
        seekBarLayout = findViewById(R.id.seekBar_layout);
        adjustSeekBar = findViewById(R.id.seekBar);
        bottomLayout = findViewById(R.id.bottom);
        captureLayout = findViewById(R.id.capture_rel_layout);
        stickerView = findViewById(R.id.stickerView);
        // The renderer starts on the Normal filter and is reused for every filter tap.
        imageRenderer = new ImageRenderer(this, FilterManager.FilterType.Normal);
        filterRecyclerView = findViewById(R.id.filter_recyclerview);

        this.backButton.setOnClickListener((view) -> finish());

        // A missing extra gives null, and an empty list makes get(0) below throw; this screen
        // expects at least one path.
        imagePaths = getIntent().getStringArrayListExtra("values");

        // Caching is off on both disk and memory, so each visit decodes the file again. The 1000
        // by 1000 override bounds the decoded size.
        RequestBuilder<Bitmap> requestBuilder = Glide.with(getApplicationContext())
                .asBitmap()
                .load(imagePaths.get(0))
                .override(1000, 1000) // Resize the image to 1000x1000 pixels
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);

        // The loaded bitmap is handed to EditorImageTarget, which receives this activity.
        requestBuilder.into(new EditorImageTarget(this));

        // In the main editor, color1 marks the selected tool tab and color2 is the plain tab
        // colour.
        int color1 = ResourcesCompat.getColor(getResources(), R.color.g3, null);
        int color2 = ResourcesCompat.getColor(getResources(), R.color.black, null);

        this.editButton.setOnClickListener((view) -> onEditClicked(color2));

        // Done keeps whatever image is currently shown, and a later Cancel goes back to it.
        this.doneLayout.setOnClickListener((view) -> {
            Drawable drawable = selectedImageView.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                restoreBitmap = ((BitmapDrawable) drawable).getBitmap();
            }
            seekBarLayout.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
        });

        this.cancelLayout.setOnClickListener((view) -> {
            // Cancel puts back restoreBitmap, the picture as it was before the last Done (or as
            // loaded), and drops every adjustment made since.
            selectedImageView.setImageBitmap(restoreBitmap);
            seekBarLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
        });

        // Stickers are disabled before the sheet opens, so the sheet starts with no sticker in
        // edit mode.
        this.addTextButton.setOnClickListener((view) -> {
            stickerView.removeAllViews();
            disableSticker();
            showEditTextDialog();
        });

        this.stickerButton.setOnClickListener((view) -> {
            disableSticker();
            stickerView.removeAllViews();
            // The sticker picker launches only from the interstitial's callback, and its result
            // comes back through stickerLauncher.
            galaxyAdsUtils.displayInterstitial(() -> {
                Intent intent = new Intent(getApplicationContext(), StickerActivity.class);
                stickerLauncher.launch(intent);
            });
        });

        this.saveText.setOnClickListener((view) -> {
            isSaving = true;
            // Below Android 11 the save goes through the storage permission flow. From Android 11
            // on, saving starts directly with no permission request.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                permissionsForImages();
            } else {
                passActivity();
            }
        });

        // A tap on the picture closes every open editing panel and brings back the main bottom
        // bar.
        this.captureLayout.setOnClickListener((view) -> {
            stickerView.removeAllViews();
            bottomLayout.setVisibility(View.VISIBLE);
            editLayout.setVisibility(View.GONE);
            filterRecyclerView.setVisibility(View.GONE);
            seekBarLayout.setVisibility(View.GONE);
        });

        this.brightnessText.setOnClickListener((view) -> onBrightnessClicked(color1, color2));
        this.saturationText.setOnClickListener((view) -> onSaturationClicked(color1, color2));
        this.contrastText.setOnClickListener((view) -> onContrastClicked(color1, color2));
        this.filterText.setOnClickListener((view) -> onFilterClicked(color1, color2));

        // Seek bar changes go to EditorSeekChangeListener, which is given this activity.
        this.adjustSeekBar.setOnSeekChangeListener(new EditorSeekChangeListener(this));

        // Tied to this activity's lifecycle, so the dispatcher removes the back callback when the
        // activity is destroyed.
        EditorBackPressedCallback onBackPressedCallback = new EditorBackPressedCallback(this);
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    /**
     * Toggles the filter list. A first tap captures the shown image as filterBitmap and builds the
     * list; a tap while it is showing hides it and drops filterBitmap. Only the filter tab is
     * highlighted either way.
     */
    private void onFilterClicked(int selectedColor, int defaultColor) {
        editTitleText.setText("Filters");
        Drawable img_item = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_brightness_5_24);
        brightnessText.setCompoundDrawablesWithIntrinsicBounds(null, img_item, null, null);
        Drawable img = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_light_mode_24);
        saturationText.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
        Drawable img2 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_contrast_24);
        contrastText.setCompoundDrawablesWithIntrinsicBounds(null, img2, null, null);
        Drawable img3 = ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter);
        filterText.setCompoundDrawablesWithIntrinsicBounds(null, img3, null, null);
        brightnessText.setTextColor(defaultColor);
        saturationText.setTextColor(defaultColor);
        contrastText.setTextColor(defaultColor);
        filterText.setTextColor(selectedColor);
        // isShown is true only when the list and all its ancestors are visible, so a list inside a
        // hidden panel counts as closed and gets rebuilt.
        if (filterRecyclerView.isShown()) {
            filterRecyclerView.setVisibility(View.GONE);
            editLayout.setVisibility(View.GONE);
            filterBitmap = null;
        } else {
            Drawable drawable = selectedImageView.getDrawable();
            if (drawable instanceof BitmapDrawable) {
                filterBitmap = ((BitmapDrawable) drawable).getBitmap();
            }
            // The seek bar itself is hidden, but its layout is shown so the filter list appears in
            // the panel area.
            adjustSeekBar.setVisibility(View.GONE);
            seekBarLayout.setVisibility(View.VISIBLE);
            filterRecyclerView.setVisibility(View.VISIBLE);
            filterRecyclerView.setHasFixedSize(true);
            // A new adapter is built on every opening, with twelve tiles: Normal first, then
            // eleven filter types.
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
     * Renders a filter offscreen. It makes an EGL surface the size of the bitmap, draws one frame
     * through imageRenderer with the chosen type, reads the pixels back, then releases the surface
     * and destroys the renderer. This runs on the calling thread.
     */
    private Bitmap applyEffects2(Bitmap bitmap, FilterManager.FilterType type) {
        ImageEglSurface eglSurface = null;
        // A null input skips the rendering and comes back as null. changeFiler then leaves the
        // shown image unchanged.
        if (bitmap != null) {
            eglSurface = new ImageEglSurface(bitmap.getWidth(), bitmap.getHeight());
            eglSurface.setRenderer(imageRenderer);
            imageRenderer.changeFilter(type);
            imageRenderer.setImageBitmap(bitmap);
            eglSurface.drawFrame();
            bitmap = eglSurface.getBitmap();
            eglSurface.release();
            imageRenderer.destroy();
        }
        return bitmap;
    }

    @Override
    public void onItemFilterClicked(FilterModel filter) {
        changeFiler(filter.getType());
    }

    /**
     * Unlocks the sticker view and then disables it. The null check matters because saveCollage's
     * capture can call this whenever a save runs.
     */
    public void disableSticker() {
        if (stickerView != null) {
            stickerView.setLocked(false);
            stickerView.disable();
        }
    }

    /**
     * Wraps a bitmap in a DrawableSticker and adds it under the "sticker" tag, unlocking the view
     * first so the new sticker can be moved.
     */
    public void getStickerview(Bitmap bmp) {
        stickerView.setLocked(false);
        Sticker sticker = new DrawableSticker(bmp);
        sticker.setHint("sticker");
        stickerView.addSticker(sticker, "sticker");
    }

    /**
     * Always filters filterBitmap, not the image on screen. Tapping Filter3 and then Filter5
     * therefore shows Filter5 on the original picture, not both filters applied.
     */
    private void changeFiler(FilterManager.FilterType type) {
        Bitmap saveBitmap = applyEffects2(filterBitmap, type);
        filteredBitmap = saveBitmap;
        if (saveBitmap != null) {
            selectedImageView.setImageBitmap(saveBitmap);
        }
    }

    /**
     * Static helper for the border colour bar. It applies the outline with the activity's current
     * fill colour and the bar's width after the zero check.
     */
    public static void applySeekBarColor(EditorActivity activity, SeekBar borderWidthBar, int selectedColor) {
        // A width of 0 would give no visible outline, so picking a border colour first raises
        // the width to 2. setProgress also fires the width listener.
        if (borderWidthBar.getProgress() == 0) {
            borderWidthBar.setProgress(2);
        }
        activity.applyTextStroke(selectedColor, activity.textColor, borderWidthBar.getProgress());
    }

    /**
     * Rebuilds the text as a new Spannable from its plain string, so any earlier outline span is
     * replaced. One OutlineSpan covers the whole text. Calling setText also fires the text
     * watcher, which keeps the confirm button visible.
     */
    private void applyTextStroke(int strokeColor, int fillColor, int strokeWidth) {
        String text = editText.getText().toString();
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(text);
        spannable.setSpan(new OutlineSpan(strokeColor, fillColor, strokeWidth), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setText(spannable);
        isStrokeApplied = true;
    }

    /**
     * Uses the text field's window token, so the field must still be attached to a window.
     */
    private void hideKeyboard(EditText text) {
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(text.getWindowToken(), 0);
        System.out.println("AssetDelegate  keyboard is closed");
    }

    /**
     * Requests focus before asking for the soft keyboard, and clears the font and style tab
     * backgrounds so neither looks selected while typing.
     */
    private void showKeyboard(EditText text) {
        text.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
        System.out.println("AssetDelegate  keyboard is open");
        fontText.setBackground(null);
        styleText.setBackground(null);
    }

    /**
     * Expands the sheet to full height once the dialog is shown, so the text field and style
     * panels are not cut off. The cast requires the dialog to be a BottomSheetDialog.
     */
    static void onDialogShown(DialogInterface dialogInterface) {
        FrameLayout bottomSheet = ((BottomSheetDialog) dialogInterface).findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Hides the style preview panel; the clicked view is not used.
     */
    static void onFrameLayoutClick(View view, FrameLayout stylesPreviewLayout) {
        stylesPreviewLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the text bottom sheet and wires its controls. Tab handlers get the dialog's views as
     * parameters rather than fields, except editText, styleText and fontText, which are stored on
     * the activity and reused by other methods.
     */
    private void showEditTextDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_fragment, null);
        dialogView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setContentView(dialogView);
        // The findViewById calls below run after setContentView, because dialog lookups only
        // search the content that has been set.
        dialog.setOnShowListener(new EditorDialogShowListener(0));
        // The dialog keeps its behavior in a private field, so it is read by reflection
        try {
            // If the private field is missing or unreadable, the exception is caught and printed
            // and the sheet keeps its default behaviour without the custom callback.
            Field behaviorField = BottomSheetDialog.class.getDeclaredField("behavior");
            behaviorField.setAccessible(true);
            BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorField.get(dialog);
            behavior.setBottomSheetCallback(new EditorBottomSheetCallback(behavior));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        LinearLayout editTextLayout = dialog.findViewById(R.id.edittext_layout);
        LinearLayout selectionTabs = dialog.findViewById(R.id.selection_tabs);
        FrameLayout stylesPreviewLayout = dialog.findViewById(R.id.styles_preview_layout);
        LinearLayout styleLayout = dialog.findViewById(R.id.style_layout);
        LinearLayout styleTabs = dialog.findViewById(R.id.style_tabs);
        editText = dialog.findViewById(R.id.edittext);
        styleText = dialog.findViewById(R.id.style_text);
        fontText = dialog.findViewById(R.id.font_text);
        TextView keyboardText = dialog.findViewById(R.id.keyboard_text);
        FrameLayout closeEditText = dialog.findViewById(R.id.close_edittext);
        FrameLayout selectEditText = dialog.findViewById(R.id.select_edittext);
        RecyclerView styleRecyclerView = dialog.findViewById(R.id.style_recyclerview);
        RecyclerView colorRecyclerView = dialog.findViewById(R.id.color_recyclerview);
        ColorSeekBar borderColorBar = dialog.findViewById(R.id.border_color);
        SeekBar borderWidthBar = dialog.findViewById(R.id.border_width);
        ColorSeekBar shadowColorBar = dialog.findViewById(R.id.shadow_color);
        TwoLineSeekBar xAxisBar = dialog.findViewById(R.id.x_axis);
        TwoLineSeekBar yAxisBar = dialog.findViewById(R.id.y_axis);
        // Every opening starts from fonts[0], whatever was picked last time.
        typeface = Typeface.createFromAsset(getAssets(), fonts[0]);
        editText.setTypeface(typeface);
        xAxisBar.reset();
        // Both shadow offset bars run from -15 to 15 and start at 0, so the shadow begins directly
        // behind the text.
        xAxisBar.setSeekLength(-15, 15, 0, 1);
        xAxisBar.setValue(0);
        yAxisBar.reset();
        yAxisBar.setSeekLength(-15, 15, 0, 1);
        yAxisBar.setValue(0);
        // The outline width ranges from 0 to 10; 0 means no outline until applySeekBarColor raises
        // it to 2.
        borderWidthBar.setMax(10);
        // Inside the sheet, color1 marks the selected tab and color2 is white. Handlers swap the
        // order as needed: showKeyboardTab gets (color2, color1), so its font and style tabs turn
        // white and the keyboard tab takes the selected colour.
        int color1 = ResourcesCompat.getColor(getResources(), R.color.g3, null);
        int color2 = ResourcesCompat.getColor(getResources(), R.color.white, null);
        editText.setOnEditorActionListener((textView, actionId, keyEvent) ->
                handleEditorAction(selectionTabs, stylesPreviewLayout, styleRecyclerView, styleLayout, keyboardText, color1, color2, actionId, keyEvent));
        keyboardText.setOnClickListener(view -> showKeyboardTab(keyboardText, color2, color1, stylesPreviewLayout, styleRecyclerView, styleLayout));
        closeEditText.setOnClickListener(view -> closeTextDialog(dialog, editTextLayout, stylesPreviewLayout));
        selectEditText.setOnClickListener(view -> addTextSticker(dialog, editTextLayout, stylesPreviewLayout, borderColorBar, borderWidthBar, shadowColorBar, xAxisBar, yAxisBar));
        // showColorStyles also gets the pair swapped, so the style tab takes color1's value and
        // the font and keyboard tabs turn white.
        styleText.setOnClickListener(view -> onStyleTextClick(stylesPreviewLayout, styleRecyclerView, styleLayout, keyboardText, color2, color1, borderColorBar, borderWidthBar, colorRecyclerView));
        // Every shadow change redraws the shadow from all three controls, with a fixed radius of
        // 2. The colour bar passes float offsets, while the axis bars truncate them to int.
        shadowColorBar.setOnColorChangeListener(selectedColor -> {
            int shadowColor = shadowColorBar.getColor();
            editText.setShadowLayer(2f, xAxisBar.getValue(), yAxisBar.getValue(), shadowColor);
        });
        xAxisBar.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(float value, float step) {
                int x = (int) xAxisBar.getValue();
                int y = (int) yAxisBar.getValue();
                int shadowColor = shadowColorBar.getColor();
                editText.setShadowLayer(2f, x, y, shadowColor);
            }

            @Override
            public void onSeekStopped(float value, float step) {
            }
        });
        yAxisBar.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(float value, float step) {
                int x = (int) xAxisBar.getValue();
                int y = (int) yAxisBar.getValue();
                int shadowColor = shadowColorBar.getColor();
                editText.setShadowLayer(2f, x, y, shadowColor);
            }

            @Override
            public void onSeekStopped(float value, float step) {
            }
        });
        // A new border colour reapplies the outline, raising a zero width to 2 first.
        borderColorBar.setOnColorChangeListener(selectedColor -> applySeekBarColor(this, borderWidthBar, selectedColor));
        borderWidthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int strokeColor = borderColorBar.getColor();
                // Each width change reapplies the outline with the current border colour and fill
                // colour. The progress is read back from the bar itself.
                applyTextStroke(strokeColor, textColor, borderWidthBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        fontText.setOnClickListener(view -> {
            hideKeyboard(editText);
            // As in handleEditorAction, the font list is shown 50 ms after the keyboard hide
            // request.
            new Handler().postDelayed(() -> showFontList(stylesPreviewLayout, styleRecyclerView, styleLayout, keyboardText, color1, color2), 50);
        });
        // Input is capped at 100 characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(100)};
        editText.setFilters(filters);
        editText.setTypeface(typeface);
        // Tapping the text field is handled by EditorViewClickListener2 with the style preview
        // layout and 2.
        editText.setOnClickListener(new EditorViewClickListener2(stylesPreviewLayout, 2));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the text, including a programmatic setText, makes the confirm
                // button visible.
                selectEditText.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The keyboard request comes before dialog.show(). The soft input mode makes the window
        // resize, so the sheet stays above the keyboard.
        showKeyboard(editText);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The sheet container's background is made transparent, so only the inflated layout's own
        // background shows.
        dialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet)
                .setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Hides the keyboard and opens the colour and outline tab 50 ms later.
     */
    void onStyleTextClick(FrameLayout stylesPreviewLayout, RecyclerView styleRecyclerView, LinearLayout styleLayout, TextView keyboardText,
                          int color1, int color2, ColorSeekBar borderColorBar, SeekBar borderWidthBar, RecyclerView colorRecyclerView) {
        hideKeyboard(editText);
        new Handler().postDelayed(() -> showColorStyles(stylesPreviewLayout, styleRecyclerView, styleLayout, keyboardText, color1, color2, borderColorBar, borderWidthBar, colorRecyclerView), 50);
    }

    /**
     * Returns to typing: it shows the keyboard, gives the keyboard tab its selected icon and
     * color2, and hides every style panel.
     */
    private void showKeyboardTab(TextView keyboardText, int color1, int color2, FrameLayout stylesPreviewLayout,
                                 RecyclerView styleRecyclerView, LinearLayout styleLayout) {
        showKeyboard(editText);
        Drawable img_item = ContextCompat.getDrawable(this, R.drawable.font_icon);
        fontText.setCompoundDrawablesWithIntrinsicBounds(null, img_item, null, null);
        Drawable img = ContextCompat.getDrawable(this, R.drawable.color);
        styleText.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
        keyboardText.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.keyboard), null, null);
        fontText.setTextColor(color1);
        styleText.setTextColor(color1);
        keyboardText.setTextColor(color2);
        stylesPreviewLayout.setVisibility(View.GONE);
        styleRecyclerView.setVisibility(View.GONE);
        styleLayout.setVisibility(View.GONE);
    }

    /**
     * Discards the text without adding a sticker. It also resets the field's text, outline flag,
     * typeface, colour and shadow, so the next opening starts plain.
     */
    void closeTextDialog(BottomSheetDialog dialog, LinearLayout editTextLayout, FrameLayout stylesPreviewLayout) {
        hideKeyboard(editText);
        dialog.dismiss();
        editText.setText("");
        isStrokeApplied = false;
        editTextLayout.setVisibility(View.GONE);
        stylesPreviewLayout.setVisibility(View.GONE);
        fontText.setBackground(null);
        styleText.setBackground(null);
        editText.setTypeface(null);
        editText.setTextColor(Color.WHITE);
        editText.setShadowLayer(0.0f, 0.0f, 0.0f, Color.TRANSPARENT);
    }

    /**
     * Confirms the text. A TextSticker is built from the field and the style controls and added
     * under the "data" tag. Empty text only shows a toast, and the sheet stays open.
     */
    void addTextSticker(BottomSheetDialog dialog, LinearLayout editTextLayout, FrameLayout stylesPreviewLayout,
                        ColorSeekBar borderColorBar, SeekBar borderWidthBar, ColorSeekBar shadowColorBar,
                        TwoLineSeekBar xAxisBar, TwoLineSeekBar yAxisBar) {
        if (!editText.getText().toString().isEmpty()) {
            hideKeyboard(editText);
            dialog.dismiss();
            editTextLayout.setVisibility(View.GONE);
            stylesPreviewLayout.setVisibility(View.GONE);
            TextSticker sticker = new TextSticker(this);
            sticker.setText(editText.getText().toString());
            // Outline colour and width come straight from the bars, so untouched bars give the
            // sticker a width of 0.
            sticker.setStrokeColor(borderColorBar.getColor());
            sticker.setStrokeWidth(borderWidthBar.getProgress());
            sticker.setShadowLayer(2f, xAxisBar.getValue(), yAxisBar.getValue(), shadowColorBar.getColor());
            sticker.setTextColor(textColor);
            sticker.setTypeface(editText.getTypeface());
            stickerView.setConstrained(true);
            // The sticker view takes the text field's alpha before the text is sized and the
            // sticker is added.
            stickerView.setAlpha(editText.getAlpha());
            sticker.resizeText();
            stickerView.addSticker(sticker, "data");
            stickerView.setLocked(false);
        } else {
            Toast.makeText(getApplicationContext(), "Enter text and apply styles", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows the font grid in place of the colour panel, and marks the font tab with color1 while
     * the style and keyboard tabs take color2.
     */
    void showFontList(FrameLayout stylesPreviewLayout, RecyclerView styleRecyclerView, LinearLayout styleLayout,
                      TextView keyboardText, int color1, int color2) {
        stylesPreviewLayout.setVisibility(View.VISIBLE);
        styleRecyclerView.setVisibility(View.VISIBLE);
        styleLayout.setVisibility(View.GONE);
        Drawable img_item = ContextCompat.getDrawable(this, R.drawable.font_icon2);
        fontText.setCompoundDrawablesWithIntrinsicBounds(null, img_item, null, null);
        Drawable img = ContextCompat.getDrawable(this, R.drawable.color);
        styleText.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
        keyboardText.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_baseline_keyboard_24), null, null);
        fontText.setTextColor(color1);
        styleText.setTextColor(color2);
        keyboardText.setTextColor(color2);
        Application activity = getApplication();
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 4, LinearLayoutManager.HORIZONTAL, false);
        styleRecyclerView.setAdapter(new FontAdapter(fonts, this, new FontItemClickListner() {
            @Override
            public void onFontItemClick(int position) {
                // Unlike the font list in showFontsAfterInput, a pick here also updates the
                // typeface field.
                typeface = Typeface.createFromAsset(getAssets(), fonts[position]);
                editText.setTypeface(typeface);
            }
        }));
        styleRecyclerView.setLayoutManager(layoutManager);
        styleRecyclerView.setHasFixedSize(true);
        // With no item animator, tiles do not animate when the adapter is swapped.
        styleRecyclerView.setItemAnimator(null);
    }

    /**
     * Shows the colour swatches and outline controls in place of the font grid, and wires each
     * swatch tap to the fill colour.
     */
    void showColorStyles(FrameLayout stylesPreviewLayout, RecyclerView styleRecyclerView, LinearLayout styleLayout,
                         TextView keyboardText, int color1, int color2, ColorSeekBar borderColorBar,
                         SeekBar borderWidthBar, RecyclerView colorRecyclerView) {
        stylesPreviewLayout.setVisibility(View.VISIBLE);
        styleRecyclerView.setVisibility(View.GONE);
        styleLayout.setVisibility(View.VISIBLE);
        Drawable img_item = ContextCompat.getDrawable(this, R.drawable.font_icon);
        fontText.setCompoundDrawablesWithIntrinsicBounds(null, img_item, null, null);
        Drawable img = ContextCompat.getDrawable(this, R.drawable.color2);
        styleText.setCompoundDrawablesWithIntrinsicBounds(null, img, null, null);
        keyboardText.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(this, R.drawable.ic_baseline_keyboard_24), null, null);
        fontText.setTextColor(color1);
        styleText.setTextColor(color2);
        keyboardText.setTextColor(color1);
        Application activity = getApplication();
        // A span count of 1 with horizontal orientation puts the swatches in a single row that
        // scrolls sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(activity, 1, LinearLayoutManager.HORIZONTAL, false);
        ShaderAdapter colorAdapter = new ShaderAdapter(colors, this, new ShaderItemClickListener() {
            @Override
            public void onShadeItemClick(int position) {
                // The tapped swatch becomes textColor. With an outline already applied, the span
                // is rebuilt so the fill changes without losing the outline; otherwise the field's
                // text colour is set directly.
                int parsedColor = Color.parseColor(colors[position]);
                textColor = parsedColor;
                if (isStrokeApplied) {
                    applyTextStroke(borderColorBar.getColor(), parsedColor, borderWidthBar.getProgress());
                } else {
                    editText.setTextColor(parsedColor);
                }
            }
        });
        colorRecyclerView.setLayoutManager(layoutManager);
        colorRecyclerView.setAdapter(colorAdapter);
        if (styleRecyclerView.isShown()) {
            styleRecyclerView.setVisibility(View.GONE);
            styleLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Static dialog click helper that dismisses the dialog; the button id is not used.
     */
    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Static dialog click helper that cancels the dialog, which fires any cancel listener as well
     * as dismissing it.
     */
    public static void cancelSettingsDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Shown after a denial when no rationale is available. "Grant" opens this app's system
     * settings page, where the permission can be turned on by hand.
     */
    public void sendToSettingDialog() {
        System.out.println("loveeeeee 3");
        AlertDialog.Builder builder = new AlertDialog.Builder(activityReference.get());
        builder.setTitle("Need Storage Permission");
        builder.setMessage("This app needs storage permission.\nGrant Storage Permission in Settings");
        builder.setPositiveButton("Grant", (dialog, which) -> {
            dialog.dismiss();
            // The package: URI built from this app's own package name picks which app's details
            // page the settings screen opens.
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });
        builder.setNegativeButton("Cancel", new AppDialogClickListener(6));
        builder.show();
    }
}
