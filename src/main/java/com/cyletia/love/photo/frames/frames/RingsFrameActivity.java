/*
 * Screen that places two user photos into two slots laid over a frame image, lets the user add
 * text and image stickers, and saves the composed layout as a JPEG in the public Pictures folder
 * before opening the share screen. onCreate reads both slots' per-frame rectangles (two JSON point
 * lists), the thumbnails, the frame URLs and the starting frame position from the launching
 * intent, then wires the tabs. A frame download runs downloadFrame, then performDownload on a
 * worker thread, then onFrameDownloaded on the main thread, which loads the new frame and
 * repositions both slots through setLayoutParams and setLayoutParams2. Saving runs onSaveClick, a
 * storage permission check below Android R, then passActivity and saveFrameToGallery, which draws
 * the view on the main thread and writes the file off it. The text bottom sheet's panels share
 * editText, textColor, currentTypeface and strokeApplied with addTextSticker.
 */
package com.cyletia.love.photo.frames.frames;

import android.Manifest;
import android.app.Activity;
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
import androidx.annotation.NonNull;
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

public class RingsFrameActivity extends AppCompatActivity {

    /**
     * Rectangles for the first photo slot, one per frame position, parsed from the "points" extra
     * in onCreate and read by setLayoutParams at the selected position.
     */
    public List<Point> points;
    /**
     * Rectangles for the second photo slot, parsed from the "points2" extra and read by
     * setLayoutParams2; it must hold an entry for every frame position that points does.
     */
    public List<Point> secondPoints;
    public ImageView mainImageView, gallery1View, gallery2View, backImageView;
    public RelativeLayout firstLayout, secondLayout;
    public Animation rotateAnimation;
    public ConstraintLayout mainLayout;
    /**
     * Category from the "cate" extra; setLayoutParams and setLayoutParams2 place a slot only when
     * this equals "rings" and do nothing for any other value.
     */
    public String category;
    public LinearLayout bottomPanel, framesPanel;
    public ArrayList<String> valueList;
    /**
     * Frame position chosen before this screen, from the "pos" extra with 0 as the default; it
     * seeds selectedIndex and lastIndex.
     */
    public int selectedPos;
    public TextView photoTab, textTab, stickerTab, saveButton, framesTab;
    public RecyclerView framesRecycler;
    public FrameLayout doneButton, cancelButton, adContainer;
    public AdView bannerAd;
    /**
     * Image that setLayoutParams loads into the first slot with Glide, so each repositioning of
     * the slot reloads this bitmap as well.
     */
    public Bitmap bitmap1;
    /**
     * Image that setLayoutParams2 loads into the second slot each time that slot is repositioned.
     */
    public Bitmap bitmap2;
    public boolean saveRequested;
    /**
     * Fill color for text. It starts black, changes when a shader swatch is picked, and is used as
     * the outline fill in applyTextStroke and as the colour of a new text sticker.
     */
    public int textColor = Color.BLACK;
    /**
     * App-private folder for downloaded frames; performDownload names each file after the last
     * segment of its URL, so downloading the same URL again overwrites the earlier file.
     */
    public File framesDirectory;
    public ProgressBar progressLeft, progressRight;
    public StickerView stickerView;
    public boolean downloadSucceeded;
    /**
     * Byte count shared by the download worker, which adds to it, and the main thread, which reads
     * it for the percentage; downloadFrame sets it back to zero before each download.
     */
    public long bytesDownloaded;
    /**
     * File of the latest download, or null before a connection opens; onFrameDownloaded treats it
     * as a success only if the file still exists.
     */
    public File downloadedFile;
    public ArrayList<String> thumbs = new ArrayList<>();
    public ArrayList<String> frameUrls = new ArrayList<>();
    /**
     * Reset flags. onFrameDownloaded sets pendingReset1 to 1; whichever of setLayoutParams or
     * setLayoutParams2 runs next sees a flag at 1, switches both slots to MATRIX with
     * matrixInitialized cleared, and sets both flags back to 0.
     */
    public int pendingReset1 = 0, pendingReset2 = 0;
    public int selectedIndex, lastIndex;
    /**
     * Kept in a field so that the outer catch in performDownload can still disconnect after a
     * failure partway through the download.
     */
    public HttpURLConnection downloadConnection;
    /**
     * Weak reference to this activity, used as the context for the download dialog, the permission
     * dialogs and the permission checks.
     */
    public final WeakReference<Activity> activityRef = new WeakReference<>(RingsFrameActivity.this);

    public EditText editText;
    /**
     * Font asset paths. Font adapter clicks map a grid position to an index in this array, and
     * index 0 is the font the text sheet starts with.
     */
    public final String[] fontFiles = new String[]{"font/Bellona.ttf", "font/VintageSchool.otf", "font/Silver World.ttf", "font/Cyborg Punk.ttf",
            "font/Washington Eagles.ttf", "font/Handwritting.otf", "font/Brogte.otf", "font/hHoga.ttf", "font/Heavenly Christmas - Personal Use.otf",
            "font/Ecoplan.otf", "font/Midfonde Demo.ttf", "font/Milk Drink.otf", "font/Present.otf", "font/HoneyBlackDEMO.otf", "font/Happiness Mood Demo.ttf",
            "font/Richey.otf", "font/Christmas Mozart .otf", "font/Rubaile.otf", "font/NEMA.otf", "font/Kingston Roman.otf", "font/The Camposanto.ttf",
            "font/Sansblast.ttf", "font/Mathovia Script.ttf", "font/Marysville Demo.ttf", "font/Gothicus Vulgaris.ttf", "font/Bekind.ttf", "font/20.otf",
            "font/19.TTF", "font/12.ttf", "font/9.TTF", "font/6.TTF", "font/5.otf"};
    public TextView styleButton, fontButton;
    public Typeface currentTypeface;
    /**
     * Swatch colours as hex strings; a click in the shader panel turns the string at that position
     * into textColor with Color.parseColor.
     */
    public final String[] shaderColors = new String[]{"#FFFFFF", "#FFBF00", "#9966CC", "#000000", "#007FFF", "#89CFF0", "#E52B50", "#0000FF", "#0095B6",
            "#8A2BE2", "#DE5D83", "#CD7F32", "#964B00", "#800020", "#702963", "#960018", "#DE3163", "#007BA7", "#F7E7CE", "#7FFF00", "#7B3F00", "#0047AB",
            "#6F4E37", "#B87333", "#F88379", "#008000", "#00FFFF", "#EDC9Af", "#7DF9FF", "#50C878", "#FFD700", "#808080", "#3FFF00", "#4B0082", "#29AB87", "#6cb425"};
    /**
     * Ad helper shared from the application object; it gates the banner on consent and shows an
     * interstitial before the sticker screen and before the share screen.
     */
    public final GalaxyAdsUtils adsUtils = MyApplication.getInstance().getGalaxyAdsUtils();
    /**
     * True once applyTextStroke has run for the current text; a colour pick then rebuilds the
     * outline with the new fill instead of just setting the text colour. resetTextStyles clears
     * it.
     */
    public boolean strokeApplied = false;
    /**
     * System photo picker, used by onReplaceImageClick on Android 14 and later. All four launchers
     * are registered in field initializers, so registration happens before the activity starts.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest> pickImageLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.PickVisualMedia(),
                    this::onImagePicked
            );
    /**
     * Launches the app's own GalleryActivity below Android 14; onGalleryResult reads the pick from
     * a static list instead of the returned intent.
     */
    public final ActivityResultLauncher<Intent> galleryLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    this::onGalleryResult
            );
    /**
     * Opens the sticker picker; onStickerResult reads the chosen bitmap from the static
     * StickerFragment.Sticker.
     */
    public final ActivityResultLauncher<Intent> stickerLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    this::onStickerResult
            );
    /**
     * Asks for one runtime permission at a time; the granted flag goes to onPermissionResult.
     */
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.RequestPermission(),
                    this::onPermissionResult
            );
    /**
     * Touch handlers of the two photo slots. onFrameDownloaded, setLayoutParams and
     * setLayoutParams2 set their matrixInitialized flag to false each time a slot is reloaded or
     * switched to MATRIX.
     */
    myTouchListener galleryImage1Touch, galleryImage2Touch;

    /**
     * Inflates the layout, adds a banner ad when the device is online and consent is given, looks
     * up the views, creates the frames folder, reads the frame data from the intent, shows the
     * two-image prompt and attaches every tab, Done, Cancel and Back handler.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rings_frame);
        bottomPanel = findViewById(R.id.bottom);
        adContainer = findViewById(R.id.frameLayout);
        boolean isOnline = MyApplication.isOnline(getApplicationContext());
        // With no network or no consent the ad container is set to GONE, so it takes up no space
        // below the editor.
        if (isOnline && adsUtils.isConsentGiven()) {
            bannerAd = new AdView(getApplicationContext());
            bannerAd.setAdUnitId(getString(R.string.banner_id));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            bannerAd.setLayoutParams(params);
            adContainer.addView(bannerAd);
            AdRequest adRequest = new AdRequest.Builder().build();
            // getAdSize runs before the first layout pass, so the container width it reads is
            // normally 0 and it falls back to the screen width.
            AdSize adSize = getAdSize();
            bannerAd.setAdSize(adSize);
            bannerAd.loadAd(adRequest);
        } else {
            adContainer.setVisibility(View.GONE);
        }
        mainImageView = findViewById(R.id.mainImage);
        gallery1View = findViewById(R.id.gallery1);
        gallery2View = findViewById(R.id.gallery2);

        rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
        backImageView = findViewById(R.id.back);
        mainLayout = findViewById(R.id.main);
        saveButton = findViewById(R.id.save);
        progressLeft = findViewById(R.id.progress1);
        progressRight = findViewById(R.id.progress2);
        framesTab = findViewById(R.id.frames);
        framesPanel = findViewById(R.id.ringsFrames);
        framesRecycler = findViewById(R.id.ringsFramesRecyclerview);
        doneButton = findViewById(R.id.done);
        cancelButton = findViewById(R.id.cancel);
        stickerView = findViewById(R.id.stickerView);
        firstLayout = findViewById(R.id.rel1);
        secondLayout = findViewById(R.id.rel2);
        photoTab = findViewById(R.id.photo);
        textTab = findViewById(R.id.text);
        stickerTab = findViewById(R.id.sticker);
        // Result of mkdirs is ignored; an existing folder is fine, and performDownload only writes
        // into it later.
        framesDirectory = new File(getFilesDir() + "/Love/RingsFrame");
        framesDirectory.mkdirs();
        backImageView.setOnClickListener(this::clearStickersAndFinish);
        Intent intent = getIntent();
        String pointsJson = intent.getStringExtra("points");
        String pointsJson2 = intent.getStringExtra("points2");

        Gson gson = new Gson();

        // A TypeToken keeps the List<Point> element type, which a plain List.class would lose
        // through erasure, so Gson builds Point objects.
        Type type = new TypeToken<List<Point>>() {
        }.getType();
        points = gson.fromJson(pointsJson, type);
        secondPoints = gson.fromJson(pointsJson2, type);
        category = getIntent().getStringExtra("cate");
        valueList = getIntent().getStringArrayListExtra("values");

        System.out.println("NNN   cataa   " + category);
        selectedPos = getIntent().getIntExtra("pos", 0);
        thumbs = getIntent().getStringArrayListExtra("thumbs");
        frameUrls = getIntent().getStringArrayListExtra("frames");

        // Both indexes start at the frame chosen before this screen. Done keeps whatever
        // selectedIndex holds.
        selectedIndex = lastIndex = selectedPos;
        // onCreate runs on the main thread, where runOnUiThread runs the action at once instead of
        // queueing it.
        runOnUiThread(new RingsFrameActivity$2(this));
        // The prompt shows on every creation and cannot be cancelled by tapping outside, so only
        // its OK button closes it.
        runOnUiThread(() -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(RingsFrameActivity.this, R.style.ThemeWithCorners);
            builder.setMessage("Please Select 2 images to create a frame");
            builder.setTitle("");
            builder.setCancelable(false);
            builder.setNegativeButton("OK", (DialogInterface.OnClickListener) (dialog, which) -> {
                dialog.cancel();
            });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        });
        photoTab.setOnClickListener(this::onReplaceImageClick);
        textTab.setOnClickListener(this::onTextClick);
        stickerTab.setOnClickListener(this::onInterstitialClick);
        saveButton.setOnClickListener(this::onSaveClick);
        mainLayout.setOnClickListener(this::onFramesToggleClick);
        framesTab.setOnClickListener(this::onFramesClick);
        // A thumbnail tap already shows its frame (RingsFrameActivity$3): Done keeps it, Cancel
        // restores the frame kept before.
        doneButton.setOnClickListener(new RingsFrameActivity$4(this));
        cancelButton.setOnClickListener(new RingsFrameActivity$5(this));
        // Back first closes an open frames panel, then asks before leaving an unsaved picture.
        getOnBackPressedDispatcher().addCallback(this, new RingsFrameActivity$6(this));
    }

    /**
     * Wraps the whole current text of editText in one OutlineSpan holding the stroke colour, fill
     * colour and width, puts it back into the field, and marks strokeApplied. The border colour
     * listener, the border width listener and shader picks all call it, so each call rebuilds the
     * span from scratch.
     */
    private void applyTextStroke(int strokeColor, int fillColor, int strokeWidth) {
        String text = editText.getText().toString();
        Spannable spannableString = Spannable.Factory.getInstance().newSpannable(text);
        OutlineSpan outlineSpan = new OutlineSpan(strokeColor, fillColor, strokeWidth);

        spannableString.setSpan(
                outlineSpan,
                0,
                text.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        // The span ends where the text ended at this call, so characters typed afterwards fall
        // outside it until the stroke is applied again.
        editText.setText(spannableString);
        strokeApplied = true;

        System.out.println("NNN   isOutlinreApplied    " + strokeApplied);
    }

    /**
     * Computes an adaptive banner size from the container width in dp. For example, a container
     * width of 0, a screen 1080 px wide and a density of 2.625 give 1080 / 2.625 = 411 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        int w = adContainer.getWidth();
        if (w == 0) {
            w = outMetrics.widthPixels;
        }
        int adWidth = (int) (w / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Shows a non-cancelable progress dialog with a spinning image and a percentage label, then
     * runs performDownload on a new single-thread executor. Calling shutdown right after execute
     * still lets the queued task finish and then ends the thread. The main-thread handler carries
     * the result back to onFrameDownloaded.
     */
    void downloadFrame(String url, String category, int selectedIndex) {
        bytesDownloaded = 0;
        Dialog dialog = new Dialog(activityRef.get());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.save_loading);
        // This label is updated from the worker through runOnUiThread and set back to "0%" when
        // the dialog closes.
        TextView percentageText = dialog.findViewById(R.id.applyingEffect2);
        percentageText.setVisibility(View.VISIBLE);

        TextView text = dialog.findViewById(R.id.applyingEffect);

        ImageView imageView = dialog.findViewById(R.id.imageLoad);
        dialog.setCancelable(false);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        imageView.startAnimation(rotateAnimation);
        text.setText("Downloading");
        dialog.show();
        executor.execute(() -> performDownload(url, percentageText, handler, dialog, category, selectedIndex));
        executor.shutdown();
    }

    /**
     * Runs on the worker thread. It streams the URL into framesDirectory under the URL's last path
     * segment, so for example "a/b/ring3.png" becomes ring3.png. It records success in
     * downloadSucceeded, deletes a partial file on failure, and always posts onFrameDownloaded so
     * the dialog is closed either way.
     */
    void performDownload(String urlString, TextView percentageText, Handler handler, Dialog dialog, String category, int selectedIndex) {
        // Cleared first so that a failure before the file is created leaves nothing for
        // onFrameDownloaded to load.
        downloadedFile = null;
        try {
            URL url = new URL(urlString);
            downloadConnection = (HttpURLConnection) url.openConnection();
            downloadConnection.connect();

            // getContentLength returns -1 when the server sends no length; progress updates are
            // then skipped and the label stays as it is.
            int fileLength = downloadConnection.getContentLength();

            InputStream inputStream = downloadConnection.getInputStream();
            String fileName;
            String[] filenameArray = urlString.split("/");
            fileName = filenameArray[filenameArray.length - 1];
            downloadedFile = new File(framesDirectory, fileName);

            // Both streams are closed by try-with-resources, including on a read or write error,
            // before the connection is disconnected.
            try (inputStream; FileOutputStream outputStream = new FileOutputStream(downloadedFile)) {
                byte[] buffer = new byte[1024];
                int bytesRead;

                while ((bytesRead = inputStream.read(buffer, 0, 1024)) != -1) {
                    bytesDownloaded += bytesRead;

                    if (fileLength > 0) {
                        // One UI update is posted per chunk of up to 1024 bytes. The percentage
                        // reads the shared bytesDownloaded when it runs, so it may show a later
                        // count than this chunk's.
                        runOnUiThread(() -> updateDownloadPercent(percentageText, fileLength));
                    }

                    outputStream.write(buffer, 0, bytesRead);
                }

                downloadSucceeded = true;
            } catch (IOException e) {
                e.printStackTrace();
                downloadSucceeded = false;
            }
            downloadConnection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            downloadSucceeded = false;
            if (downloadConnection != null) {
                downloadConnection.disconnect();
            }
        }

        // Deleting the partial file makes the existence check in onFrameDownloaded fail, which
        // leads to the poor-connection toast instead of loading a broken image.
        if (!downloadSucceeded && downloadedFile != null && downloadedFile.exists()) {
            boolean deleted = downloadedFile.delete();
            System.out.println(deleted);
        }

        handler.post(() -> onFrameDownloaded(dialog, percentageText, category, selectedIndex));
    }

    /**
     * Shows progress as a whole percentage. For example, 51200 bytes of 204800 gives 51200 * 100 /
     * 204800 = 25, shown as "25%". The multiply is done in long, so files over about 21 MB do not
     * overflow int.
     */
    public void updateDownloadPercent(TextView percentageText, int fileLength) {
        try {
            int percent = (int) ((bytesDownloaded * 100L) / fileLength);
            percentageText.setText(String.valueOf(percent) + "%");
        } catch (Exception e) {
            System.out.println("Error");
        }
    }

    void showPoorConnectionToast() {
        Toast.makeText(getApplicationContext(), "Poor Internet Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on the main thread after every download. It closes the dialog if it is showing. On
     * success it loads the frame file into mainImageView and repositions both slots for the new
     * index, otherwise it shows a toast.
     */
    void onFrameDownloaded(Dialog dialog, TextView percentageText, String category, int selectedIndex) {
        if (dialog.isShowing()) {
            percentageText.setText("0%");
            dialog.dismiss();
        }
        if (downloadedFile != null && downloadedFile.exists()) {
            Glide.with(getApplicationContext()).load(downloadedFile.getAbsolutePath()).into(mainImageView);
            pendingReset1 = 1;
            // Both slot methods leave the two views in MATRIX; the CENTER_CROP calls that follow
            // run after them, so after a download the slots end up in CENTER_CROP with their
            // matrices marked uninitialized.
            setLayoutParams(category, selectedIndex);
            setLayoutParams2(category, selectedIndex);
            gallery1View.setScaleType(ImageView.ScaleType.CENTER_CROP);
            galleryImage1Touch.matrixInitialized = false;
            gallery2View.setScaleType(ImageView.ScaleType.CENTER_CROP);
            galleryImage2Touch.matrixInitialized = false;
        } else {
            // Already on the main thread, so the toast shows at once.
            runOnUiThread(this::showPoorConnectionToast);
        }
    }

    void requestReadImagesPermission(DialogInterface dialogInterface, int i) {
        permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
    }

    static void dismissPermissionRationale(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }

    void requestWritePermission(DialogInterface dialogInterface, int i) {
        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Opens this app's page in system settings through a package: URI built from getPackageName,
     * so the user can grant a permission that can no longer be requested in-app.
     */
    void openAppSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    static void cancelSettingDialog(DialogInterface di, int i) {
        di.cancel();
    }

    /**
     * Checks the storage permission for the running Android version, READ_MEDIA_IMAGES on 13 and
     * later and WRITE_EXTERNAL_STORAGE below. If it is granted the save starts at once. If not, an
     * explanation dialog comes first when the system asks for one; otherwise the permission
     * request is launched directly.
     */
    public void permissionsForImages() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activityRef.get(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                passActivity();
            } else {
                boolean shouldShowRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES);
                if (shouldShowRationale) {
                    new AlertDialog.Builder(activityRef.get())
                            .setTitle("Permission")
                            .setMessage("Permission is Required to Access Photos")
                            .setPositiveButton("Yes", this::requestReadImagesPermission)
                            .setNegativeButton("No", RingsFrameActivity::dismissPermissionRationale).show();

                } else {
                    permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
                }
            }
        } else {
            if (ContextCompat.checkSelfPermission(activityRef.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                passActivity();
            } else {
                boolean shouldShowRationale = (ActivityCompat.shouldShowRequestPermissionRationale(activityRef.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE));

                if (shouldShowRationale) {
                    new AlertDialog.Builder(activityRef.get())
                            .setTitle("Permission")
                            .setMessage("Permission is Required to Access Photos")
                            .setPositiveButton("Yes", this::requestWritePermission)
                            .setNegativeButton("No", RingsFrameActivity::dismissPermissionRationale).show();

                } else {
                    permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            }
        }
    }

    /**
     * Shown by onPermissionResult when a request is denied and the system will not show an
     * explanation, which means only the settings page can grant the permission now.
     */
    public void sendToSettingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get());
        builder.setTitle("Need Storage Permission");
        builder.setMessage("This app needs storage permission.\n" + "Grant Storage Permission in Settings");
        builder.setPositiveButton("Grant", this::openAppSettings);
        builder.setNegativeButton("Cancel", RingsFrameActivity::cancelSettingDialog);
        builder.show();
    }

    /**
     * Places the first slot's container inside mainLayout with margins from points at the given
     * position, hides its spinner, shows the slot and reloads bitmap1 in MATRIX mode. Any
     * exception, such as a position past the end of points or a null category, is printed and the
     * container keeps its earlier layout.
     */
    public void setLayoutParams(String category, int position) {
        try {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            if (category.equals("rings")) {
                try {
                    // Point margins are given for a frame 600 units wide
                    params.setMargins((mainLayout.getWidth() * points.get(position).getLeft()) / 600, (mainLayout.getWidth() * points.get(position).getTop()) / 600,
                            (mainLayout.getWidth() * points.get(position).getRight()) / 600, (mainLayout.getWidth() * points.get(position).getBottom()) / 600);

                    firstLayout.setLayoutParams(params);
                    progressLeft.setVisibility(View.GONE);
                    gallery1View.setVisibility(View.VISIBLE);
                    // Either flag resets both slots, and both flags are cleared here, so whichever
                    // slot method runs first uses up the reset for both.
                    if (pendingReset1 == 1 || pendingReset2 == 1) {
                        gallery1View.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage1Touch.matrixInitialized = false;
                        gallery2View.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage2Touch.matrixInitialized = false;
                        pendingReset2 = 0;
                        pendingReset1 = 0;
                    }
                    // This slot's view is switched to MATRIX with matrixInitialized cleared on
                    // every call, not only when a reset is pending.
                    gallery1View.setScaleType(ImageView.ScaleType.MATRIX);
                    galleryImage1Touch.matrixInitialized = false;
                    Glide.with(getApplicationContext()).load(bitmap1).into(gallery1View);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of setLayoutParams for the second slot, using secondPoints, secondLayout,
     * progressRight and bitmap2.
     */
    public void setLayoutParams2(String category, int position) {
        try {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            if (category.equals("rings")) {
                try {
                    params.setMargins((mainLayout.getWidth() * secondPoints.get(position).getLeft()) / 600, (mainLayout.getWidth() * secondPoints.get(position).getTop()) / 600,
                            (mainLayout.getWidth() * secondPoints.get(position).getRight()) / 600, (mainLayout.getWidth() * secondPoints.get(position).getBottom()) / 600);

                    secondLayout.setLayoutParams(params);
                    progressRight.setVisibility(View.GONE);
                    gallery2View.setVisibility(View.VISIBLE);
                    // Same shared reset as in setLayoutParams; after onFrameDownloaded, the first
                    // method has already cleared the flags, so this branch is skipped.
                    if (pendingReset1 == 1 || pendingReset2 == 1) {
                        gallery1View.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage1Touch.matrixInitialized = false;
                        gallery2View.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage2Touch.matrixInitialized = false;
                        pendingReset2 = 0;
                        pendingReset1 = 0;
                    }
                    gallery2View.setScaleType(ImageView.ScaleType.MATRIX);
                    galleryImage2Touch.matrixInitialized = false;
                    Glide.with(getApplicationContext()).load(bitmap2).into(gallery2View);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts saveFrameToGallery on a new single-thread executor and passes it a main-thread
     * handler, since drawing the views and showing the ad must happen on the main thread.
     */
    public void passActivity() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> saveFrameToGallery(handler));
        executor.shutdown();
    }

    /**
     * Runs on the worker thread. It makes sure Pictures/LoveFrames exists, has the main thread
     * draw mainLayout into a bitmap and waits for it, writes the bitmap as a JPEG at quality 100,
     * asks the media scanner to index it, and posts the interstitial-then-share step back to the
     * main thread.
     */
    private void saveFrameToGallery(Handler handler) {
        File directory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LoveFrames");
        if (!directory.exists()) {
            Log.d("Directory", "Directory created: " + directory.mkdirs());
        }
        // Drawing is wrapped in a FutureTask posted to the main thread, so view drawing happens on
        // the main thread while this worker waits on get(). Sticker editing is unlocked and
        // disabled before the capture.
        FutureTask<Bitmap> renderTask = new FutureTask<>(() -> {
            disableSticker();
            // If mainLayout has no size yet, createBitmap throws; get() rethrows that as an
            // ExecutionException, which the catch below prints before ending the save.
            Bitmap bitmap = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Drawable background = mainLayout.getBackground();
            if (background != null) {
                // The background is drawn first, or white fills the canvas when there is none.
                // JPEG has no alpha, so this fill decides what transparent areas look like.
                background.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            mainLayout.draw(canvas);
            return bitmap;
        });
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
        String fileName = "Poster" + System.currentTimeMillis() + "_2.jpg";
        File file = new File(directory, fileName);
        if (file.exists()) {
            boolean deleted = file.delete();
            System.out.println(deleted);
        }
        // A write failure is printed and the save stops there.
        try (FileOutputStream outputStream = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The scan lets gallery apps list the new file; its callback only logs the path and URI.
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null,
                RingsFrameActivity::logScanResult);
        // Posted right after the scan is requested, not when it finishes, so the share screen may
        // open before the scan completes.
        handler.post(() -> showInterstitialThenShare(file));
    }

    /**
     * Media scanner callback; the URI is null when the file could not be scanned.
     */
    public static void logScanResult(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    /**
     * Photo picker result, null when the user backs out. Both slots are hidden behind spinners
     * first. A picked image goes into the slot last touched.
     */
    void onImagePicked(Uri imageUri) {
        progressLeft.setVisibility(View.VISIBLE);
        progressRight.setVisibility(View.VISIBLE);
        gallery1View.setVisibility(View.GONE);
        gallery2View.setVisibility(View.GONE);
        if (imageUri != null) {
            // Posted to mainLayout, so the slot update runs in a later main-thread message, after
            // the spinners have been shown.
            mainLayout.post(new RingsFrameActivity$7(this, imageUri));
        } else {
            progressLeft.setVisibility(View.GONE);
            progressRight.setVisibility(View.GONE);
            gallery1View.setVisibility(View.VISIBLE);
            gallery2View.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The result code is not checked. The image is the one entry of the static
     * GalleryView.listgallery2, not the returned intent, and goes into the slot last touched.
     */
    void onGalleryResult(ActivityResult result) {
        progressLeft.setVisibility(View.VISIBLE);
        progressRight.setVisibility(View.VISIBLE);
        gallery1View.setVisibility(View.GONE);
        gallery2View.setVisibility(View.GONE);
        if (GalleryView.listgallery2 != null) {
            // The static list is checked only for null, so an empty list still takes this path.
            mainLayout.post(new RingsFrameActivity$8(this));
        } else {
            progressLeft.setVisibility(View.GONE);
            progressRight.setVisibility(View.GONE);
            gallery1View.setVisibility(View.VISIBLE);
            gallery2View.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Adds the sticker bitmap left in the static StickerFragment.Sticker, whatever the result
     * code, then clears the static so a later result with no new pick adds nothing.
     */
    void onStickerResult(ActivityResult result) {
        Bitmap Image_layout = StickerFragment.Sticker;
        if (Image_layout != null) {
            getStickerview(Image_layout);
            StickerFragment.Sticker = null;
        }
    }

    /**
     * A grant starts the save at once. A denial opens the settings dialog only when the system
     * would show no explanation, which means the user chose not to be asked again; otherwise
     * nothing happens until Save is tapped again.
     */
    void onPermissionResult(Boolean isGranted) {
        if (isGranted) {
            passActivity();
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                boolean shouldShowRationale = shouldShowRequestPermissionRationale(Manifest.permission.READ_MEDIA_IMAGES);
                if (!shouldShowRationale) {
                    sendToSettingDialog();
                }
            } else {
                boolean shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activityRef.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (!shouldShowRationale) {
                    sendToSettingDialog();
                }
            }
        }
    }

    /**
     * Back arrow: clears the sticker view's children and sticker editing, then closes the screen
     * without asking.
     */
    void clearStickersAndFinish(View view) {
        stickerView.removeAllViews();
        disableSticker();
        finish();
    }

    /**
     * A replacement needs a target. Only when the static myTouchListener.imageview is non-null
     * does a picker open; otherwise a toast asks the user to touch a slot. Android 14 and later
     * use the system photo picker; older versions open GalleryActivity with the extras it expects.
     */
    void onReplaceImageClick(View view) {
        if (myTouchListener.imageview != null) {
            stickerView.removeAllViews();
            disableSticker();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                pickImageLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
            } else {
                Intent intent = new Intent(getApplicationContext(), GalleryActivity.class);
                intent.putExtra("photos", "ringsphoto");
                intent.putExtra("type", "multi");
                intent.putExtra("cate", "individual");
                galleryLauncher.launch(intent);
            }
        } else {
            Toast.makeText(getApplicationContext(), "Touch any image you want to replace", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears sticker editing and opens the text bottom sheet.
     */
    void onTextClick(View view) {
        stickerView.removeAllViews();
        disableSticker();
        showEditTextDialog();
    }

    void launchStickerActivity() {
        Intent intent = new Intent(getApplicationContext(), StickerActivity.class);
        stickerLauncher.launch(intent);
    }

    /**
     * The sticker screen opens from the interstitial's callback, so the ad comes first.
     */
    void onInterstitialClick(View view) {
        stickerView.removeAllViews();
        disableSticker();
        adsUtils.displayInterstitial(this::launchStickerActivity);
    }

    /**
     * Below Android 11 the storage permission is checked through permissionsForImages; from
     * Android 11 on the save starts with no permission check.
     */
    void onSaveClick(View view) {
        saveRequested = true;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            permissionsForImages();
        } else {
            passActivity();
        }
    }

    /**
     * Tapping the frame area closes the frames panel if it is open and turns off sticker editing.
     */
    void onFramesToggleClick(View view) {
        stickerView.removeAllViews();
        if (framesPanel.getVisibility() == View.VISIBLE) {
            framesPanel.setVisibility(View.GONE);
        }
        disableSticker();
    }

    /**
     * A fresh adapter is built on every open. A click shows that frame at once.
     */
    void onFramesClick(View view) {
        stickerView.removeAllViews();
        framesPanel.setVisibility(View.VISIBLE);
        framesRecycler.setHasFixedSize(true);
        framesRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter receives the thumbnail URLs, the category and both point lists.
        AllRecyclerAdapter fthumbsadapter = new AllRecyclerAdapter(getApplicationContext(), thumbs, category, points, secondPoints, null, true);
        framesRecycler.setAdapter(fthumbsadapter);
        fthumbsadapter.setAllFrameItemClickListener(new RingsFrameActivity$3(this));
    }

    /**
     * Releases the banner and empties its container. The null check is needed because the banner
     * exists only when onCreate found the device online with consent given.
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
     * Passes the saved file's absolute path to ShareActivity under the "uri" extra.
     */
    public void startShareActivity(File uri) {
        Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
        intent.putExtra("uri", uri.getAbsolutePath());
        startActivity(intent);
    }

    /**
     * Runs on the main thread after a save; the share screen opens from the interstitial's
     * callback.
     */
    private void showInterstitialThenShare(File uriToShare) {
        adsUtils.displayInterstitial(() -> startShareActivity(uriToShare));
    }

    /**
     * Unlocks the sticker view and disables it; the null check covers calls made before the view
     * has been looked up.
     */
    public void disableSticker() {
        if (stickerView != null) {
            stickerView.setLocked(false);
            stickerView.disable();
        }
    }

    /**
     * Wraps a picked bitmap in a DrawableSticker tagged "sticker"; text stickers use the tag
     * "data" instead.
     */
    public void getStickerview(Bitmap pathofBmp) {
        stickerView.setLocked(false);
        Sticker drawableSticker = new DrawableSticker(pathofBmp);
        drawableSticker.setHint("sticker");
        stickerView.addSticker(drawableSticker, "sticker");
    }

    /**
     * Show listener of the text sheet. It forces the sheet fully expanded and assumes the dialog
     * is a BottomSheetDialog.
     */
    public static void expandBottomSheet(DialogInterface dialogInterface) {
        FrameLayout bottomSheet = ((BottomSheetDialog) dialogInterface)
                .findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Runs after the Done key with non-empty text. It shows the tab row and the font grid, hides
     * the colour panel, greys the font tab and whitens the others, and builds a four-row
     * horizontal font grid. Unlike showFontPanel, its font clicks change editText only and leave
     * currentTypeface unchanged.
     */
    public void showSelectionTabs(LinearLayout selectionTabs, FrameLayout stylesLayout, RecyclerView fontRecycleView, LinearLayout styleLayout,
                                   TextView keyboardTextView, int grey, int white) {
        selectionTabs.setVisibility(View.VISIBLE);
        stylesLayout.setVisibility(View.VISIBLE);
        fontRecycleView.setVisibility(View.VISIBLE);
        styleLayout.setVisibility(View.GONE);

        Drawable fontDrawable = ContextCompat.getDrawable(RingsFrameActivity.this, R.drawable.font_icon2);
        fontButton.setCompoundDrawablesWithIntrinsicBounds(null, fontDrawable, null, null);

        Drawable colorDrawable = ContextCompat.getDrawable(RingsFrameActivity.this, R.drawable.color);
        styleButton.setCompoundDrawablesWithIntrinsicBounds(null, colorDrawable, null, null);

        Drawable keyboardDrawable = ContextCompat.getDrawable(RingsFrameActivity.this, R.drawable.ic_baseline_keyboard_24);
        keyboardTextView.setCompoundDrawablesWithIntrinsicBounds(null, keyboardDrawable, null, null);

        fontButton.setTextColor(grey);
        styleButton.setTextColor(white);
        keyboardTextView.setTextColor(white);
        GridLayoutManager fontsLayoutManager = new GridLayoutManager(getApplication(), 4, RecyclerView.HORIZONTAL, false);
        FontItemClickListner fontItemClickListner = position -> {
            Typeface typeface = Typeface.createFromAsset(getAssets(), fontFiles[position]);
            editText.setTypeface(typeface);
        };
        FontAdapter fontAdapter = new FontAdapter(fontFiles, RingsFrameActivity.this,
                fontItemClickListner);
        fontRecycleView.setAdapter(fontAdapter);
        fontRecycleView.setLayoutManager(fontsLayoutManager);
        fontRecycleView.setHasFixedSize(true);
    }

    /**
     * Font tab: hides the keyboard, then opens the font panel after 50 ms, the same delay as the
     * Done key path.
     */
    void onFontTabClick(FrameLayout stylesLayout, RecyclerView fontRecycleView, LinearLayout styleLayout, TextView keyboardTextView,
                                int grey, int white, View view) {
        hideKeyboard(editText);
        new Handler().postDelayed(() -> showFontPanel(stylesLayout, fontRecycleView, styleLayout, keyboardTextView, grey, white), 50);
    }

    /**
     * Colour tab: hides the keyboard, then opens the shader panel after 50 ms.
     */
    public void onStyleTabClick(FrameLayout stylesLayout, RecyclerView fontRecyclerView, LinearLayout styleLayout,
                                 TextView keyboardTextView, int grey, int white, ColorSeekBar borderColor,
                                 SeekBar borderWidth, RecyclerView colorRecycView, View view) {
        hideKeyboard(editText);
        new Handler().postDelayed(() -> showShaderPanel(stylesLayout, fontRecyclerView, styleLayout, keyboardTextView,
                grey, white, borderColor, borderWidth, colorRecycView), 50);
    }

    /**
     * Shows the font grid without the tab row and hides the colour panel. Its font clicks store
     * the typeface in currentTypeface as well as applying it. The item animator is turned off so
     * the grid does not animate when it changes.
     */
    public void showFontPanel(FrameLayout stylesLayout, RecyclerView fontRecycleView, LinearLayout styleLayout,
                               TextView keyboardTextView, int grey, int white) {
        stylesLayout.setVisibility(View.VISIBLE);
        fontRecycleView.setVisibility(View.VISIBLE);
        styleLayout.setVisibility(View.GONE);

        Drawable fontDrawable = ContextCompat.getDrawable(RingsFrameActivity.this, R.drawable.font_icon2);
        fontButton.setCompoundDrawablesWithIntrinsicBounds(null, fontDrawable, null, null);

        Drawable colorDrawable = ContextCompat.getDrawable(RingsFrameActivity.this, R.drawable.color);
        styleButton.setCompoundDrawablesWithIntrinsicBounds(null, colorDrawable, null, null);

        Drawable keyboardDrawable = ContextCompat.getDrawable(RingsFrameActivity.this, R.drawable.ic_baseline_keyboard_24);
        keyboardTextView.setCompoundDrawablesWithIntrinsicBounds(null, keyboardDrawable, null, null);

        fontButton.setTextColor(grey);
        styleButton.setTextColor(white);
        keyboardTextView.setTextColor(white);
        GridLayoutManager fontsLayoutManager = new GridLayoutManager(getApplication(), 4, RecyclerView.HORIZONTAL, false);
        FontItemClickListner fontItemClickListner = position -> {
            currentTypeface = Typeface.createFromAsset(getAssets(), fontFiles[position]);
            editText.setTypeface(currentTypeface);

        };
        FontAdapter fontAdapter = new FontAdapter(fontFiles, RingsFrameActivity.this,
                fontItemClickListner);
        fontRecycleView.setAdapter(fontAdapter);
        fontRecycleView.setLayoutManager(fontsLayoutManager);
        fontRecycleView.setHasFixedSize(true);
        fontRecycleView.setItemAnimator(null);
    }

    /**
     * Handles the IME Done action or an Enter key. With text present it hides the keyboard,
     * schedules the style tabs and returns true to consume the event. With empty text it shows a
     * toast and returns false, as it also does for any other key, which leaves the keyboard's
     * default handling in place.
     */
    public boolean onEditorAction(LinearLayout selectionTabs, FrameLayout stylesLayout, RecyclerView fontRecycleView, LinearLayout styleLayout,
                                  TextView keyboardTextView, int grey, int white, TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_DONE || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (!editText.getText().toString().isEmpty()) {
                hideKeyboard(editText);
                // Delay executing code until keyboard is closed
                new Handler().postDelayed(() -> showSelectionTabs(selectionTabs, stylesLayout, fontRecycleView,
                        styleLayout, keyboardTextView, grey, white), 50);
                return true;
            } else {
                Toast.makeText(getApplicationContext(), "Please enter your name", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            System.out.println("AssetDelegate this for done key not clicked");
            return false;
        }
    }

    static void hideLayout(FrameLayout layout, View v) {
        layout.setVisibility(View.GONE);
    }

    /**
     * Builds a new text bottom sheet on every call and points the fields editText, styleButton and
     * fontButton at its views, so every panel method acts on the latest sheet. It sets the default
     * font and the seekbar ranges, attaches all style listeners, opens the keyboard and shows the
     * sheet.
     */
    private void showEditTextDialog() {
        BottomSheetDialog BottomSheet = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);

        View sheetView = LayoutInflater.from(this).inflate(R.layout.dialog_fragment, null);
        sheetView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));
        BottomSheet.setContentView(sheetView);

        BottomSheet.setOnShowListener(RingsFrameActivity::expandBottomSheet);
        try {
            // Reach the dialog's private behavior to keep the sheet expanded while dragging
            Field behaviorField = BottomSheetDialog.class.getDeclaredField("behavior");
            behaviorField.setAccessible(true);
            BottomSheetBehavior<?> behavior = (BottomSheetBehavior<?>) behaviorField.get(BottomSheet);
            // Any drag snaps the sheet back to expanded, so it cannot be swiped away. If the field
            // lookup fails, the exception is printed and the sheet keeps its normal drag
            // behaviour.
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });

        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
        LinearLayout editTextLayout = BottomSheet.findViewById(R.id.edittext_layout);
        LinearLayout selectionTabs = BottomSheet.findViewById(R.id.selection_tabs);
        FrameLayout stylesLayout = BottomSheet.findViewById(R.id.styles_preview_layout);
        LinearLayout styleLayout = BottomSheet.findViewById(R.id.style_layout);
        LinearLayout styleTabs = BottomSheet.findViewById(R.id.style_tabs);

        editText = BottomSheet.findViewById(R.id.edittext);
        styleButton = BottomSheet.findViewById(R.id.style_text);
        fontButton = BottomSheet.findViewById(R.id.font_text);
        TextView keyboardTextView = BottomSheet.findViewById(R.id.keyboard_text);
        FrameLayout closeDialog = BottomSheet.findViewById(R.id.close_edittext);
        FrameLayout selectEditText = BottomSheet.findViewById(R.id.select_edittext);
        RecyclerView fontRecycleView = BottomSheet.findViewById(R.id.style_recyclerview);
        RecyclerView colorRecycleView = BottomSheet.findViewById(R.id.color_recyclerview);

        ColorSeekBar borderColor = BottomSheet.findViewById(R.id.border_color);
        SeekBar borderWidth = BottomSheet.findViewById(R.id.border_width);
        ColorSeekBar shadowColor = BottomSheet.findViewById(R.id.shadow_color);
        TwoLineSeekBar xSeekbar = BottomSheet.findViewById(R.id.x_axis);
        TwoLineSeekBar ySeekbar = BottomSheet.findViewById(R.id.y_axis);

        currentTypeface = Typeface.createFromAsset(getAssets(), fontFiles[0]);
        editText.setTypeface(currentTypeface);
        // Both shadow offset bars run from -15 to +15 in steps of 1 and start at 0.
        xSeekbar.reset();
        xSeekbar.setSeekLength(-15, +15, 0, 1);
        xSeekbar.setValue(0);
        ySeekbar.reset();
        ySeekbar.setSeekLength(-15, +15, 0, 1);
        ySeekbar.setValue(0);
        // Outline width runs from 0 to 10 and is passed to applyTextStroke unchanged.
        borderWidth.setMax(10);

        final int grey = ResourcesCompat.getColor(getResources(), R.color.g3, null);
        final int white = ResourcesCompat.getColor(getResources(), R.color.white, null);
        editText.setOnEditorActionListener((textView, i, keyEvent) -> onEditorAction(selectionTabs, stylesLayout, fontRecycleView,
                styleLayout, keyboardTextView, grey, white, textView, i, keyEvent));
        keyboardTextView.setOnClickListener(view14 ->
                showKeyboardTab(keyboardTextView, grey, white, stylesLayout, fontRecycleView, styleLayout, view14));
        closeDialog.setOnClickListener(view -> resetTextStyles(BottomSheet, editTextLayout, stylesLayout, view));

        selectEditText.setOnClickListener(v ->
                addTextSticker(BottomSheet, editTextLayout, stylesLayout, borderColor, borderWidth, xSeekbar, ySeekbar, shadowColor, v));
        styleButton.setOnClickListener(view15 ->
                onStyleTabClick(stylesLayout, fontRecycleView, styleLayout, keyboardTextView, grey, white, borderColor, borderWidth, colorRecycleView, view15));
        InputFilter[] filters = new InputFilter[1];
        // Text is limited to 13 characters.
        filters[0] = new InputFilter.LengthFilter(13);
        editText.setFilters(filters);
        editText.setTypeface(currentTypeface);
        // Tapping the text field hides the styles preview area.
        editText.setOnClickListener(v -> hideLayout(stylesLayout, v));

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Any text change shows the apply button.
                selectEditText.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // A transparent shadow colour removes the shadow. Any other colour draws one with radius 2
        // at the current offsets; for example x = 5 and y = -3 shift it 5 right and 3 up.
        shadowColor.setOnColorChangeListener(colorID -> {
            if (shadowColor.getColor() == Color.TRANSPARENT) {
                editText.setShadowLayer(0.0f, 0.0f, 0.0f, Color.TRANSPARENT);
            } else {
                editText.setShadowLayer(2.0f, xSeekbar.getValue(), ySeekbar.getValue(), shadowColor.getColor());
            }
        });
        xSeekbar.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(float value, float step) {
                // Offset changes redraw the shadow with radius 1 and only while its colour is not
                // transparent; a colour change draws it with radius 2 again.
                if (shadowColor.getColor() != Color.TRANSPARENT) {
                    editText.setShadowLayer(1.0f, value, ySeekbar.getValue(), shadowColor.getColor());
                }

            }

            @Override
            public void onSeekStopped(float value, float step) {
            }
        });

        ySeekbar.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(float value, float step) {
                if (shadowColor.getColor() != Color.TRANSPARENT) {
                    editText.setShadowLayer(1.0f, xSeekbar.getValue(), value, shadowColor.getColor());
                }

            }

            @Override
            public void onSeekStopped(float value, float step) {

            }
        });
        borderColor.setOnColorChangeListener(colorID -> {
            // A colour pick at width 0 first raises the width to 2 so the outline can be seen.
            // That setProgress also fires the width listener, so the stroke is applied once there
            // and again on the next line.
            if (borderWidth.getProgress() == 0) {
                borderWidth.setProgress(2);
            }
            applyTextStroke(colorID, textColor, borderWidth.getProgress());
        });

        borderWidth.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Each width change, including a move back to 0, rebuilds the outline with the
                // colour bar's current colour and textColor.
                applyTextStroke(borderColor.getColor(), textColor, borderWidth.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        fontButton.setOnClickListener(view16 ->
                onFontTabClick(stylesLayout, fontRecycleView, styleLayout, keyboardTextView, grey, white, view16));

        showKeyboard(editText);
        // Adjust-resize keeps the sheet above the keyboard, and the sheet container's own
        // background is made transparent.
        BottomSheet.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        BottomSheet.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        BottomSheet.show();

    }

    /**
     * Apply button. With non-empty text it closes the sheet and builds a TextSticker from the
     * editor state: the text, outline colour and width, a radius-2 shadow at the current offsets,
     * textColor and the field's typeface. It then resizes the sticker, adds it with the tag "data"
     * and unlocks the sticker view. With empty text it shows a toast and the sheet stays open.
     */
    public void addTextSticker(BottomSheetDialog bottomSheetDialog, LinearLayout editTextLayout, FrameLayout styleLayout,
                                ColorSeekBar borderColorSeekBar, SeekBar borderWidthSeekbar, TwoLineSeekBar xSeekBar, TwoLineSeekBar ySeekbar,
                                ColorSeekBar shadowColor, View v) {
        if (!editText.getText().toString().isEmpty()) {
            hideKeyboard(editText);
            bottomSheetDialog.dismiss();
            editTextLayout.setVisibility(View.GONE);
            styleLayout.setVisibility(View.GONE);
            TextSticker textSticker = new TextSticker(this);
            textSticker.setText(editText.getText().toString());
            textSticker.setStrokeColor(borderColorSeekBar.getColor());
            textSticker.setStrokeWidth(borderWidthSeekbar.getProgress());
            textSticker.setShadowLayer(2.0f, xSeekBar.getValue(), ySeekbar.getValue(), shadowColor.getColor());
            textSticker.setTextColor(textColor);
            textSticker.setTypeface(editText.getTypeface());
            stickerView.setConstrained(true);
            // The whole sticker view takes the text field's alpha, so this affects every sticker
            // on it, not only the new one.
            stickerView.setAlpha(editText.getAlpha());
            textSticker.resizeText();

            stickerView.addSticker(textSticker, "data");
            stickerView.setLocked(false);
        } else {
            Toast.makeText(getApplicationContext(), "Enter text and apply styles", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Close button: hides the keyboard, closes the sheet, clears the text and the stroke flag,
     * hides both panels and removes the typeface, colour and shadow from the field. textColor is
     * left as it was, so the next text sticker still uses the last picked fill.
     */
    public void resetTextStyles(BottomSheetDialog dialog, LinearLayout editTextLayout, FrameLayout styleLayout, View v) {
        hideKeyboard(editText);
        dialog.dismiss();
        editText.setText("");
        strokeApplied = false;
        editTextLayout.setVisibility(View.GONE);
        styleLayout.setVisibility(View.GONE);

        fontButton.setBackground(null);
        styleButton.setBackground(null);

        // Reset the EditText typeface and color
        editText.setTypeface(null);
        editText.setTextColor(Color.WHITE);

        // Remove the shadow
        editText.setShadowLayer(0, 0, 0, 0);
    }

    /**
     * Shows the colour panel and hides the font grid. It marks the colour tab as active and builds
     * a single-row horizontal swatch list. A swatch click updates textColor and then either
     * rebuilds the outline with the new fill, when strokeApplied is set, or just recolours the
     * text.
     */
    public void showShaderPanel(FrameLayout styleLayout, RecyclerView fontRecycleView, LinearLayout filterlist, TextView keyboardTextView, int grey,
                                 int white, ColorSeekBar borderColorSeekBar, SeekBar borderWidthSeekbar, RecyclerView colorRecycleView) {
        styleLayout.setVisibility(View.VISIBLE);
        fontRecycleView.setVisibility(View.GONE);
        filterlist.setVisibility(View.VISIBLE);

        Drawable fontDrawable = ContextCompat.getDrawable(RingsFrameActivity.this, R.drawable.font_icon);
        fontButton.setCompoundDrawablesWithIntrinsicBounds(null, fontDrawable, null, null);

        Drawable colorDrawable = ContextCompat.getDrawable(RingsFrameActivity.this, R.drawable.color2);
        styleButton.setCompoundDrawablesWithIntrinsicBounds(null, colorDrawable, null, null);

        Drawable keyboardDrawable = ContextCompat.getDrawable(RingsFrameActivity.this, R.drawable.ic_baseline_keyboard_24);
        keyboardTextView.setCompoundDrawablesWithIntrinsicBounds(null, keyboardDrawable, null, null);

        fontButton.setTextColor(grey);
        styleButton.setTextColor(white);
        keyboardTextView.setTextColor(grey);
        GridLayoutManager colorLayoutManager = new GridLayoutManager(getApplication(), 1, RecyclerView.HORIZONTAL, false);
        ShaderItemClickListener shaderItemClickListener = position -> {
            textColor = Color.parseColor(shaderColors[position]);
            if (strokeApplied) {
                applyTextStroke(borderColorSeekBar.getColor(), textColor, borderWidthSeekbar.getProgress());
            } else {
                editText.setTextColor(textColor);
            }
        };
        ShaderAdapter shaderAdapter = new ShaderAdapter(shaderColors, RingsFrameActivity.this, shaderItemClickListener);
        colorRecycleView.setLayoutManager(colorLayoutManager);
        colorRecycleView.setAdapter(shaderAdapter);
        if (fontRecycleView.isShown()) {
            fontRecycleView.setVisibility(View.GONE);
            filterlist.setVisibility(View.GONE);
        }

    }

    /**
     * Keyboard tab: opens the soft keyboard, marks this tab white and the other two grey, and
     * hides the styles area, the font grid and the colour panel so the keyboard has room.
     */
    void showKeyboardTab(TextView keyboardTextView, int grey, int white, FrameLayout stylesLayout, RecyclerView fontRecycleView,
                                 LinearLayout styleLayout, View v) {
        showKeyboard(editText);
        Drawable fontDrawable = ContextCompat.getDrawable(RingsFrameActivity.this, R.drawable.font_icon);
        fontButton.setCompoundDrawablesWithIntrinsicBounds(null, fontDrawable, null, null);

        Drawable colorDrawable = ContextCompat.getDrawable(RingsFrameActivity.this, R.drawable.color);
        styleButton.setCompoundDrawablesWithIntrinsicBounds(null, colorDrawable, null, null);

        Drawable keyboardDrawable = ContextCompat.getDrawable(RingsFrameActivity.this, R.drawable.keyboard);
        keyboardTextView.setCompoundDrawablesWithIntrinsicBounds(null, keyboardDrawable, null, null);

        fontButton.setTextColor(grey);
        styleButton.setTextColor(grey);
        keyboardTextView.setTextColor(white);
        stylesLayout.setVisibility(View.GONE);
        fontRecycleView.setVisibility(View.GONE);
        styleLayout.setVisibility(View.GONE);
    }

    /**
     * Focuses the field and asks for the keyboard with SHOW_IMPLICIT, which the system may ignore.
     * It also clears the font and colour tab backgrounds.
     */
    private void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        System.out.println("AssetDelegate  keyboard is open");
        fontButton.setBackground(null);
        styleButton.setBackground(null);
    }

    /**
     * Hides the keyboard through the field's window token; it does nothing once the field is
     * detached, because it then has no token.
     */
    private void hideKeyboard(EditText editText) {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        System.out.println("AssetDelegate  keyboard is closed");
    }

}
