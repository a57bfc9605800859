/*
 * Builds a two-photo frame editor: a frame image fills the layout, two photo slots are placed
 * inside it from per-frame margin points, and picture stickers and styled text stickers sit on
 * top. Point lists, frame names, thumbnails and values arrive as intent extras in onCreate, and
 * photos come back through the activity-result launchers. downloadFrame fetches a frame file on a
 * worker thread, and applyDownloadedFrame then shows it and re-places both slots through
 * setLayoutParams and setLayoutParams2. Saving runs permissionsForImages, then passActivity, then
 * saveFrameImage, which captures the layout on the main thread and writes the JPEG on a worker
 * thread, then shows an interstitial before opening ShareActivity. The text bottom sheet wires
 * font, colour, stroke and shadow controls to editText, and addTextSticker copies their current
 * values into a new TextSticker.
 */
package com.cyletia.love.photo.frames.frames;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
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
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.divyanshu.colorseekbar.ColorSeekBar;
import com.cyletia.love.photo.frames.MyApplication;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.ShareActivity;
import com.cyletia.love.photo.frames.StickerActivity;
import com.cyletia.love.photo.frames.StickerFragment;
import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;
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

@SuppressWarnings({"unchecked", "FieldCanBeLocal", "RedundantSuppression", "NullableProblems", "CollectionAddAllCanBeReplacedWithConstructor"})
public class CupsFrameActivity extends AppCompatActivity {

    public String category;
    // Weak reference to this activity, used as the Context for dialogs, permission checks and
    // rationale queries.
    public final WeakReference<Activity> selfRef = new WeakReference<>(this);

    public TextView saveButton;
    public ImageView gallery1, gallery2, mainImage, backButton;
    public RelativeLayout rel1Layout, rel2Layout;
    // Slot mode flags: when either one equals 1, setLayoutParams or setLayoutParams2 switches both
    // slots to MATRIX, clears both touch matrices and sets both flags back to 0.
    public int gallery1Mode, gallery2Mode;
    // Per-slot touch handlers; this code only clears their matrixInitialized flag each time a
    // slot's scale type or content changes.
    myTouchListener galleryImage1Touch, galleryImage2Touch;
    // Raw lists of Point parsed from the "points" and "points2" JSON extras and indexed by frame
    // position; each Point holds left, top, right and bottom margins on a 600-unit scale relative
    // to mainLayout's width.
    public List points1, points2;
    // Photos for slot 1 and slot 2; setLayoutParams and setLayoutParams2 load them into gallery1
    // and gallery2 through Glide.
    public Bitmap bitmap1, bitmap2;
    public ProgressBar progress1, progress2;
    public TextView photoTab, framesTab, stickerTab, textTab;
    public LinearLayout cupsFramesLayout, bottomLayout;
    public FrameLayout cancelButton, doneButton, adContainer;
    public AdView adView;
    public ConstraintLayout mainLayout;
    public StickerView stickerView;
    public RecyclerView framesRecycler;
    // Frame names, thumbnails and values are replaced in onCreate by string-list extras, which are
    // null when the launching intent lacks them.
    public ArrayList frameNames = new ArrayList(0);
    public ArrayList thumbs = new ArrayList(0);
    public ArrayList frameValues;
    // frameDirectory is the private folder files/Love/CupsFrame that holds downloaded frames;
    // downloadedFile is the target of the latest download, set to null at the start of each
    // downloadToFile and left null when the request fails before naming it.
    public File frameDirectory, downloadedFile;
    // downloadComplete is set on every path through downloadToFile and decides whether the partly
    // written file is deleted.
    public boolean framesReady, downloadComplete;
    // Kept as a field so the outer catch in downloadToFile can disconnect a connection that opened
    // before the failure.
    public HttpURLConnection connection;
    // All three positions start at the "pos" extra; textColor starts at -16777216, which is
    // Color.BLACK (0xFF000000), and holds the last colour picked in the shader list.
    public int initialPos, currentPos, selectedPos, textColor = -16777216;
    // Running byte total for the current download: downloadFrame resets it, the worker thread adds
    // each chunk, and updateDownloadPercent reads it on the UI thread.
    public long downloadedBytes;
    public Animation rotateAnimation;
    public EditText editText;
    public TextView fontText, styleText;
    public Typeface currentTypeface;
    // outlineApplied becomes true once applyTextStroke has run; while it is true, a colour pick
    // rebuilds the outline span instead of calling setTextColor, and resetEditText clears it.
    public boolean outlineApplied, saveClicked;
    // Callers pass their next step as a callback to displayInterstitial, so opening the share
    // screen or the sticker picker goes through it.
    public final GalaxyAdsUtils galaxyAdsUtils = MyApplication.getInstance().getGalaxyAdsUtils();

    // Launchers are registered in field initializers because registerForActivityResult must be
    // called before the activity reaches STARTED; this one picks a single image and hands its Uri,
    // or null on cancel, to onGalleryPicked.
    public final ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
            this::onGalleryPicked);

    // The album screen's result object is not read; onAlbumResult relies on the static
    // GalleryView.listgallery2 list instead.
    public final ActivityResultLauncher<Intent> albumLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            this::onAlbumResult);

    // The result code is ignored; the chosen sticker bitmap is handed over through the static
    // StickerFragment.Sticker field.
    public final ActivityResultLauncher<Intent> stickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            this::onStickerResult);

    // One launcher serves both READ_MEDIA_IMAGES and WRITE_EXTERNAL_STORAGE requests, and every
    // answer lands in onPermissionResult.
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    this::onPermissionResult);

    // Runs whether or not the picker returned OK; a sticker is added only when the static handoff
    // holds a bitmap.
    void onStickerResult(ActivityResult result) {
        Bitmap stickerBitmap = StickerFragment.Sticker;
        if (stickerBitmap != null) {
            getStickerview(stickerBitmap);
            // Clearing the handoff stops a later return from the picker, with nothing chosen, from
            // adding the same sticker again.
            StickerFragment.Sticker = null;
        }
    }

    // A grant goes straight on to saving; a denial opens the settings dialog only when it is
    // judged permanent.
    void onPermissionResult(Boolean isGranted) {
        if (isGranted) {
            passActivity();
        } else {
            boolean isPermissionDeniedPermanently;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                isPermissionDeniedPermanently = !androidx.webkit.internal.a_2.t(this);
            } else {
                // Below Android 13, a denial with no rationale left to show is treated as
                // permanent, so the settings screen is the only way left to grant storage access.
                isPermissionDeniedPermanently = !ActivityCompat.shouldShowRequestPermissionRationale(
                        selfRef.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (isPermissionDeniedPermanently) {
                sendToSettingDialog();
            }
        }
    }

    // Both slots are hidden behind their spinners before any work, so the user sees loading while
    // the posted runnable handles the picked Uri on a later main-thread message.
    void onGalleryPicked(Uri uri) {
        progress1.setVisibility(View.VISIBLE);
        progress2.setVisibility(View.VISIBLE);
        gallery1.setVisibility(View.GONE);
        gallery2.setVisibility(View.GONE);

        if (uri != null) {
            mainLayout.post(new CupsFrameActivity$11(this, uri));
        } else {
            progress1.setVisibility(View.GONE);
            progress2.setVisibility(View.GONE);
            gallery1.setVisibility(View.VISIBLE);
            gallery2.setVisibility(View.VISIBLE);
        }
    }

    // The same spinner pattern as onGalleryPicked, but the test is whether the multi-photo gallery
    // left a non-null list behind.
    void onAlbumResult(ActivityResult result) {
        progress1.setVisibility(View.VISIBLE);
        progress2.setVisibility(View.VISIBLE);
        gallery1.setVisibility(View.GONE);
        gallery2.setVisibility(View.GONE);
        if (GalleryView.listgallery2 != null) {
            mainLayout.post(new CupsFrameActivity$12(this));
        } else {
            progress1.setVisibility(View.GONE);
            progress2.setVisibility(View.GONE);
            gallery1.setVisibility(View.VISIBLE);
            gallery2.setVisibility(View.VISIBLE);
        }
    }

    public final String[] fontPaths = {
            "font/Bellona.ttf", "font/VintageSchool.otf", "font/Silver World.ttf",
            "font/Cyborg Punk.ttf", "font/Washington Eagles.ttf", "font/Handwritting.otf",
            "font/Brogte.otf", "font/hHoga.ttf", "font/Heavenly Christmas - Personal Use.otf",
            "font/Ecoplan.otf", "font/Midfonde Demo.ttf", "font/Milk Drink.otf",
            "font/Present.otf", "font/HoneyBlackDEMO.otf", "font/Happiness Mood Demo.ttf",
            "font/Richey.otf", "font/Christmas Mozart .otf", "font/Rubaile.otf",
            "font/NEMA.otf", "font/Kingston Roman.otf", "font/The Camposanto.ttf",
            "font/Sansblast.ttf", "font/Mathovia Script.ttf", "font/Marysville Demo.ttf",
            "font/Gothicus Vulgaris.ttf", "font/Bekind.ttf", "font/20.otf",
            "font/19.TTF", "font/12.ttf", "font/9.TTF", "font/6.TTF", "font/5.otf"
    };
    public final String[] colorHexes = {
            "#FFFFFF", "#FFBF00", "#9966CC", "#000000", "#007FFF", "#89CFF0",
            "#E52B50", "#0000FF", "#0095B6", "#8A2BE2", "#DE5D83", "#CD7F32",
            "#964B00", "#800020", "#702963", "#960018", "#DE3163", "#007BA7",
            "#F7E7CE", "#7FFF00", "#7B3F00", "#0047AB", "#6F4E37", "#B87333",
            "#F88379", "#008000", "#00FFFF", "#EDC9Af", "#7DF9FF", "#50C878",
            "#FFD700", "#808080", "#3FFF00", "#4B0082", "#29AB87", "#6cb425"
    };

    // Completion callback for MediaScannerConnection.scanFile in saveFrameImage; it only logs the
    // scanned path and the Uri the media store assigned.
    public static void logScanned(String str, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + str + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }


    public static void cancelDialog(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    static void hideLayout(FrameLayout stylesPreview, View view) {
        stylesPreview.setVisibility(View.GONE);
    }

    // Forces the sheet to STATE_EXPANDED when the dialog shows, so the whole text editor is
    // visible rather than only the peek height; design_bottom_sheet is the Material container that
    // holds the content.
    public static void expandBottomSheet(DialogInterface dialog) {
        FrameLayout frameLayout = ((BottomSheetDialog) dialog).findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (frameLayout != null) {
            BottomSheetBehavior.from(frameLayout).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    // Runs on the main thread, posted by downloadToFile after every download attempt, whether it
    // succeeded or failed.
    void applyDownloadedFrame(Dialog d, TextView tv, String folder, int pos) {
        if (d.isShowing()) {
            tv.setText("0%");
            d.dismiss();
        }
        // A failed download has already deleted its partial file, so the existence check is what
        // tells success from failure here.
        if (downloadedFile != null && downloadedFile.exists()) {
            Glide.with(getApplicationContext()).load(downloadedFile.getAbsolutePath()).into(mainImage);
            setLayoutParams(folder, pos);
            setLayoutParams2(folder, pos);
            // These lines run after setLayoutParams and setLayoutParams2 have set MATRIX, so both
            // slots end up in CENTER_CROP with their touch matrices cleared again.
            gallery1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            galleryImage1Touch.matrixInitialized = false;
            gallery2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            galleryImage2Touch.matrixInitialized = false;
        } else {
            runOnUiThread(this::showPoorConnectionToast);
        }
    }

    // The product is computed as a long, so large files do not overflow; for example, 51200 bytes
    // of 204800 gives 5120000 / 204800 = 25 and shows "25%". downloadToFile calls this only when
    // contentLength is above zero.
    public void updateDownloadPercent(TextView textView, int contentLength) {
        try {
            int percent = (int) ((downloadedBytes * 100) / contentLength);
            textView.setText(String.valueOf(percent).concat("%"));
        } catch (Exception e) {
            System.out.println("Error");
        }
    }

    // Only the "cups" category does anything; any other string leaves slot 1 untouched, and a null
    // string throws and is caught by the outer try.
    public void setLayoutParams(String str, int i) {
        try {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (str.equals("cups")) {
                try {
                    // Each margin is width * value / 600 in integer maths; with mainLayout 1080 px
                    // wide and a left value of 60, the margin is 1080 * 60 / 600 = 108 px. Because
                    // the layout is MATCH_PARENT, right and bottom are insets from those edges.
                    // Before layout the width is 0, so every margin becomes 0.
                    layoutParams.setMargins(
                            (mainLayout.getWidth() * ((Point) points1.get(i)).getLeft().intValue()) / 600,
                            (mainLayout.getWidth() * ((Point) points1.get(i)).getTop().intValue()) / 600,
                            (mainLayout.getWidth() * ((Point) points1.get(i)).getRight().intValue()) / 600,
                            (mainLayout.getWidth() * ((Point) points1.get(i)).getBottom().intValue()) / 600);
                    // An index out of range or a null points1 throws before this line, so the
                    // spinner stays visible and the slot stays hidden.
                    rel1Layout.setLayoutParams(layoutParams);

                    progress1.setVisibility(View.GONE);
                    gallery1.setVisibility(View.VISIBLE);

                    // This reset also covers slot 2, so when applyDownloadedFrame calls
                    // setLayoutParams and then setLayoutParams2, the modes are already 0 by the
                    // time the second method runs.
                    if (gallery1Mode == 1 || gallery2Mode == 1) {
                        gallery1.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage1Touch.matrixInitialized = false;
                        gallery2.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage2Touch.matrixInitialized = false;
                        gallery1Mode = 0;
                        gallery2Mode = 0;
                    }

                    // Slot 1 ends in MATRIX with a cleared touch matrix whether or not the block
                    // above ran.
                    gallery1.setScaleType(ImageView.ScaleType.MATRIX);
                    galleryImage1Touch.matrixInitialized = false;

                    Glide.with(getApplicationContext()).load(bitmap1).into(gallery1);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    // Slot 2 counterpart of setLayoutParams, using points2, rel2Layout and bitmap2.
    public void setLayoutParams2(String str, int i) {
        try {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams
                    (ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            if (str.equals("cups")) {
                try {
                    // Same 600-unit scaling as slot 1, but it reads points2 at the same frame
                    // index, so both lists must be at least as long as the frame list.
                    layoutParams.setMargins(
                            (mainLayout.getWidth() * ((Point) points2.get(i)).getLeft().intValue()) / 600,
                            (mainLayout.getWidth() * ((Point) points2.get(i)).getTop().intValue()) / 600,
                            (mainLayout.getWidth() * ((Point) points2.get(i)).getRight().intValue()) / 600,
                            (mainLayout.getWidth() * ((Point) points2.get(i)).getBottom().intValue()) / 600);
                    rel2Layout.setLayoutParams(layoutParams);
                    progress2.setVisibility(View.GONE);
                    gallery2.setVisibility(View.VISIBLE);

                    // The same shared reset as in setLayoutParams; whichever of the two methods
                    // runs first clears both mode flags.
                    if (gallery1Mode == 1 || gallery2Mode == 1) {
                        gallery1.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage1Touch.matrixInitialized = false;
                        gallery2.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage2Touch.matrixInitialized = false;
                        gallery1Mode = 0;
                        gallery2Mode = 0;
                    }

                    gallery2.setScaleType(ImageView.ScaleType.MATRIX);
                    galleryImage2Touch.matrixInitialized = false;

                    Glide.with(getApplicationContext()).load(bitmap2).into(gallery2);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    void showPoorConnectionToast() {
        Toast.makeText(getApplicationContext(), "Poor Internet Connection", Toast.LENGTH_SHORT).show();
    }

    // Runs on the single-thread executor started by downloadFrame and always finishes by posting
    // applyDownloadedFrame to the main-thread handler.
    void downloadToFile(String frameUrl, TextView progressPercent, Handler h, Dialog saveDialog, String folder, int position) {
        downloadedFile = null;
        try {
            URL url = new URL(frameUrl);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            // getContentLength returns -1 when the server sends no length; the loop below then
            // skips percent updates but still writes the file.
            int contentLength = connection.getContentLength();
            InputStream input = connection.getInputStream();
            // The file name is the last URL path segment, so "…/frames/cup_07.png" is saved as
            // frameDirectory/cup_07.png, and fetching the same URL again overwrites that file.
            String[] segments = frameUrl.split("/");
            String fileName = segments[segments.length - 1];
            downloadedFile = new File(frameDirectory, fileName);

            // Naming the existing input variable in try-with-resources closes both the network
            // stream and the file stream, even when a read or write throws.
            try (input; FileOutputStream fos = new FileOutputStream(downloadedFile)) {
                byte[] buffer = new byte[1024];
                int bytesRead;

                // Reads in 1024-byte chunks and posts one percent update to the UI thread for each
                // chunk.
                while ((bytesRead = input.read(buffer, 0, 1024)) != -1) {
                    downloadedBytes += bytesRead;
                    if (contentLength > 0) {
                        runOnUiThread(() -> updateDownloadPercent(progressPercent, contentLength));
                    }
                    fos.write(buffer, 0, bytesRead);
                }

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

        // Removing a partial file makes applyDownloadedFrame's existence check report failure
        // instead of showing a truncated frame.
        if (!downloadComplete && downloadedFile != null && downloadedFile.exists()) {
            boolean deleted = downloadedFile.delete();
            System.out.println(deleted);
        }

        h.post(() -> applyDownloadedFrame(saveDialog, progressPercent, folder, position));
    }

    // Resets the byte counter before the worker starts, so percentages count only this download.
    void downloadFrame(String frameUrl, String folder, int position) {
        downloadedBytes = 0L;

        Dialog saveDialog = new Dialog(selfRef.get());
        saveDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (saveDialog.getWindow() != null) {
            androidx.activity.result.ScreenHelpers.setWindowBackground(Color.TRANSPARENT, saveDialog.getWindow());
        }
        saveDialog.setContentView(R.layout.save_loading);

        TextView progressPercent = saveDialog.findViewById(R.id.applyingEffect2);
        progressPercent.setVisibility(View.VISIBLE);

        TextView applyingText = saveDialog.findViewById(R.id.applyingEffect);
        ImageView loadingImage = saveDialog.findViewById(R.id.imageLoad);

        // Not cancellable, so the user cannot touch the editor until applyDownloadedFrame
        // dismisses the dialog.
        saveDialog.setCancelable(false);

        // A fresh single-thread executor for each download; calling shutdown right after execute
        // lets the queued task finish and then lets the thread end. The main-looper handler is how
        // the worker hands its result back to the UI.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());

        loadingImage.startAnimation(rotateAnimation);
        applyingText.setText("Downloading");
        saveDialog.show();

        executor.execute(() -> downloadToFile(frameUrl, progressPercent, handler, saveDialog, folder, position));
        executor.shutdown();
    }

    // Entry point of the save flow: Android 13 and later check READ_MEDIA_IMAGES, older versions
    // check WRITE_EXTERNAL_STORAGE. A held permission saves at once, a rationale case shows a
    // Yes/No dialog, and otherwise the system prompt opens, with its answer going to
    // onPermissionResult.
    public void permissionsForImages() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(selfRef.get(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                passActivity();
            } else if (androidx.webkit.internal.a_2.t(this)) {
                new AlertDialog.Builder(selfRef.get())
                        .setTitle("Permission")
                        .setMessage("Permission is Required to Access Photos")
                        .setPositiveButton("Yes", this::requestReadMediaPermission)
                        .setNegativeButton("No", CupsFrameActivity::dismissDialog)
                        .show();
            } else {
                permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
            }
        } else {
            if (ContextCompat.checkSelfPermission(selfRef.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                passActivity();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(selfRef.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new AlertDialog.Builder(selfRef.get())
                        .setTitle("Permission")
                        .setMessage("Permission is Required to Access Photos")
                        .setPositiveButton("Yes", this::requestWriteStoragePermission)
                        .setNegativeButton("No", CupsFrameActivity::dismissRationale)
                        .show();
            } else {
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    // Starts the save on a background thread; the main-looper handler lets saveFrameImage run view
    // work and UI steps back on the main thread.
    public void passActivity() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> saveFrameImage(handler));
        executor.shutdown();
    }

    // Must run off the main thread: it blocks on a task it posted to the main looper, and calling
    // it on that looper would wait for a task that can never run.
    private void saveFrameImage(Handler h) {
        // Saves into the public Pictures/LoveFrames folder and creates it on first use.
        File myDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LoveFrames");
        if (!myDir.exists()) {
            boolean mkdirs = myDir.mkdirs();
            Log.d("Directory", "Directory created: " + mkdirs);
        }

        // The sticker view and layout are touched on the main thread; this thread waits for the
        // bitmap.
        FutureTask<Bitmap> captureTask = new FutureTask<>(() -> {
            // The sticker view is unlocked and disabled before the layout is drawn into the
            // bitmap.
            disableSticker();
            Bitmap bitmap;
            try {
                // Draws the background, or plain white, beneath the layout; JPEG keeps no alpha,
                // so the fill gives transparent areas a fixed colour.
                bitmap = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                Drawable background = mainLayout.getBackground();
                if (background != null) {
                    background.draw(canvas);
                } else {
                    canvas.drawColor(Color.WHITE);
                }
                mainLayout.draw(canvas);
            } catch (Exception e) {
                mainLayout.setDrawingCacheEnabled(true);
                bitmap = Bitmap.createBitmap(mainLayout.getDrawingCache());
                mainLayout.setDrawingCacheEnabled(false);
            }
            return bitmap;
        });
        h.post(captureTask);
        Bitmap bitmap;
        try {
            // Blocks this worker until the main thread has run the capture; any failure, including
            // one inside the capture, ends the save without a message.
            bitmap = captureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The name carries the save time in milliseconds, so a new poster never takes an earlier
        // one's name.
        String filename = "Poster" + System.currentTimeMillis() + "_2.jpg";

        File file = new File(myDir, filename);
        // With a millisecond timestamp in the name, a file already there is only replaced in the
        // rare case of two saves in the same millisecond.
        if (file.exists()) {
            boolean deleted = file.delete();
            System.out.println(deleted);
        }

        // JPEG at quality 100; a write failure returns before the media scan and the share step.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Registers the file with the media store so gallery apps list it.
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, CupsFrameActivity::logScanned);

        // Ad display and starting an activity are UI work, so they are posted back to the main
        // thread once the file is written.
        h.post(() -> showInterstitialThenShare(file));
    }

    // The "uri" extra carries an absolute file path, not a Uri string.
    public void openShareActivity(File file) {
        Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
        intent.putExtra("uri", file.getAbsolutePath());
        startActivity(intent);
    }

    private void showInterstitialThenShare(File file) {
        galaxyAdsUtils.displayInterstitial(() -> openShareActivity(file));
    }

    // Shown only after a denial judged permanent; Grant opens this app's system settings page.
    public void sendToSettingDialog() {
        System.out.println("loveeeeee 1");
        AlertDialog.Builder builder = new AlertDialog.Builder(selfRef.get());
        builder.setTitle("Need Storage Permission");
        builder.setMessage("This app needs storage permission.\nGrant Storage Permission in Settings");
        builder.setPositiveButton("Grant", this::openAppSettings);
        builder.setNegativeButton("Cancel", CupsFrameActivity::cancelDialog);
        builder.show();
    }

    void openAppSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        // The action string equals Settings.ACTION_APPLICATION_DETAILS_SETTINGS, and the
        // "package:" Uri picks this app's own details page.
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    // Clears the sticker view's child views and disables it before finishing the activity.
    void onBackClick(View v) {
        stickerView.removeAllViews();
        disableSticker();
        finish();
    }

    void openStickerPicker() {
        Intent intent = new Intent(getApplicationContext(), StickerActivity.class);
        stickerLauncher.launch(intent);
    }


    // Wired to the sticker tab in onCreate, not to doneButton: it clears the sticker view, shows
    // an interstitial, and opens the sticker picker from the ad callback.
    private void onDoneClick(View v) {
        stickerView.removeAllViews();
        disableSticker();

        galaxyAdsUtils.displayInterstitial(this::openStickerPicker);
    }

    // Font panel opened by the keyboard's Done action; unlike showFontOptionsWide it also shows
    // selectionTabs, and the chosen typeface goes only to editText, not to currentTypeface.
    // addTextSticker reads editText's typeface, so either path reaches the sticker.
    public void showFontOptions(LinearLayout selectionTabs, FrameLayout stylesPreview, RecyclerView recyclerView, LinearLayout styleLayout, TextView keyboardButton, int selectedTextColor, int ogTextColor) {
        selectionTabs.setVisibility(View.VISIBLE);
        stylesPreview.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        styleLayout.setVisibility(View.GONE);

        Drawable fontIcon = ContextCompat.getDrawable(this, R.drawable.font_icon2);
        fontText.setCompoundDrawablesWithIntrinsicBounds(null, fontIcon, null, null);

        Drawable colorIcon = ContextCompat.getDrawable(this, R.drawable.color);
        styleText.setCompoundDrawablesWithIntrinsicBounds(null, colorIcon, null, null);

        Drawable keyboardIcon = ContextCompat.getDrawable(this, R.drawable.ic_baseline_keyboard_24);
        keyboardButton.setCompoundDrawablesWithIntrinsicBounds(null, keyboardIcon, null, null);

        fontText.setTextColor(selectedTextColor);
        styleText.setTextColor(ogTextColor);
        keyboardButton.setTextColor(ogTextColor);

        // A horizontal grid with 4 rows, so the fonts scroll sideways in columns of four.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplication(), 4, GridLayoutManager.HORIZONTAL, false);
        FontItemClickListner listener = new FontItemClickListner() {
            @Override
            public void onFontItemClick(int position) {
                Typeface selectedTypeface = Typeface.createFromAsset(getAssets(), fontPaths[position]);
                editText.setTypeface(selectedTypeface);
            }
        };
        FontAdapter adapter = new FontAdapter(fontPaths, this, listener);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
    }

    // Rebuilds the whole text as a new Spannable with one OutlineSpan over every character;
    // setText drops the previous spans, so repeated calls never stack outlines. Empty text gives a
    // 0..0 span.
    private void applyTextStroke(int strokeColor, int fillColor, int strokeWidth) {
        String textString = editText.getText().toString();
        Spannable spannable = Spannable.Factory.getInstance().newSpannable(textString);
        spannable.setSpan(new OutlineSpan(strokeColor, fillColor, strokeWidth), 0, textString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        editText.setText(spannable);
        outlineApplied = true;
        System.out.println("NNN   isOutlinreApplied    " + outlineApplied);
    }

    // Font panel opened from the font tab; it leaves selectionTabs alone, stores the choice in
    // currentTypeface, and turns off item animations.
    public void showFontOptionsWide(FrameLayout stylesPreview, RecyclerView recyclerView, LinearLayout styleLayout, TextView keyboardButton, int selectedTextColor, int ogTextColor) {
        stylesPreview.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.VISIBLE);
        styleLayout.setVisibility(View.GONE);

        Drawable fontIcon = ContextCompat.getDrawable(this, R.drawable.font_icon2);
        fontText.setCompoundDrawablesWithIntrinsicBounds(null, fontIcon, null, null);

        Drawable colorIcon = ContextCompat.getDrawable(this, R.drawable.color);
        styleText.setCompoundDrawablesWithIntrinsicBounds(null, colorIcon, null, null);

        Drawable keyboardIcon = ContextCompat.getDrawable(this, R.drawable.ic_baseline_keyboard_24);
        keyboardButton.setCompoundDrawablesWithIntrinsicBounds(null, keyboardIcon, null, null);

        fontText.setTextColor(selectedTextColor);
        styleText.setTextColor(ogTextColor);
        keyboardButton.setTextColor(ogTextColor);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplication(), 4, GridLayoutManager.HORIZONTAL, false);
        FontItemClickListner listener = new FontItemClickListner() {
            @Override
            public void onFontItemClick(int position) {
                currentTypeface = Typeface.createFromAsset(getAssets(), fontPaths[position]);
                editText.setTypeface(currentTypeface);
            }
        };
        FontAdapter adapter = new FontAdapter(fontPaths, this, listener);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
    }

    // Shows the colour and style panel and hides the font list; its colour row is a single-row
    // horizontal list of the 36 entries in colorHexes.
    public void showColorShaderOptions(FrameLayout stylesPreview, RecyclerView recyclerView, LinearLayout styleLayout, TextView keyboardButton, int ogTextColor, int selectedTextColor, ColorSeekBar mBorderColorSeekBar, SeekBar mBorderWidthSeekBar, RecyclerView shaderRecyclerView) {
        stylesPreview.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        styleLayout.setVisibility(View.VISIBLE);

        Drawable fontIcon = ContextCompat.getDrawable(this, R.drawable.font_icon);
        fontText.setCompoundDrawablesWithIntrinsicBounds(null, fontIcon, null, null);

        Drawable colorIcon = ContextCompat.getDrawable(this, R.drawable.color2);
        styleText.setCompoundDrawablesWithIntrinsicBounds(null, colorIcon, null, null);

        Drawable keyboardIcon = ContextCompat.getDrawable(this, R.drawable.ic_baseline_keyboard_24);
        keyboardButton.setCompoundDrawablesWithIntrinsicBounds(null, keyboardIcon, null, null);

        fontText.setTextColor(ogTextColor);
        styleText.setTextColor(selectedTextColor);
        keyboardButton.setTextColor(ogTextColor);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplication(), 1, GridLayoutManager.HORIZONTAL, false);
        ShaderItemClickListener listener = new ShaderItemClickListener() {
            @Override
            public void onShadeItemClick(int position) {
                // Each pick updates textColor, which addTextSticker reads, for example "#E52B50".
                // With an outline active, the span is rebuilt using the border bar's colour and
                // width and the new fill; otherwise only the plain text colour changes.
                int colorPick = Color.parseColor(colorHexes[position]);
                textColor = colorPick;
                if (outlineApplied) {
                    applyTextStroke(mBorderColorSeekBar.getColor(), colorPick, mBorderWidthSeekBar.getProgress());
                } else {
                    editText.setTextColor(colorPick);
                }
            }
        };
        ShaderAdapter shaderAdapter = new ShaderAdapter(colorHexes, this, listener);
        shaderRecyclerView.setLayoutManager(gridLayoutManager);
        shaderRecyclerView.setAdapter(shaderAdapter);

        if (recyclerView.isShown()) {
            recyclerView.setVisibility(View.GONE);
            styleLayout.setVisibility(View.GONE);
        }
    }

    // Builds a new bottom sheet with fresh views on each call; the shared fields editText,
    // fontText, styleText and currentTypeface are reassigned to the new dialog.
    void showEditTextDialog() {
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_fragment, null);
        // -1 is MATCH_PARENT for both width and height.
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

        bottomSheetDialog.setContentView(view);
        bottomSheetDialog.setOnShowListener(CupsFrameActivity::expandBottomSheet);

        try {
            // BottomSheetDialog has no public setter for its behavior here, so the private
            // "behavior" field is read by reflection; if it is missing or inaccessible, the error
            // is printed and the sheet opens without the callback.
            Field behaviorField = BottomSheetDialog.class.getDeclaredField("behavior");
            behaviorField.setAccessible(true);
            BottomSheetBehavior<FrameLayout> behavior = (BottomSheetBehavior<FrameLayout>) behaviorField.get(bottomSheetDialog);
            behavior.setBottomSheetCallback(new CupsFrameActivity$13(behavior));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        LinearLayout selectBtns = bottomSheetDialog.findViewById(R.id.edittext_layout);
        LinearLayout selectionTabs = bottomSheetDialog.findViewById(R.id.selection_tabs);
        FrameLayout stylesPreview = bottomSheetDialog.findViewById(R.id.styles_preview_layout);
        LinearLayout styleLayout = bottomSheetDialog.findViewById(R.id.style_layout);
        LinearLayout styleTabs = bottomSheetDialog.findViewById(R.id.style_tabs);
        editText = bottomSheetDialog.findViewById(R.id.edittext);
        styleText = bottomSheetDialog.findViewById(R.id.style_text);
        fontText = bottomSheetDialog.findViewById(R.id.font_text);
        TextView keyboardAction = bottomSheetDialog.findViewById(R.id.keyboard_text);
        FrameLayout closeEditText = bottomSheetDialog.findViewById(R.id.close_edittext);
        FrameLayout selectEditText = bottomSheetDialog.findViewById(R.id.select_edittext);
        RecyclerView styleRecyclerView = bottomSheetDialog.findViewById(R.id.style_recyclerview);
        RecyclerView shaderRecyclerView = bottomSheetDialog.findViewById(R.id.color_recyclerview);
        ColorSeekBar mBorderColorSeekBar = bottomSheetDialog.findViewById(R.id.border_color);
        SeekBar mBorderWidthSeekBar = bottomSheetDialog.findViewById(R.id.border_width);
        ColorSeekBar mShadowColorSeekBar = bottomSheetDialog.findViewById(R.id.shadow_color);
        TwoLineSeekBar mXseekBar = bottomSheetDialog.findViewById(R.id.x_axis);
        TwoLineSeekBar mYseekBar = bottomSheetDialog.findViewById(R.id.y_axis);

        // Each new dialog starts with the first font in fontPaths.
        currentTypeface = Typeface.createFromAsset(getAssets(), fontPaths[0]);
        editText.setTypeface(currentTypeface);
        // Both shadow-offset sliders are reset, given the bounds -15 and 15, and set to 0, so a
        // new text starts with no shadow offset.
        mXseekBar.reset();
        mXseekBar.setSeekLength(-15, 15, 0, 1.0f);
        mXseekBar.setValue(0.0f);

        mYseekBar.reset();
        mYseekBar.setSeekLength(-15, 15, 0, 1.0f);
        mYseekBar.setValue(0.0f);
        // Stroke width ranges from 0 to 10; addTextSticker passes the progress value straight
        // through as the sticker's stroke width.
        mBorderWidthSeekBar.setMax(10);

        // selectedTextColor marks the active tab, and ogTextColor (white) colours the inactive
        // ones.
        int selectedTextColor = ResourcesCompat.getColor(getResources(), R.color.g3, null);
        int ogTextColor = ResourcesCompat.getColor(getResources(), R.color.white, null);

        editText.setOnEditorActionListener((v, actionId, event) -> onTextEditorAction(selectionTabs, stylesPreview, styleRecyclerView, styleLayout, keyboardAction, selectedTextColor, ogTextColor, v, actionId, event));

        keyboardAction.setOnClickListener(v -> showKeyboardOptions(keyboardAction, ogTextColor, selectedTextColor, stylesPreview, styleRecyclerView, styleLayout, v));

        closeEditText.setOnClickListener(v -> resetEditText(bottomSheetDialog, selectBtns, stylesPreview, v));

        selectEditText.setOnClickListener(v -> addTextSticker(bottomSheetDialog, selectBtns, stylesPreview, mBorderColorSeekBar, mBorderWidthSeekBar, mXseekBar, mYseekBar, mShadowColorSeekBar, v));

        styleText.setOnClickListener(v -> hideKeyboardThenDelay(stylesPreview, styleRecyclerView, styleLayout, keyboardAction, ogTextColor, selectedTextColor, mBorderColorSeekBar, mBorderWidthSeekBar, shaderRecyclerView, v));

        mShadowColorSeekBar.setOnColorChangeListener(new CupsFrameActivity$16(mShadowColorSeekBar, mXseekBar, mYseekBar, this));
        mXseekBar.setOnSeekChangeListener(new CupsFrameActivity$17(mShadowColorSeekBar, mXseekBar, mYseekBar, this));
        mYseekBar.setOnSeekChangeListener(new CupsFrameActivity$18(mShadowColorSeekBar, mXseekBar, mYseekBar, this));

        // Picking a border colour while the width is 0 first raises it to 2 so the outline is
        // visible; setProgress also fires the width listener, so the stroke is applied once there
        // and once more on the next line, both with textColor as the fill.
        ColorSeekBar.OnColorChangeListener obj2 = new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int color) {
                if (mBorderWidthSeekBar.getProgress() == 0) {
                    mBorderWidthSeekBar.setProgress(2);
                }
                applyTextStroke(color, textColor, mBorderWidthSeekBar.getProgress());
            }
        };
        mBorderColorSeekBar.setOnColorChangeListener(obj2);

        // Every width change, including a move to 0, re-applies the stroke and so sets
        // outlineApplied to true.
        mBorderWidthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
                int selectedColor = mBorderColorSeekBar.getColor();
                applyTextStroke(selectedColor, textColor, mBorderWidthSeekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar p1) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar p1) {
            }
        });

        fontText.setOnClickListener(v -> hideKeyboardThenStart(stylesPreview, styleRecyclerView, styleLayout, keyboardAction, selectedTextColor, ogTextColor, v));

        // Caps the entered text at 13 characters.
        InputFilter[] filterArray = new InputFilter[]{new InputFilter.LengthFilter(13)};
        editText.setFilters(filterArray);
        editText.setTypeface(currentTypeface);

        // Tapping the text field hides the style preview panel.
        editText.setOnClickListener(v -> hideLayout(stylesPreview, v));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                Objects.toString(s);
                // Any text change makes the confirm button visible.
                selectEditText.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        showKeyboard(editText);

        // 16 is WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE, so the sheet resizes above
        // the keyboard; the sheet container is then made transparent so only the inflated layout's
        // own background shows.
        bottomSheetDialog.getWindow().setSoftInputMode(16);
        bottomSheetDialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        bottomSheetDialog.show();
    }

    // Requests focus before asking for the keyboard, and clears both tab backgrounds.
    private void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        System.out.println("AssetDelegate  keyboard is open");
        fontText.setBackground(null);
        styleText.setBackground(null);
    }

    // Highlights the keyboard tab with the selected colour, resets the font and colour tabs, and
    // hides every style panel while the keyboard is up.
    void showKeyboardOptions(TextView keyboardButton, int ogTextColor, int selectedTextColor, FrameLayout stylesPreview, RecyclerView recyclerView, LinearLayout styleLayout, View view) {
        showKeyboard(editText);
        Drawable fontIcon = ContextCompat.getDrawable(this, R.drawable.font_icon);
        fontText.setCompoundDrawablesWithIntrinsicBounds(null, fontIcon, null, null);
        Drawable colorIcon = ContextCompat.getDrawable(this, R.drawable.color);
        styleText.setCompoundDrawablesWithIntrinsicBounds(null, colorIcon, null, null);
        Drawable keyboardIcon = ContextCompat.getDrawable(this, R.drawable.keyboard);
        keyboardButton.setCompoundDrawablesWithIntrinsicBounds(null, keyboardIcon, null, null);
        fontText.setTextColor(ogTextColor);
        styleText.setTextColor(ogTextColor);
        keyboardButton.setTextColor(selectedTextColor);
        stylesPreview.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        styleLayout.setVisibility(View.GONE);
    }

    // Dismisses the sheet and undoes the text, outline, typeface, colour (-1 is Color.WHITE) and
    // shadow state; textColor is not reset, so the next text sticker keeps the last picked colour.
    public void resetEditText(BottomSheetDialog bottomSheetDialog, LinearLayout selectBtns, FrameLayout stylesPreview, View view) {
        hideKeyboard(editText);
        bottomSheetDialog.dismiss();
        editText.setText("");
        outlineApplied = false;
        selectBtns.setVisibility(View.GONE);
        stylesPreview.setVisibility(View.GONE);
        fontText.setBackground(null);
        styleText.setBackground(null);
        editText.setTypeface(null);
        editText.setTextColor(-1);
        editText.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
    }

    // Takes the stroke colour from the border bar even when the width is 0, uses a fixed shadow
    // radius of 2.0 with the slider offsets, and takes the fill from textColor rather than from
    // editText's spans. Empty text leaves the sheet open and shows a toast.
    public void addTextSticker(BottomSheetDialog bottomSheetDialog, LinearLayout selectBtns, FrameLayout stylesPreview, ColorSeekBar mBorderColorSeekBar, SeekBar mBorderWidthSeekBar, TwoLineSeekBar mXseekBar, TwoLineSeekBar mYseekBar, ColorSeekBar mShadowColorSeekBar, View view) {
        if (!androidx.activity.result.ScreenHelpers.isEmpty(editText)) {
            hideKeyboard(editText);
            bottomSheetDialog.dismiss();
            selectBtns.setVisibility(View.GONE);
            stylesPreview.setVisibility(View.GONE);

            TextSticker sticker = new TextSticker(this);
            sticker.setText(editText.getText().toString());
            sticker.setStrokeColor(mBorderColorSeekBar.getColor());
            sticker.setStrokeWidth(mBorderWidthSeekBar.getProgress());
            sticker.setShadowLayer(2.0f, mXseekBar.getValue(), mYseekBar.getValue(), mShadowColorSeekBar.getColor());
            sticker.setTextColor(textColor);
            sticker.setTypeface(editText.getTypeface());

            stickerView.setConstrained(true);
            stickerView.setAlpha(editText.getAlpha());
            sticker.resizeText();

            // New text stickers are added with the tag "data", unlike the "sticker" tag used for
            // picture stickers.
            stickerView.addSticker(sticker, "data");
            stickerView.setLocked(false);
        } else {
            Toast.makeText(getApplicationContext(), "Enter text and apply styles", Toast.LENGTH_SHORT).show();
        }
    }

    // Hides the keyboard first and opens the colour panel 50 ms later on the main-thread handler.
    public void hideKeyboardThenDelay(FrameLayout stylesPreview, RecyclerView styleRecyclerView, LinearLayout styleLayout, TextView keyboardButton, int ogTextColor, int selectedTextColor, ColorSeekBar mBorderColorSeekBar, SeekBar mBorderWidthSeekBar, RecyclerView shaderRecyclerView, View view) {
        hideKeyboard(editText);
        new Handler().postDelayed(() -> showColorShaderOptions(stylesPreview, styleRecyclerView, styleLayout, keyboardButton, ogTextColor, selectedTextColor, mBorderColorSeekBar, mBorderWidthSeekBar, shaderRecyclerView), 50);
    }

    // Same hide-then-wait pattern, opening the wide font panel.
    public void hideKeyboardThenStart(FrameLayout stylesPreview, RecyclerView styleRecyclerView, LinearLayout styleLayout, TextView keyboardButton, int selectedTextColor, int ogTextColor, View view) {
        hideKeyboard(editText);
        new Handler().postDelayed(() -> showFontOptionsWide(stylesPreview, styleRecyclerView, styleLayout, keyboardButton, selectedTextColor, ogTextColor), 50);
    }

    // Reacts to the keyboard's Done action or an Enter key; it returns true to consume the event
    // only when text exists, and otherwise shows a toast and returns false.
    public boolean onTextEditorAction(LinearLayout selectionTabs, FrameLayout stylesPreview, RecyclerView styleRecyclerView, LinearLayout styleLayout, TextView keyboardButton, int selectedTextColor, int ogTextColor, TextView view, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (!androidx.activity.result.ScreenHelpers.isEmpty(editText)) {
                hideKeyboard(editText);
                Handler handler = new Handler();
                Runnable postPending = () -> showFontOptions(selectionTabs, stylesPreview, styleRecyclerView, styleLayout, keyboardButton, selectedTextColor, ogTextColor);
                handler.postDelayed(postPending, 50);
            } else {
                Toast.makeText(getApplicationContext(), "Please enter your name", Toast.LENGTH_SHORT).show();
                return false;
            }
            return true;
        }
        System.out.println("AssetDelegate this for done key not clicked");
        return false;
    }

    // Uses the field's window token, so it works only while editText is attached to the sheet's
    // window.
    private void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        System.out.println("AssetDelegate  keyboard is closed");
    }

    void requestReadMediaPermission(DialogInterface dialog, int which) {
        permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
    }

    public static void dismissDialog(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    void requestWriteStoragePermission(DialogInterface dialog, int which) {
        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static void dismissRationale(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    // The content view must be set before any findViewById; the banner is created only when the
    // device is online and ad consent is given, otherwise its container is hidden.
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_cups_frame);

        bottomLayout = findViewById(R.id.bottom);
        adContainer = findViewById(R.id.frameLayout);
        if (MyApplication.isOnline(getApplicationContext()) && galaxyAdsUtils.isConsentGiven()) {
            adView = new AdView(getApplicationContext());
            adView.setAdUnitId(getString(R.string.banner_id));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            adView.setLayoutParams(params);
            adContainer.addView(adView);
            AdRequest adRequest = new AdRequest.Builder().build();
            // Size is chosen before layout, so getAdSize usually falls back to the screen width.
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);
            adView.loadAd(adRequest);
        } else {
            adContainer.setVisibility(View.GONE);
        }

        mainImage = findViewById(R.id.mainImage);
        gallery1 = findViewById(R.id.gallery1);
        gallery2 = findViewById(R.id.gallery2);
        rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
        backButton = findViewById(R.id.back);
        mainLayout = findViewById(R.id.main);
        saveButton = findViewById(R.id.save);
        progress1 = findViewById(R.id.progress1);
        progress2 = findViewById(R.id.progress2);
        framesTab = findViewById(R.id.frames);
        cupsFramesLayout = findViewById(R.id.cupsFrames);
        framesRecycler = findViewById(R.id.cupsFramesRecyclerview);
        doneButton = findViewById(R.id.done);
        cancelButton = findViewById(R.id.cancel);
        stickerView = findViewById(R.id.stickerView);
        rel1Layout = findViewById(R.id.rel1);
        rel2Layout = findViewById(R.id.rel2);
        photoTab = findViewById(R.id.photo);
        textTab = findViewById(R.id.text);
        stickerTab = findViewById(R.id.sticker);

        // Private app storage for downloaded frames; mkdirs does nothing when the folder already
        // exists.
        frameDirectory = new File(getFilesDir() + "/Love/CupsFrame");
        frameDirectory.mkdirs();

        backButton.setOnClickListener(this::onBackClick);

        String pointsJson = getIntent().getStringExtra("points");
        String points2Json = getIntent().getStringExtra("points2");
        // Gson returns null for a null JSON string, so a missing "points" or "points2" extra
        // leaves that list null and setLayoutParams then fails inside its catch.
        Gson gson = new Gson();
        Type type = new CupsFrameActivity$1().getType();
        points1 = gson.fromJson(pointsJson, type);
        points2 = gson.fromJson(points2Json, type);
        category = getIntent().getStringExtra("cate");
        frameValues = getIntent().getStringArrayListExtra("values");
        System.out.println("NNN   cataa   " + category);
        initialPos = getIntent().getIntExtra("pos", 0);
        thumbs = getIntent().getStringArrayListExtra("thumbs");
        frameNames = getIntent().getStringArrayListExtra("frames");
        // The current and selected frame both start at the frame that launched this screen.
        currentPos = selectedPos = initialPos;

        runOnUiThread(new CupsFrameActivity$2(this));
        photoTab.setOnClickListener(new CupsFrameActivity$3(this));
        textTab.setOnClickListener(new CupsFrameActivity$4(this));
        // The sticker tab goes through onDoneClick, which clears the sticker view before the
        // picker opens.
        stickerTab.setOnClickListener(this::onDoneClick);
        saveButton.setOnClickListener(new CupsFrameActivity$5(this));
        mainLayout.setOnClickListener(new CupsFrameActivity$6(this));
        framesTab.setOnClickListener(new CupsFrameActivity$7(this));
        doneButton.setOnClickListener(new CupsFrameActivity$8(this));
        cancelButton.setOnClickListener(new CupsFrameActivity$9(this));
        // Registering with this activity as lifecycle owner removes the back callback
        // automatically when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new CupsFrameActivity$10(this));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Destroys the banner only if one was created, then clears the field and empties the
        // container.
        if (adView != null) {
            adView.destroy();
            adView = null;
            adContainer.removeAllViews();
        }
    }

    // Returns an anchored adaptive banner size for the container's width in dp; for example, a
    // zero-width container on a 1080 px screen with density 2.75 gives 1080 / 2.75 = 392 dp.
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

    // The null check covers a call that arrives before onCreate has found the sticker view.
    public void disableSticker() {
        if (stickerView != null) {
            stickerView.setLocked(false);
            stickerView.disable();
        }
    }

    // Called from onStickerResult; it unlocks the view and adds the bitmap as a DrawableSticker
    // with the hint and tag "sticker".
    public void getStickerview(Bitmap bitmap) {
        stickerView.setLocked(false);
        Sticker sticker = new DrawableSticker(bitmap);
        sticker.setHint("sticker");
        stickerView.addSticker(sticker, "sticker");
    }


}
