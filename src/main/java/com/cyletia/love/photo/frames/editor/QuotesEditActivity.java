/*
 * Builds a quote poster: a movable text sticker holding the quote from the launching intent, laid
 * over a background bitmap, with optional picture stickers, blur, font and text colour. onCreate
 * wires the views, an optional banner, a 13-entry background list and the first background load;
 * tool buttons then show one of four bottom panels whose choices change currentBitmap, the sticker
 * font or its colour. Backgrounds and fonts keep a previewed index and a confirmed index, and the
 * apply handlers restore the confirmed one. Saving runs from onSaveClicked through an optional
 * permission check to passActivity, whose worker thread has the main thread draw mainLayout,
 * writes a JPEG and posts the result back. The static call* methods forward to private handlers.
 */
package com.cyletia.love.photo.frames.editor;

import android.view.Window;
import android.content.pm.PackageManager;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.MenuProvider;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.divyanshu.colorseekbar.ColorSeekBar;
import com.cyletia.love.photo.frames.AppDialogClickListener;
import com.cyletia.love.photo.frames.MyApplication;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.ShareActivity;
import com.cyletia.love.photo.frames.StickerActivity;
import com.cyletia.love.photo.frames.StickerFragment;
import com.cyletia.love.photo.frames.adapters.QutoesBgsAdapter;
import com.cyletia.love.photo.frames.crop.CropImageBg;
import com.cyletia.love.photo.frames.textDialog.FontAdapter;
import com.cyletia.love.photo.frames.textsticker.AutofitTextRel;
import com.cyletia.love.photo.frames.textsticker.TextInfo;
import com.cyletia.love.photo.frames.unified.GalaxyAdsUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.button.MaterialButton;
import com.xiaopo.flying.sticker.DrawableSticker;
import com.xiaopo.flying.sticker.StickerView;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * The activity registers itself as the text sticker's touch listener. Every callback of that
 * interface has an empty body here.
 */
public class QuotesEditActivity extends AppCompatActivity implements AutofitTextRel.TouchEventListener {
    // UI components - Buttons and TextViews
    public TextView blurButton, textColorButton, fontsButton, framesButton, saveButton, stickerButton;
    /**
     * Label inside the loading dialog; onCreate sets it to the loading string once.
     */
    public TextView applyingEffectText;

    // UI components - Images and Layouts
    public ImageView backButton, blurDoneButton, colorDoneButton, galleryImage;
    /**
     * Spinner image in the loading dialog, kept turning by rotateAnimation from the moment the
     * dialog is built.
     */
    public ImageView loadingImage;
    /**
     * adContainer holds the banner when one is created and is set to GONE otherwise, so it takes
     * no space.
     */
    public FrameLayout doneLayout, cancelLayout, fontsDoneLayout, fontsCancelLayout, adContainer;
    /**
     * The four bottom panels. Tool handlers show one and hide others, and a back press hides all
     * four before it does anything else.
     */
    public LinearLayout bgFramesLayout, fontLayout, blurLayout, textColorLayout;
    public ConstraintLayout mainLayout;
    public RelativeLayout textStickerLayout;

    // Interactive components
    public RecyclerView bgFramesRecycler, fontRecycler;
    public SeekBar blurSeekBar;
    public ColorSeekBar textColorSeekBar;

    // Animations
    public Animation rotateAnimation;

    // Text sticker
    public AutofitTextRel textSticker;
    /**
     * Holds the picture stickers added by getStickerview; several handlers clear it with
     * removeAllViews.
     */
    public StickerView stickerView;

    // Dialogs
    public Dialog loadingDialog;
    /**
     * Stays null unless the device is online and consent was given, which is why onDestroy checks
     * it before destroying.
     */
    public AdView adView;

    // State trackers
    public Bitmap currentBitmap;
    /**
     * Screen width in pixels, read in onCreate. It is passed as both crop aspect values, so the
     * crop ratio is always 1:1.
     */
    private int widthPixels;
    /**
     * fontListInitialized makes the font recycler be set up only on the first open. saveRequested
     * is set by onSaveClicked; once it is true, back with no panel open finishes without the exit
     * dialog.
     */
    public boolean fontListInitialized, saveRequested;
    /**
     * The selected indices follow live taps in the lists, and the confirmed ones are copied from
     * them when the user accepts. Each change count only matters as zero or not: at zero, the
     * apply handlers fall back to font 0 or background 1.
     */
    public int bgChangeCount, fontChangeCount, selectedBgIndex, confirmedFontIndex, selectedFontIndex, confirmedBgIndex;

    // Background URLs
    public final ArrayList<String> bgUrls = new ArrayList<>();

    // Font file paths
    public final String[] fontPaths = {"font/Bellona.ttf", "font/VintageSchool.otf", "font/Silver World.ttf",
            "font/Cyborg Punk.ttf", "font/Washington Eagles.ttf", "font/Handwritting.otf",
            "font/Brogte.otf", "font/hHoga.ttf", "font/Heavenly Christmas - Personal Use.otf",
            "font/Ecoplan.otf", "font/Midfonde Demo.ttf", "font/Milk Drink.otf",
            "font/Present.otf", "font/HoneyBlackDEMO.otf", "font/Happiness Mood Demo.ttf",
            "font/Richey.otf", "font/Christmas Mozart .otf", "font/Rubaile.otf",
            "font/NEMA.otf", "font/Kingston Roman.otf", "font/The Camposanto.ttf",
            "font/Sansblast.ttf", "font/Mathovia Script.ttf", "font/Marysville Demo.ttf",
            "font/Gothicus Vulgaris.ttf", "font/Bekind.ttf", "font/20.otf",
            "font/19.TTF", "font/12.ttf", "font/9.TTF", "font/6.TTF", "font/5.otf"};

    // Utility and service objects
    public final WeakReference activityRef = new WeakReference(QuotesEditActivity.this);
    /**
     * Taken from the application singleton when the activity object is built; it supplies the
     * consent check and the interstitials.
     */
    public final GalaxyAdsUtils adsUtils = MyApplication.getInstance().getGalaxyAdsUtils();

    /**
     * The launchers are registered in field initialisers, before onCreate, because
     * registerForActivityResult must be called before the activity reaches STARTED. Registering
     * later throws an IllegalStateException.
     */
    public final ActivityResultLauncher stickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new QuotesEditCallbacks(this, 0));
    public final ActivityResultLauncher pickImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                // Receives the result of the ACTION_PICK or GET_CONTENT intents started by
                // imagePicker below Android 14.
                public final void onActivityResult(ActivityResult result) {
                    // A cancelled pick does nothing.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Uri uri = result.getData().getData();
                        // Sends the picked image to CropImageBg with a square aspect (width:width)
                        // and a 500 by 500 output. Its result comes back through cropLauncher to
                        // onCropResult, the same path onCropUriPicked uses.
                        Intent intent = new Intent(getApplicationContext(), CropImageBg.class);
                        intent.putExtra("picturePath", uri);
                        intent.putExtra("scale", true);
                        intent.putExtra("aspectX", widthPixels);
                        intent.putExtra("aspectY", widthPixels);
                        intent.putExtra("outputX", 500);
                        intent.putExtra("outputY", 500);
                        cropLauncher.launch(intent);
                    }
                }
            });

    public final ActivityResultLauncher cropLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new QuotesEditCallbacks(this, 1));
    /**
     * Used by imagePicker on Android 14 and above. The PickVisualMedia contract returns the chosen
     * Uri, or null if the user backs out.
     */
    public final ActivityResultLauncher pickVisualMediaLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), new QuotesEditCallbacks(this, 2));
    /**
     * The RequestPermission contract delivers a single Boolean grant result for the one permission
     * string it is launched with.
     */
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new QuotesEditCallbacks(this, 3));

    // ---- Static entry points for the listener and callback classes ----
    public static void callDismissDialog(DialogInterface dialog, int which) {
        // Static because it needs no activity. The dialog handlers it reaches only dismiss the
        // dialog they are given.
        dismissDialog(dialog, which);
    }

    public static void callOnSaveClicked(QuotesEditActivity activity, View view) {
        activity.onSaveClicked(view);
    }

    public static void callCancelSettingsDialog(DialogInterface dialog, int which) {
        cancelSettingsDialog(dialog, which);
    }

    public static void callOnBackgroundPositionSelected(QuotesEditActivity activity, int position) {
        activity.onBackgroundPositionSelected(position);
    }

    public static void callOnImageApplyClick(QuotesEditActivity activity, View view) {
        activity.onImageApplyClick(view);
    }

    public static void callOnPermissionResult(QuotesEditActivity activity, Boolean isGranted) {
        activity.onPermissionResult(isGranted);
    }

    public static void callOnWriteStorageRequested(QuotesEditActivity activity, DialogInterface dialog, int which) {
        activity.onWriteStorageRequested(dialog, which);
    }

    public static void callHideBlurLayoutClick(QuotesEditActivity activity, View view) {
        activity.hideBlurLayoutClick(view);
    }

    public static void callOnCropUriPicked(QuotesEditActivity activity, Uri uri) {
        activity.onCropUriPicked(uri);
    }

    public static void callShowAdThenShare(QuotesEditActivity activity, File imageFile) {
        activity.showAdThenShare(imageFile);
    }

    public static void callOnFontApplyClick(QuotesEditActivity activity, View view) {
        activity.onFontApplyClick(view);
    }

    public static void callOnBlurClick(QuotesEditActivity activity, View view) {
        activity.onBlurClick(view);
    }

    public static void callOnReadMediaRequested(QuotesEditActivity activity, DialogInterface dialog, int which) {
        activity.onReadMediaRequested(dialog, which);
    }

    public static void callOnBackgroundsClick(QuotesEditActivity activity, View view) {
        activity.onBackgroundsClick(view);
    }

    public static void callOnInterstitialBackClick(QuotesEditActivity activity, View view) {
        activity.onInterstitialBackClick(view);
    }

    public static void callOnCropResult(QuotesEditActivity activity, ActivityResult result) {
        activity.onCropResult(result);
    }

    public static void callSaveBitmapToFile(QuotesEditActivity activity, Handler handler) {
        activity.saveBitmapToFile(handler);
    }

    public static void callOnFontNextClick(QuotesEditActivity activity, View view) {
        activity.onFontNextClick(view);
    }

    public static void callOnCloseClick(QuotesEditActivity activity, View view) {
        activity.onCloseClick(view);
    }

    public static void callOpenShareScreen(QuotesEditActivity activity, File imageFile) {
        activity.openShareScreen(imageFile);
    }

    public static void callOnFontsToggleClick(QuotesEditActivity activity, View view) {
        activity.onFontsToggleClick(view);
    }

    public static void callOnTextColorClick(QuotesEditActivity activity, View view) {
        activity.onTextColorClick(view);
    }

    public static void callDismissPermissionDialog(DialogInterface dialog, int which) {
        dismissPermissionDialog(dialog, which);
    }

    public static void callSetTextColorByIndex(QuotesEditActivity activity, int selection) {
        activity.setTextColorByIndex(selection);
    }

    public static void callOpenStickerPicker(QuotesEditActivity activity) {
        activity.openStickerPicker();
    }

    public static void callLogScanCompleted(Uri uri, String path) {
        // The arguments arrive as uri then path and are swapped to match logScanCompleted's order.
        logScanCompleted(path, uri);
    }

    public static void callOnBorderlessClick(QuotesEditActivity activity, View view) {
        activity.onBorderlessClick(view);
    }

    public static void callHideColorLayoutClick(QuotesEditActivity activity, View view) {
        activity.hideColorLayoutClick(view);
    }

    public static void callOnStickerResult(QuotesEditActivity activity, ActivityResult result) {
        activity.onStickerResult(result);
    }

    public static void callOpenAppSettings(QuotesEditActivity activity, DialogInterface dialog, int which) {
        activity.openAppSettings(dialog, which);
    }

    public static void callOnBackgroundApplyClick(QuotesEditActivity activity, View view) {
        activity.onBackgroundApplyClick(view);
    }

    public static void callOnFontSelected(QuotesEditActivity activity, int index) {
        activity.onFontSelected(index);
    }

    /**
     * Set-up order: banner, screen width, view lookups, loading dialog, background list, first
     * background load, quote sticker, click listeners, then the back-press handler. The first
     * background load needs bgUrls to be filled first.
     */
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_qutoes_edit);


        // Initialize ad container layout
        this.adContainer = findViewById(R.id.frameLayout);
        // A banner is created only when both checks pass. Otherwise the container is hidden and
        // adView stays null.
        if (MyApplication.isOnline(this.getApplicationContext()) && this.adsUtils.isConsentGiven()) {
            this.adView = new AdView(this.getApplicationContext());

            // Initialize banner ad view
            this.adView.setAdUnitId(this.getString(R.string.banner_id));

            // Set ad layout parameters and add to container
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
            // 17 is the value of Gravity.CENTER, and -2 in the params above is
            // LayoutParams.WRAP_CONTENT. The banner is centred at its natural size.
            params.gravity = 17;

            this.adView.setLayoutParams(params);
            this.adContainer.addView(this.adView);

            AdRequest adRequest = (new AdRequest.Builder()).build();

            //  Set adaptive ad size and load the ad
            AdSize adSize = this.getAdSize();
            // The size must be set before loadAd. getAdSize runs here in onCreate, before layout,
            // so the container width is still 0 and the screen width is used.
            this.adView.setAdSize(adSize);
            this.adView.loadAd(adRequest);
        } else {
            adContainer.setVisibility(View.GONE);
        }

        // ---- UI components ----

        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        // Kept for the crop requests, which use it as both aspect values.
        this.widthPixels = displayMetrics.widthPixels;
        this.blurButton = this.findViewById(R.id.blur);
        this.fontsButton = this.findViewById(R.id.fonts);
        this.textStickerLayout = this.findViewById(R.id.txt_stkr_rel);
        this.blurDoneButton = this.findViewById(R.id.done1);
        this.blurLayout = this.findViewById(R.id.blur_seek_layout);
        this.textColorSeekBar = this.findViewById(R.id.text_color_seekbar);
        this.fontsDoneLayout = this.findViewById(R.id.fonts_done);
        this.fontsCancelLayout = this.findViewById(R.id.fonts_cancel);
        this.fontRecycler = this.findViewById(R.id.fontRecyclerview);
        this.fontLayout = this.findViewById(R.id.font);
        this.blurSeekBar = this.findViewById(R.id.blurradius);
        this.textColorLayout = this.findViewById(R.id.text_color_seek_layout);
        this.colorDoneButton = this.findViewById(R.id.done2);
        this.textColorButton = this.findViewById(R.id.text_color);
        // One animation instance drives the spinner in the loading dialog.
        this.rotateAnimation = AnimationUtils.loadAnimation(this.getApplicationContext(), R.anim.rotation);
        // Initialize loading dialog
        this.loadingDialog = new Dialog((Context) this.activityRef.get());
        // The dialog is built once here and reused by every save. passActivity shows it, and
        // showAdThenShare or a failing save dismisses it.
        Dialog dialog = this.loadingDialog;
        // The no-title feature has to be requested before setContentView. The transparent window
        // background lets only the save_loading layout show.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.save_loading);
        this.applyingEffectText = dialog.findViewById(R.id.applyingEffect);
        this.loadingImage = dialog.findViewById(R.id.imageLoad);
        // Not cancelable, so a back press cannot close it while the poster is being written.
        dialog.setCancelable(false);
        // Started once at build time; the dialog shows the image already turning each time it
        // appears.
        this.loadingImage.startAnimation(this.rotateAnimation);
        this.applyingEffectText.setText(this.getText(R.string.loading));

        // Initialize other UI elements
        this.backButton = this.findViewById(R.id.back);
        LinearLayout bottomLayout = this.findViewById(R.id.bottom);
        // Every button gets a QuotesEditViewClickListener built with this activity and its own
        // integer.
        this.backButton.setOnClickListener(new QuotesEditViewClickListener(this, 4));
        this.saveButton = this.findViewById(R.id.save);
        this.mainLayout = this.findViewById(R.id.main);
        this.bgFramesLayout = this.findViewById(R.id.bgFrames);
        this.bgFramesRecycler = this.findViewById(R.id.qutoesBgFramesRecyclerview);
        this.doneLayout = this.findViewById(R.id.done);
        this.cancelLayout = this.findViewById(R.id.cancel);
        this.framesButton = this.findViewById(R.id.frames);
        this.stickerView = this.findViewById(R.id.stickerView);
        this.galleryImage = this.findViewById(R.id.galleryImage);
        this.stickerButton = this.findViewById(R.id.sticker);

        String bgUrl;
        String baseUrl;

        // ---- background image urls----
        for (int index = 0; index <= 12; ++index) {
            // Entry 0 holds the resource name of the gallery icon rather than a remote image.
            // onBackgroundPositionSelected treats position 0 as "pick from gallery". Entries 1 to
            // 12 are numbered remote JPEGs, 13 entries in all.
            if (index == 0) {
                bgUrl = this.getResources().getResourceName(R.drawable.gallery_icon2);
            } else {
                baseUrl = "https://assets.example/loveapp/";
                baseUrl = baseUrl.concat("quotes_bg");
                // For example, index 5 yields a path ending in quotes_bg/5.jpg.
                bgUrl = baseUrl.concat("/") + index + ".jpg";
            }

            this.bgUrls.add(bgUrl);
        }

        this.getIntent().getIntExtra("position", 0);
        String quote = this.getIntent().getStringExtra("quote");
        System.out.println("NNN  quote   " + quote);


       //  --- background image Retrieval ---
        RequestBuilder requestBuilder = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(
                                this.getApplicationContext())
                        .asBitmap())
                .load(this.bgUrls.get(1)))
                .override(1000, 1000))
                .diskCacheStrategy(DiskCacheStrategy.NONE);
        // With no disk cache and no memory cache, every load of a background downloads again.
        // override(1000, 1000) bounds the decoded size.
        requestBuilder = (RequestBuilder) requestBuilder.skipMemoryCache(true);
        // A CustomTarget is used instead of loading straight into the view, so the bitmap itself
        // can be stored in currentBitmap for blur and later reloads.
        requestBuilder.into(new CustomTarget<Bitmap>() {
            public void onLoadCleared(@Nullable Drawable drawable) {
            }

            // currentBitmap is set before the image is shown, so the blur tool always works on the
            // bitmap now displayed.
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                QuotesEditActivity activity = QuotesEditActivity.this;


                // --- Set the retrieved bitmap as the current image ---
                activity.currentBitmap = resource;

                // --- using Glide to load the bitmap into the galleryImage ImageView ---
                Glide.with(activity.getApplicationContext()).load(resource).into(activity.galleryImage);
            }

            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                super.onLoadFailed(errorDrawable);
                // Without the network, a bundled pattern is shown instead, and currentBitmap is
                // taken from the ImageView's drawable so blur still has a source.
                galleryImage.setImageResource(R.drawable.pattern6_04);
                currentBitmap = ((BitmapDrawable) galleryImage.getDrawable()).getBitmap();
                Toast.makeText(getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
            }
        });

        // --- Quote text sticker ---
        TextInfo textInfo = new TextInfo();
        textInfo.setTEXT(quote);
        // The sizes are in dp, converted to pixels with the display density. At density 3.0 the
        // box is 900 by 150*3 = 450 pixels.
        textInfo.setWIDTH((int) (300.0F * this.getResources().getDisplayMetrics().density));
        textInfo.setHEIGHT((int) (150.0F * this.getResources().getDisplayMetrics().density));
        // The arguments are percentages of the sticker layout's size. Before the first layout pass
        // that size is 0, so both positions come out 0 here.
        textInfo.setPOS_X(this.getXpos((float) 150));
        textInfo.setPOS_Y(this.getYpos((float) 300));
        // Only ArrayIndexOutOfBoundsException is caught; any other exception thrown while building
        // the sticker reaches onCreate.
        try {
            this.textSticker = new AutofitTextRel(this);
            this.textStickerLayout.addView(textSticker);
            this.textSticker.setTextInfo(textInfo);
            // Font 0 is the default. onFontApplyClick falls back to the same entry while no font
            // has been confirmed.
            this.textSticker.setTextFont(this.fontPaths[0]);

            this.textSticker.setOnTouchCallbackListener(this);
            this.textSticker.setBorderVisibility(false);
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        // ---- Button Click Listeners ----
        this.stickerButton.setOnClickListener(new QuotesEditViewClickListener(this, 5));
        this.saveButton.setOnClickListener(new QuotesEditViewClickListener(this, 6));
        this.mainLayout.setOnClickListener(new QuotesEditViewClickListener(this, 7));
        this.textColorButton.setOnClickListener(new QuotesEditViewClickListener(this, 8));
        this.fontsButton.setOnClickListener(new QuotesEditViewClickListener(this, 9));
        this.framesButton.setOnClickListener(new QuotesEditViewClickListener(this, 10));
        this.doneLayout.setOnClickListener(new QuotesEditViewClickListener(this, 11));
        this.cancelLayout.setOnClickListener(new QuotesEditViewClickListener(this, 12));
        this.blurButton.setOnClickListener(new QuotesEditViewClickListener(this, 13));


        // OnBackPressedCallback
        this.getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            // Hides all four panels when any of them is visible, and stays on screen. With none
            // visible, it asks for confirmation before closing, unless a save was already
            // requested, in which case it finishes at once.
            public void handleOnBackPressed() {

                // Check if any sub-layout is visible
                if (bgFramesLayout.getVisibility() != View.VISIBLE && blurLayout.getVisibility() != View.VISIBLE &&
                        fontLayout.getVisibility() != View.VISIBLE && textColorLayout.getVisibility() != View.VISIBLE) {



                    // Normal Back Behaviour
                    if (!saveRequested) {
                        // Inflate and show exit dialog
                        Dialog exitDialog = new Dialog(QuotesEditActivity.this, R.style.ThemeWithCorners);
                        exitDialog.setContentView(R.layout.exit_dialog);
                        // Not cancelable, so only the two buttons close it.
                        exitDialog.setCancelable(false);

                        MaterialButton noButton = exitDialog.findViewById(R.id.btnNoDialog);
                        MaterialButton yesButton = exitDialog.findViewById(R.id.btnYesDialog);

                        noButton.setOnClickListener(view -> dismissExitDialog(exitDialog, view));
                        // The dialog is dismissed before finish() so its window does not outlive
                        // the activity.
                        yesButton.setOnClickListener(view -> {
                            dismissExitDialog(exitDialog, view);
                            onExitConfirmClick(view);
                        });
                        exitDialog.show();
                    } else {
                        // After a save was started, back leaves without asking.
                        finish();
                    }


                } else {
                    // All four are hidden unconditionally; hiding a panel that is already GONE has
                    // no effect.
                    bgFramesLayout.setVisibility(View.GONE);

                    blurLayout.setVisibility(View.GONE);

                    textColorLayout.setVisibility(View.GONE);

                    fontLayout.setVisibility(View.GONE);
                }
            }

            private void dismissExitDialog(Dialog exitDialog, View view) {
                exitDialog.dismiss();
            }

            private void onExitConfirmClick(View view) {
                QuotesEditActivity.this.finish();
            }
        });
    }


    // ---- Ad ----
    private AdSize getAdSize() {
        // Returns an anchored adaptive banner size for the available width in dp.
        Display display = this.getWindowManager().getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        float density = metrics.density;
        float containerWidth = (float) this.adContainer.getWidth();
        float adWidthPixels = containerWidth;
        // A width of 0 means the container has not been laid out yet. For example, a 1080 px
        // screen at density 2.75 gives 1080 / 2.75 ≈ 392 dp.
        if (containerWidth == 0.0F) {
            adWidthPixels = (float) metrics.widthPixels;
        }
        float adWidth = adWidthPixels / density;
        // The dp width is truncated to an int, so 392.7 becomes 392.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, (int) adWidth);
    }


    // ---- stickerLauncher ----
    public void getStickerview(Bitmap bitmap) {
        // The view is unlocked before the new sticker is added, so the sticker can be handled
        // right away.
        this.stickerView.setLocked(false);
        DrawableSticker sticker = new DrawableSticker(bitmap);
        sticker.setHint("sticker");
        this.stickerView.addSticker(sticker, "sticker");
    }

    /**
     * The result code is ignored. The picked bitmap is handed over in the static
     * StickerFragment.Sticker, and clearing it after use keeps a later result with no new pick
     * from adding the same sticker again.
     */
    private void onStickerResult(ActivityResult result) {
        Bitmap bitmap = StickerFragment.Sticker;
        if (bitmap != null) {
            getStickerview(bitmap);
            StickerFragment.Sticker = null;
        }
    }


    // ---- cropLauncher ----
    private void onCropResult(ActivityResult result) {
        // Only a successful crop counts. The cropped bitmap is read from the static
        // CropImageBg.croppedImage and becomes currentBitmap, so blur then works on it.
        if (result.getResultCode() == RESULT_OK) {
            bgFramesLayout.setVisibility(View.GONE);
            currentBitmap = CropImageBg.croppedImage;
            Glide.with(this.getApplicationContext()).load(CropImageBg.croppedImage).into(this.galleryImage);
        }
    }

    // ---- pickVisualMediaLauncher ----
    private void onCropUriPicked(Uri uri) {
        // A null Uri means the photo picker was dismissed, and nothing happens.
        if (uri != null) {
            Intent intent = new Intent(this.getApplicationContext(), CropImageBg.class);
            intent.putExtra("picturePath", uri);
            intent.putExtra("scale", true);
            intent.putExtra("aspectX", this.widthPixels);
            intent.putExtra("aspectY", this.widthPixels);
            intent.putExtra("outputX", 500);
            intent.putExtra("outputY", 500);
            cropLauncher.launch(intent);
        }
    }

    //  ---- permissionLauncher ----
    private void onPermissionResult(Boolean isGranted) {
        // When granted, the save continues. When denied, the settings dialog appears only if the
        // OS would no longer show a prompt; otherwise nothing happens and the user can tap save
        // again.
        if (isGranted) {
            this.passActivity();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // For Android 13+, permission permanently denied, open settings
            if (!androidx.webkit.internal.a_2.s(this)) {
                this.sendToSettingDialog();
            }
        } else {
            // For older versions, permission permanently denied, open settings
            if (!ActivityCompat.shouldShowRequestPermissionRationale((Activity) this.activityRef.get(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                this.sendToSettingDialog();
            }
        }
    }


    // ---- onTouchCallbackListener ----
    public void onTouchDown(View view) {

    }

    /**
     * Like onTouchDown, this and the rotate, scale and delete callbacks below do nothing in this
     * activity.
     */
    public void onTouchUp(View view) {

    }

    public void onTouchMove(View view) {

    }

    public void onTouchMoveUpClick(View view) {

    }

    public void onRotateDown(View view) {

    }

    public void onRotateMove(View view) {

    }

    public void onRotateUp(View view) {

    }

    public void onScaleDown(View view) {

    }

    public void onScaleMove(View view) {

    }

    public void onScaleUp(View view) {

    }

    public void onDelete() {

    }


    /**
     * Clears the picture stickers, releases the sticker view and closes the screen without saving.
     */
    private void onCloseClick(View view) {
        stickerView.removeAllViews();
        disableSticker();
        finish();
    }

    /**
     * The picked sticker does not travel in the result intent. onStickerResult reads it from
     * StickerFragment.Sticker.
     */
    private void openStickerPicker() {
        Intent start = new Intent(getApplicationContext(), StickerActivity.class);
        stickerLauncher.launch(start);
    }


    /**
     * Puts back the confirmed font, or font 0 if none was ever confirmed, replacing any font only
     * previewed by onFontSelected. For example, with font 3 confirmed and font 7 tapped, font 3 is
     * restored. Then the panel is closed.
     */
    private void onFontApplyClick(View view) {
        AutofitTextRel sticker;
        String fontPath;
        if (this.fontChangeCount > 0) {
            sticker = this.textSticker;
            String[] fonts = this.fontPaths;
            fontPath = fonts[this.confirmedFontIndex];
        } else {
            sticker = this.textSticker;
            String[] fonts = this.fontPaths;
            fontPath = fonts[0];
        }
        sticker.setTextFont(fontPath);
        fontLayout.setVisibility(View.GONE);
    }


    /**
     * On the first open it builds the horizontal font list and the done and cancel listeners.
     * Later opens only switch panel visibility, which keeps the existing adapter and its state.
     */
    private void onFontsToggleClick(View view) {
        if (!fontListInitialized) {
            fontListInitialized = true;
            fontLayout.setVisibility(View.VISIBLE);
            textColorLayout.setVisibility(View.GONE);
            blurLayout.setVisibility(View.GONE);

            Context context = getApplicationContext();
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);

            fontRecycler.setLayoutManager(layoutManager);
            fontRecycler.setHasFixedSize(true);

            // The font adapter gets this callback to report taps, together with the same fontPaths
            // array used by the apply handlers.
            QuotesEditCallbacks callback = new QuotesEditCallbacks(this, 4);
            String[] fonts = fontPaths;

            FontAdapter adapter1 = new FontAdapter(fonts, this, callback);
            fontRecycler.setAdapter(adapter1);

            fontsDoneLayout.setOnClickListener(new QuotesEditViewClickListener(this, 0));
            fontsCancelLayout.setOnClickListener(new QuotesEditViewClickListener(this, 1));

        } else {
            fontLayout.setVisibility(View.VISIBLE);
            textColorLayout.setVisibility(View.GONE);
            blurLayout.setVisibility(View.GONE);

        }
    }

    /**
     * Position 0 is the gallery entry: panels and stickers are cleared and the image picker opens.
     * Any other position is loaded at once as a preview, while the background panel stays open.
     */
    private void onBackgroundPositionSelected(int position) {
        if (position == 0) {

            this.fontLayout.setVisibility(View.GONE);
            this.blurLayout.setVisibility(View.GONE);
            this.textColorLayout.setVisibility(View.GONE);
            this.stickerView.removeAllViews();
            this.disableSticker();
            this.imagePicker();

        } else {

            // This is only a preview index until onBackgroundApplyClick copies it to
            // confirmedBgIndex.
            selectedBgIndex = position;

            RequestBuilder<Bitmap> b = Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(bgUrls.get(position))
                    .override(1000, 1000)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);

            b.into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

                @Override
                public void onResourceReady(@NonNull Bitmap loadedBitmap, @Nullable Transition<? super Bitmap> transition) {

                    // Replacing currentBitmap makes later blur work start from this background,
                    // not from a previous, blurred one.
                    currentBitmap = loadedBitmap;

                    Glide
                            .with(QuotesEditActivity.this.getApplicationContext())
                            .load(loadedBitmap)
                            .into(galleryImage);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // On failure currentBitmap and the shown image are left as they were.
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * The layout manager and adapter are built again on every open, so the list starts from its
     * first item each time. Open picture stickers are cleared as well.
     */
    private void onBackgroundsClick(View view) {
        textColorLayout.setVisibility(View.GONE);
        fontLayout.setVisibility(View.GONE);
        blurLayout.setVisibility(View.GONE);
        stickerView.removeAllViews();

        bgFramesLayout.setVisibility(View.VISIBLE);

        bgFramesRecycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false);
        bgFramesRecycler.setLayoutManager(layoutManager);

        QutoesBgsAdapter adapter1 = new QutoesBgsAdapter(getApplicationContext(), bgUrls);
        bgFramesRecycler.setAdapter(adapter1);
        adapter1.setMyPhotoFramesClickListener(new QuotesEditCallbacks(this, 7));
    }

    /**
     * Confirms the previewed background. bgChangeCount only needs to be above zero for
     * onImageApplyClick to use confirmedBgIndex.
     */
    private void onBackgroundApplyClick(View view) {
        bgFramesLayout.setVisibility(View.GONE);
        confirmedBgIndex = selectedBgIndex;
        bgChangeCount++;
    }

    /**
     * Reloads the confirmed background, or entry 1 if nothing was ever confirmed, and so undoes an
     * unconfirmed preview. For example, with 4 confirmed and 9 previewed, entry 4 is loaded again.
     * The panel closes only when the load succeeds.
     */
    private void onImageApplyClick(View v) {
        RequestBuilder<Bitmap> b;
        if (bgChangeCount > 0) {
            b = Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(bgUrls.get(confirmedBgIndex))
                    .override(1000, 1000)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);

            b.into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

                @Override
                public void onResourceReady(@NonNull Bitmap loadedBitmap, @Nullable Transition<? super Bitmap> transition) {
                    currentBitmap = loadedBitmap;
                    Glide.with(QuotesEditActivity.this.getApplicationContext()).load(loadedBitmap).into(galleryImage);
                    bgFramesLayout.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            b = Glide.with(getApplicationContext())
                    .asBitmap()
                    .load(bgUrls.get(1))
                    .override(1000, 1000)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true);

            b.into(new CustomTarget<Bitmap>() {
                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }

                @Override
                public void onResourceReady(@NonNull Bitmap loadedBitmap, @Nullable Transition<? super Bitmap> transition) {

                    currentBitmap = loadedBitmap;

                    Glide
                            .with(QuotesEditActivity.this.getApplicationContext())
                            .load(loadedBitmap)
                            .into(galleryImage);
                    bgFramesLayout.setVisibility(View.GONE);
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    private void hideBlurLayoutClick(View v) {
        blurLayout.setVisibility(View.GONE);
    }

    /**
     * Blur needs a source bitmap, so nothing opens while currentBitmap is null. The slider runs
     * from 0 to 25, which is used directly as the blur radius.
     */
    private void onBlurClick(View v) {
        if (currentBitmap != null) {
            blurSeekBar.setMax(25);
            textColorLayout.setVisibility(View.GONE);
            fontLayout.setVisibility(View.GONE);
            blurLayout.setVisibility(View.VISIBLE);

            blurSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                    Runnable blurTask = () -> {

                        // Each change blurs currentBitmap afresh instead of the image already
                        // shown, so moving the slider down lowers the blur. Only the ImageView
                        // gets the blurred copy; currentBitmap keeps the sharp source.
                        galleryImage.setImageBitmap(blurFast(currentBitmap, progress));

                    };

                    // onProgressChanged is already called on the UI thread, where runOnUiThread
                    // runs the task at once, so the blur is computed synchronously on that thread.
                    runOnUiThread(blurTask);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });

            blurDoneButton.setOnClickListener(new QuotesEditViewClickListener(this, 2));
        } else {
            // The empty string joined in front leaves the message unchanged.
            Toast.makeText(getApplicationContext(), "" + "Add photo or frame to apply blur", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears open panels, stickers and the text border before the interstitial is shown, so none
     * of them appear behind the ad.
     */
    private void onInterstitialBackClick(View view) {
        fontLayout.setVisibility(View.GONE);
        blurLayout.setVisibility(View.GONE);
        textColorLayout.setVisibility(View.GONE);
        stickerView.removeAllViews();
        textSticker.setBorderVisibility(false);
        disableSticker();
        QuotesEditCallbacks callback = new QuotesEditCallbacks(this, 5);

        adsUtils.displayInterstitial(callback);
    }

    /**
     * saveRequested is set before the permission outcome is known, so back finishes directly even
     * if the save never runs. A runtime permission is checked only below Android 11 (API 30).
     */
    private void onSaveClicked(View view) {
        saveRequested = true;
        fontLayout.setVisibility(View.GONE);
        blurLayout.setVisibility(View.GONE);
        textColorLayout.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            permissionsForImages();
        } else {
            passActivity();
        }
    }

    /**
     * Removes the picture stickers and the text border. The background panel is hidden only when
     * it is showing.
     */
    private void onBorderlessClick(View view) {
        stickerView.removeAllViews();
        textSticker.setBorderVisibility(false);
        if (bgFramesLayout.getVisibility() == View.VISIBLE) {
            bgFramesLayout.setVisibility(View.GONE);
        }
        disableSticker();
    }

    private void setTextColorByIndex(int selection) {
        // Hands the value received from the colour slider's callback straight to the text sticker.
        textSticker.setTextColor(selection);
    }

    private void hideColorLayoutClick(View view) {
        textColorLayout.setVisibility(View.GONE);
    }

    private void onTextColorClick(View view) {
        // The colour listener and done button are registered again on every open, replacing the
        // earlier listeners.
        textColorLayout.setVisibility(View.VISIBLE);
        this.textColorSeekBar.setOnColorChangeListener(new QuotesEditCallbacks(this, 6));
        colorDoneButton.setOnClickListener(new QuotesEditViewClickListener(this, 3));
    }

    /**
     * A live preview: the font changes at once, but confirmedFontIndex keeps the previous choice
     * until onFontNextClick.
     */
    private void onFontSelected(int index) {
        selectedFontIndex = index;
        textSticker.setTextFont(fontPaths[index]);
    }

    private void onFontNextClick(View v) {
        // Confirms the previewed font, so onFontApplyClick restores this one from now on.
        confirmedFontIndex = selectedFontIndex;
        fontChangeCount++;
        fontLayout.setVisibility(View.GONE);
    }

    // ---- Save Image ----
    private void saveBitmapToFile(Handler handler) {
        File listFile;
        // Posters go into a LoveFrames folder in the public Pictures directory. The folder is
        // created if needed, and the mkdirs result is only logged.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LoveFrames");
        if (!file.exists()) {
            boolean created = file.mkdirs();
            Log.d("Directory", "Directory created: " + created);
        }
        // The layout is drawn on the main thread; this thread waits for the bitmap.
        FutureTask<Bitmap> drawTask = new FutureTask<>(() -> {
            // The bitmap has mainLayout's current size. At 1080 by 1500 it takes 1080 * 1500 * 4 =
            // 6,480,000 bytes.
            Bitmap finalBitmap = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(finalBitmap);
            Drawable backgroundDrawable = mainLayout.getBackground();
            if (backgroundDrawable != null) {
                // Filling the canvas first leaves no transparent pixels, which JPEG cannot store.
                backgroundDrawable.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            mainLayout.draw(canvas);
            return finalBitmap;
        });
        handler.post(drawTask);
        Bitmap finalBitmap;
        try {
            // get() waits for the main thread to finish drawing; any exception from the drawing
            // arrives here wrapped in an ExecutionException.
            finalBitmap = drawTask.get();
        } catch (Exception e) {
            e.printStackTrace();
            // The dialog is dismissed through the handler because dialogs may only be touched on
            // the main thread.
            handler.post(() -> loadingDialog.dismiss());
            return;
        }
        // The name carries the save time in milliseconds, so a new poster never takes an earlier
        // one's name.
        String fileName = "Poster" + System.currentTimeMillis() + "_1" + ".jpg";
        // The file name carries a time in milliseconds, so the deletion below applies only if that
        // exact name already exists.
        listFile = new File(file, fileName);
        if (listFile.exists()) {
            boolean deleted = listFile.delete();
            System.out.println(deleted);
        }
        // try-with-resources closes the stream on success and failure alike. JPEG quality 100 is
        // the highest level.
        try (FileOutputStream out = new FileOutputStream(listFile)) {
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(() -> loadingDialog.dismiss());
            return;
        }

        // Scanning adds the file to the media store, so gallery apps list it without waiting for a
        // full rescan.
        MediaScannerConnection.scanFile(
                this,
                (new String[]{listFile.toString()}),
                null,
                new EditorScanCompletedListener(1));

        // The last step is posted to the main thread, built from the activity and the saved file.
        handler.post(new androidx.browser.trusted.d(16, this, listFile));
    }

    private static void logScanCompleted(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    /**
     * The file's absolute path travels as a plain string extra under the key "uri".
     */
    private void openShareScreen(File imageFile) {
        Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
        intent.putExtra("uri", imageFile.getAbsolutePath());
        startActivity(intent);
    }

    /**
     * The loading dialog is closed first, so it is not left showing behind the interstitial. The
     * callback handed to displayInterstitial is built from the activity and the saved file.
     */
    private void showAdThenShare(File imageFile) {
        loadingDialog.dismiss();
        androidx.privacysandbox.ads.adservices.java.internal.a_2 shareCallback =
                new androidx.privacysandbox.ads.adservices.java.internal.a_2(3, this, imageFile);
        adsUtils.displayInterstitial(shareCallback);
    }

    // ---- permissionsForImages ----
    private void onReadMediaRequested(DialogInterface dialog, int which) {
        // The grant result reaches the callback registered with permissionLauncher.
        permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
    }

    private static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void onWriteStorageRequested(DialogInterface dialog, int which) {
        // Requests the permission that permissionsForImages checks below Android 13.
        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void dismissPermissionDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // ---- sendToSettingDialog ----
    private void openAppSettings(DialogInterface dialog, int which) {
        // The dialog is closed before leaving, so it does not wait for the user on return.
        dialog.dismiss();
        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package:" URI for this app's own package makes the settings screen open this app's
        // details page.
        settingsIntent.setData(Uri.fromParts("package", getPackageName(), null));
        startActivity(settingsIntent);
    }

    private static void cancelSettingsDialog(DialogInterface dialog, int which) {
        // cancel() also calls any OnCancelListener before dismissing the dialog.
        dialog.cancel();
    }


    /**
     * Overrides this overload with an empty body, so providers passed to it are not attached to
     * any menu.
     */
    public void addMenuProvider(@NonNull MenuProvider provider, @NonNull LifecycleOwner owner, @NonNull Lifecycle.State state) {
    }

    public float getXpos(float percent) {
        // Converts a percentage of the layout's width to pixels. For example, with a width of 720,
        // 150 gives 150 * 720 / 100 = 1080.
        float scaled = percent * (float) this.textStickerLayout.getWidth();
        return scaled / 100.0F;
    }

    public float getYpos(float percent) {
        // Same conversion against the height. With a height of 1200, 300 gives 3600.
        float scaled = percent * (float) this.textStickerLayout.getHeight();
        return scaled / 100.0F;
    }

    // ---- Blur method ----
    // Stack blur on a copy scaled down to 30 %, keeping the alpha channel
    public Bitmap blurFast(Bitmap source, int radius) {
        // Works on a reduced copy to cut the pixel count. For example, 1000 by 1000 becomes
        // round(300) by round(300), about 9 % of the work. The result stays at that reduced size,
        // and the ImageView scales it back up.
        int scaledWidth = Math.round(source.getWidth() * 0.3f);
        int scaledHeight = Math.round(source.getHeight() * 0.3f);

        Bitmap scaled = Bitmap.createScaledBitmap(source, scaledWidth, scaledHeight, false);
        // The mutable copy is needed for setPixels, and it keeps the caller's bitmap from being
        // changed.
        Bitmap bitmap = scaled.copy(scaled.getConfig(), true);

        // For radius 0 the original full-size source is returned, not the reduced copy.
        if (radius < 1) {
            return source;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();

        // All pixels are read into one row-major array of packed ARGB ints.
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        int wm = w - 1;
        int hm = h - 1;
        int wh = w * h;
        // Window width. Radius 25 gives 51 pixels.
        int div = radius + radius + 1;

        int[] newr = new int[wh];
        int[] newg = new int[wh];
        int[] newb = new int[wh];

        // Caches the clamped position of the pixel entering the window: a column for each x in the
        // first pass, a row offset for each y in the second.
        int[] vMin = new int[Math.max(w, h)];

        // The triangle weights 1..r+1..1 add up to (r+1)^2. For r = 2, 1+2+3+2+1 = 9 = 3^2. The dv
        // table turns a weighted sum into its average by lookup; the largest sum, 255 * (r+1)^2,
        // is still below dvSize.
        int divSum = (div + 1) >> 1;
        divSum *= divSum;
        int dvSize = divSum * 256;
        int[] dv = new int[dvSize];

        for (int i = 0; i < dvSize; i++) {
            dv[i] = i / divSum;
        }

        // A circular buffer with one r, g, b entry for each pixel in the window.
        int[][] stack = new int[div][3];

        int r1 = radius + 1;
        int yi = 0;
        int yw = 0;

        int stackPointer;
        int stackStart;
        int pixel;
        int rbs;
        int[] sir;

        int rsum;
        int gsum;
        int bsum;
        int routsum;
        int goutsum;
        int boutsum;
        int rinsum;
        int ginsum;
        int binsum;

        // Horizontal pass: every row is blurred into newr, newg and newb. The alpha channel is
        // left for the second pass.
        for (int y = 0; y < h; y++) {
            rsum = 0;
            gsum = 0;
            bsum = 0;
            routsum = 0;
            goutsum = 0;
            boutsum = 0;
            rinsum = 0;
            ginsum = 0;
            binsum = 0;

            // Builds the first window around column 0 with weight r1 - |i|. Positions left of 0
            // repeat column 0. Entries with i > 0 go into the in sums, the others into the out
            // sums.
            for (int i = -radius; i <= radius; i++) {
                // Clamping to wm also covers images narrower than the radius.
                pixel = pix[yi + Math.min(wm, Math.max(i, 0))];
                sir = stack[i + radius];
                sir[0] = (pixel & 0xff0000) >> 16;
                sir[1] = (pixel & 0xff00) >> 8;
                sir[2] = pixel & 0xff;
                rbs = r1 - Math.abs(i);
                rsum += sir[0] * rbs;
                gsum += sir[1] * rbs;
                bsum += sir[2] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
            }

            stackPointer = radius;
            for (int x = 0; x < w; x++) {
                // The centre pixel's average is stored before the window slides one step right.
                newr[yi] = dv[rsum];
                newg[yi] = dv[gsum];
                newb[yi] = dv[bsum];
                // Sliding lowers every left-side weight by one, which is the same as subtracting
                // the out sums. The oldest entry then leaves the out sums, and its stack slot
                // takes the incoming pixel.
                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                stackStart = stackPointer - radius + div;
                sir = stack[stackStart % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                if (y == 0) {
                    // The clamped entry column is the same for every row, so it is computed only
                    // on the first one.
                    vMin[x] = Math.min(x + radius + 1, wm);
                }
                pixel = pix[yw + vMin[x]];
                sir[0] = (pixel & 0xff0000) >> 16;
                sir[1] = (pixel & 0xff00) >> 8;
                sir[2] = pixel & 0xff;
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                // The centre moves one step: its entry leaves the in sums and joins the out sums.
                stackPointer = (stackPointer + 1) % div;
                sir = stack[stackPointer % div];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yi++;
            }

            yw += w;
        }

        // Vertical pass over the row results. It writes the final colours back into pix.
        for (int x = 0; x < w; x++) {
            rsum = 0;
            gsum = 0;
            bsum = 0;
            routsum = 0;
            goutsum = 0;
            boutsum = 0;
            rinsum = 0;
            ginsum = 0;
            binsum = 0;

            // yp starts radius rows above the top, and Math.max(0, yp) repeats row 0 for those
            // positions.
            int yp = -radius * w;
            for (int i = -radius; i <= radius; i++) {
                yi = Math.max(0, yp) + x;
                sir = stack[i + radius];
                sir[0] = newr[yi];
                sir[1] = newg[yi];
                sir[2] = newb[yi];
                rbs = r1 - Math.abs(i);
                rsum += newr[yi] * rbs;
                gsum += newg[yi] * rbs;
                bsum += newb[yi] * rbs;
                if (i > 0) {
                    rinsum += sir[0];
                    ginsum += sir[1];
                    binsum += sir[2];
                } else {
                    routsum += sir[0];
                    goutsum += sir[1];
                    boutsum += sir[2];
                }
                // Advancing stops at the last row, which is then repeated. For h = 3 and radius 4,
                // the rows read are 0,0,0,0,0,1,2,2,2.
                if (i < hm) {
                    yp += w;
                }
            }

            yi = x;
            stackPointer = radius;
            for (int y = 0; y < h; y++) {
                // Each pixel's original alpha bits are kept, and only the colour channels are
                // replaced.
                pix[yi] = (pix[yi] & 0xff000000) | (dv[rsum] << 16) | (dv[gsum] << 8) | dv[bsum];

                rsum -= routsum;
                gsum -= goutsum;
                bsum -= boutsum;
                stackStart = stackPointer - radius + div;
                sir = stack[stackStart % div];
                routsum -= sir[0];
                goutsum -= sir[1];
                boutsum -= sir[2];
                if (x == 0) {
                    // Stores the row offset (the row times w) of the pixel entering the window,
                    // clamped to the last row.
                    vMin[y] = Math.min(y + r1, hm) * w;
                }
                pixel = x + vMin[y];
                sir[0] = newr[pixel];
                sir[1] = newg[pixel];
                sir[2] = newb[pixel];
                rinsum += sir[0];
                ginsum += sir[1];
                binsum += sir[2];
                rsum += rinsum;
                gsum += ginsum;
                bsum += binsum;
                stackPointer = (stackPointer + 1) % div;
                sir = stack[stackPointer];
                routsum += sir[0];
                goutsum += sir[1];
                boutsum += sir[2];
                rinsum -= sir[0];
                ginsum -= sir[1];
                binsum -= sir[2];
                yi += w;
            }
        }

        // The blurred pixels go into the reduced copy, which is what the method returns.
        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }


    public void disableSticker() {
        StickerView stickerView = this.stickerView;
        // A null check, since the view may not have been looked up yet.
        if (stickerView != null) {
            stickerView.setLocked(false);
            this.stickerView.disable();
        }
    }


    // Image picker
    public void imagePicker() {
        ActivityResultLauncher launcher = this.pickImageLauncher;
        // Android 14 and above use the system photo picker, limited to images. Older versions send
        // ACTION_PICK on the media store's image collection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            PickVisualMediaRequest request = (new PickVisualMediaRequest.Builder())
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build();
            pickVisualMediaLauncher.launch(request);
        } else {
            try {
                Intent pickIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                launcher.launch(pickIntent);
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction("android.intent.action.GET_CONTENT");
                Intent chooser = Intent.createChooser(intent, "Select Picture");
                launcher.launch(chooser);
            }

        }
    }


    public final void onDestroy() {
        // The banner is destroyed and detached only if one was created, and the field is cleared
        // so it is not reused.
        super.onDestroy();
        if (this.adView != null) {
            this.adView.destroy();
            this.adView = null;
            this.adContainer.removeAllViews();
        }
    }


    public void passActivity() {
        disableSticker();
        // The loading dialog shows while the poster is written; showAdThenShare closes it.
        loadingDialog.show();
        // A fresh single-thread executor serves each save. shutdown() lets the queued task finish
        // and then lets the thread end.
        final ExecutorService service = Executors.newSingleThreadExecutor();
        // The main-looper Handler is how the worker reaches the UI thread, both to draw the layout
        // and to post results.
        final Handler handler = new Handler(Looper.getMainLooper());
        // The worker runs a task built from the activity and this handler.
        service.execute(new androidx.browser.trusted.d(17, QuotesEditActivity.this, handler));
        service.shutdown();

    }

    // ---- Permission Management for Storage ----
    public void permissionsForImages() {
        // The check happens in three steps: if already granted, save; if a rationale should be
        // shown, explain first and ask only after "Yes"; otherwise request directly. onSaveClicked
        // calls this only below Android 11, where the WRITE_EXTERNAL_STORAGE branch applies.
        int sdkInt = Build.VERSION.SDK_INT;
        ActivityResultLauncher launcher = this.permissionLauncher;
        String permission;
        WeakReference reference;
        Context context;
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            reference = this.activityRef;
            context = (Context) reference.get();
            permission = "android.permission.READ_MEDIA_IMAGES";
            int status = ContextCompat.checkSelfPermission(context, permission);
            if (status == PackageManager.PERMISSION_GRANTED) {
                this.passActivity();
            } else if (androidx.webkit.internal.a_2.s(this)) {
                AlertDialog.Builder builder = (new AlertDialog.Builder((Context) reference.get())).setTitle("Permission").setMessage("Permission is Required to Access Photos");
                DialogInterface.OnClickListener yesListener = new QuotesEditDialogClickListener(this, 0);
                DialogInterface.OnClickListener noListener = new AppDialogClickListener(7);
                builder.setPositiveButton("Yes", yesListener).setNegativeButton("No", noListener).show();
            } else {
                launcher.launch(permission);
            }

        } else {
            reference = this.activityRef;
            context = (Context) reference.get();
            permission = "android.permission.WRITE_EXTERNAL_STORAGE";
            int status = ContextCompat.checkSelfPermission(context, permission);
            if (status == PackageManager.PERMISSION_GRANTED) {
                this.passActivity();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) reference.get(), permission)) {
                AlertDialog.Builder builder = (new AlertDialog.Builder((Context) reference.get())).setTitle("Permission").setMessage("Permission is Required to Access Photos");
                DialogInterface.OnClickListener yesListener = new QuotesEditDialogClickListener(this, 1);
                DialogInterface.OnClickListener noListener = new AppDialogClickListener(8);
                builder.setPositiveButton("Yes", yesListener).setNegativeButton("No", noListener).show();
            } else {
                // A first request, or one after a permanent denial. In the second case the grant
                // result is false at once, and onPermissionResult turns it into the settings
                // dialog.
                launcher.launch(permission);
            }
        }
    }

    /**
     * Shown after a denial that the system will no longer prompt for. The positive button's
     * listener is built with this activity, and Cancel only closes the dialog.
     */
    public void sendToSettingDialog() {
        System.out.println("loveeeeee 4");
        AlertDialog.Builder builder = new AlertDialog.Builder((Context) this.activityRef.get());
        builder.setTitle("Need Storage Permission");
        builder.setMessage("This app needs storage permission.\nGrant Storage Permission in Settings");
        builder.setPositiveButton("Grant", new QuotesEditDialogClickListener(this, 2));
        builder.setNegativeButton("Cancel", new AppDialogClickListener(9));
        builder.show();
    }
}
