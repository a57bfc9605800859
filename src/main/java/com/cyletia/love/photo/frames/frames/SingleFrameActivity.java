/*
 * Runs a single-photo frame editor. A frame image, read from a per-position PNG cache or
 * downloaded over HTTP, is drawn over a photo slot whose margins come from a JSON list of Point
 * records in the intent, scaled to the layout width. The user can swap frames or the photo, change
 * brightness, saturation or contrast with a color matrix, apply GPU filters, and add text or image
 * stickers. Saving first checks the image permission that fits the SDK level. A worker thread then
 * has the main thread snapshot the layout, writes a JPEG, shows an interstitial and opens the
 * share screen. Downloads and saves each run on a new single-thread executor and post their
 * results back to the main looper.
 */
package com.cyletia.love.photo.frames.frames;

import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static android.os.Build.VERSION.SDK_INT;
import static android.os.Build.VERSION_CODES.TIRAMISU;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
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
import com.huawei.hms.framework.common.NetworkUtil;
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
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class SingleFrameActivity extends AppCompatActivity implements FilterAdapter.OnItemFilterClickedListener {
    /**
     * Weak reference to this activity, used as the context for permission checks and alert
     * dialogs.
     */
    public final WeakReference<SingleFrameActivity> activityRef = new WeakReference<>(this);
    /**
     * Taken from the application singleton when the activity is built. It gates the banner on
     * consent and shows an interstitial before the sticker picker and before the share screen.
     */
    public final GalaxyAdsUtils adsUtils = MyApplication.getInstance().getGalaxyAdsUtils();
    /**
     * Registered while the activity is being built, because result launchers must be registered
     * before the activity is started. The system photo picker hands back a Uri, or null when
     * nothing was chosen, and it goes to onPickedMedia.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), this::onPickedMedia);
    /**
     * The in-app gallery leaves its choice in the static GalleryView.listgallery2, not in the
     * returned Intent, so onGalleryResult reads that list.
     */
    public final ActivityResultLauncher<Intent> galleryLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onGalleryResult);
    /**
     * The sticker picker hands its bitmap back through the static StickerFragment.Sticker, which
     * onStickerResult reads and clears.
     */
    public final ActivityResultLauncher<Intent> stickerLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::onStickerResult);
    /**
     * Requests one permission string and reports a Boolean to onStoragePermissionResult; what is
     * asked for depends on the SDK level in permissionsForImages.
     */
    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(), this::onStoragePermissionResult);
    public EditText textInput;
    public Typeface currentTypeface;
    public LinearLayout seekBarLayout;
    public ImageView applyButton;
    /**
     * Holds "brightness", "saturation" or "contrast", set by the matching tab. While it is null,
     * the shared seek listener ignores changes.
     */
    public String adjustMode;
    public Bitmap originalBitmap;
    /**
     * Unfiltered bitmap that each filter is rendered from. It is captured when the filter list
     * opens and cleared when it closes, so picking filters one after another never stacks them.
     */
    public Bitmap filterSourceBitmap;
    /**
     * Set to 1 when a new photo is decoded and set back to 0 by setLayoutParams.
     */
    public int galleryRescaleFlag;
    /**
     * The bitmap that setLayoutParams loads into the photo slot. A decoded photo and a filter
     * result both land here, so a later re-layout reloads whichever came last.
     */
    public Bitmap filteredBitmap;
    public ImageRenderer imageRenderer;
    /**
     * Written by the download thread and disconnected there when the download ends.
     */
    public HttpURLConnection connection;
    /**
     * Byte count of the running download. The worker thread adds to it and updateDownloadProgress
     * reads it on the UI thread; downloadFrame sets it back to 0 before each download.
     */
    public long downloadedBytes;
    /**
     * Cache file of the current download. It stays null until the HTTP stream is open, and it is
     * deleted again when the copy fails, so onDownloadFinished can tell success by whether the
     * file exists.
     */
    public File downloadedFile;
    public boolean downloadFinished;
    public int downloadRescaleFlag;
    /**
     * Slot margins per frame position, parsed from the "points" JSON extra; setLayoutParams
     * indexes it by frame position.
     */
    public List<Point> pointList;
    /**
     * Both lists are replaced in onCreate by the "thumbs" and "frames" extras. Entry i of
     * frameUrls is the download URL for frame position i.
     */
    public ArrayList thumbUrls = new ArrayList<>();
    public ArrayList frameUrls = new ArrayList<>();
    public LinearLayout frameListLayout;
    public FrameLayout doneButton, cancelButton;
    public String category;
    /**
     * currentPosition is the frame shown now. selectedPosition, below, is the one last confirmed
     * with done, which cancel returns to.
     */
    public int initialPosition, currentPosition;
    public ArrayList valuesList;
    public TwoLineSeekBar adjustSeekBar;
    public ConstraintLayout mainLayout;
    public RecyclerView filterRecycler;
    public Animation rotateAnimation;
    public ImageView mainImageView;
    public TextView editTab;
    public ImageView galleryImageView;
    public TextView saveButton;
    public ProgressBar progressBar;
    public TextView brightnessTab;
    public TextView saturationTab;
    public TextView contrastTab;
    public TextView filterTab;
    public StickerView stickerView;
    public LinearLayout bottomLayout;
    public RecyclerView frameRecycler;
    public TextView framesTab;
    public TextView photoTab;
    public TextView textTab;
    public TextView stickerTab;
    public LinearLayout editLayout;
    /**
     * Only set here, when save is tapped.
     */
    public boolean saveRequested;
    public int selectedPosition;
    public RelativeLayout frameContainer;
    public TextView styleTab;
    public TextView fontTab;
    public AdView bannerAd;
    public FrameLayout adContainer;
    /**
     * Fill color used for new text stickers and for the outline span. A pick in the color list
     * replaces it.
     */
    public int textColor = Color.BLACK;
    /**
     * True once an outline span has been applied and false again after cancel. A color pick checks
     * it to decide between rebuilding the outline span and setting a plain text color.
     */
    public boolean strokeEnabled;
    /**
     * Created in InitialFrameClickTask. Every path that swaps the photo or the frame clears its
     * matrixInitialized flag.
     */
    private myTouchListener galleryImage1Touch;
    /**
     * Asset paths in the order FontAdapter shows them, so a click position indexes this array.
     * Entry 0 is the text dialog's starting typeface.
     */
    public final String[] fontPaths = new String[]{"font/Bellona.ttf", "font/VintageSchool.otf", "font/Silver World.ttf",
            "font/Cyborg Punk.ttf", "font/Washington Eagles.ttf", "font/Handwritting.otf",
            "font/Brogte.otf", "font/hHoga.ttf", "font/Heavenly Christmas - Personal Use.otf",
            "font/Ecoplan.otf", "font/Midfonde Demo.ttf", "font/Milk Drink.otf",
            "font/Present.otf", "font/HoneyBlackDEMO.otf", "font/Happiness Mood Demo.ttf",
            "font/Richey.otf", "font/Christmas Mozart .otf", "font/Rubaile.otf", "font/NEMA.otf",
            "font/Kingston Roman.otf", "font/The Camposanto.ttf", "font/Sansblast.ttf",
            "font/Mathovia Script.ttf", "font/Marysville Demo.ttf", "font/Gothicus Vulgaris.ttf",
            "font/Bekind.ttf", "font/20.otf", "font/19.TTF", "font/12.ttf", "font/9.TTF", "font/6.TTF", "font/5.otf"};

    /**
     * Text fill colors in the order ShaderAdapter shows them. A click position is parsed with
     * Color.parseColor only when that color is picked.
     */
    public final String[] colorHexes = new String[]{
            "#FFFFFF", "#FFBF00", "#9966CC", "#000000", "#007FFF",
            "#89CFF0", "#E52B50", "#0000FF", "#0095B6", "#8A2BE2",
            "#DE5D83", "#CD7F32", "#964B00", "#800020", "#702963",
            "#960018", "#DE3163", "#007BA7", "#F7E7CE", "#7FFF00",
            "#7B3F00", "#0047AB", "#6F4E37", "#B87333", "#F88379",
            "#008000", "#00FFFF", "#EDC9Af", "#7DF9FF", "#50C878",
            "#FFD700", "#808080", "#3FFF00", "#4B0082", "#29AB87",
            "#6cb425"
    };
    /**
     * Cache directory files/Love/SingleFrame, holding one PNG per frame named by its one-based
     * position.
     */
    public File framesDir;

    /**
     * Shows a loading dialog the user cannot cancel, with a spinning icon, then runs
     * downloadInBackground on a new single-thread executor. Calling shutdown right after execute
     * still lets the queued download run, and lets the thread end once it is done.
     * downloadInBackground dismisses the dialog through onDownloadFinished.
     */
    private void downloadFrame(String framePath, String frameType, int selectedPosition) {
        downloadedBytes = 0L;
        Dialog loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loadingDialog.setContentView(R.layout.save_loading);
        TextView percentText = loadingDialog.findViewById(R.id.applyingEffect2);
        percentText.setVisibility(View.VISIBLE);
        TextView statusText = loadingDialog.findViewById(R.id.applyingEffect);
        ImageView rotateIcon = loadingDialog.findViewById(R.id.imageLoad);
        loadingDialog.setCancelable(false);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        rotateIcon.startAnimation(rotateAnimation);
        statusText.setText("Downloading");
        loadingDialog.show();
        executor.execute(() -> downloadInBackground(framePath, percentText, handler, loadingDialog, frameType, selectedPosition));
        executor.shutdown();
    }

    /**
     * Runs on the worker thread started by passActivity. A failed snapshot or a failed write ends
     * the method quietly: nothing is scanned, no interstitial is shown and the share screen is not
     * opened.
     */
    private void saveFilteredPoster(Handler handler) {
        // The sticker view and layout are touched on the main thread; this thread waits for the
        // snapshot.
        FutureTask<Bitmap> snapshotTask = new FutureTask<>(() -> {
            disableSticker();
            // The snapshot has the layout's current size in pixels. If the layout has no size yet,
            // createBitmap throws, and the error reaches the get() call below.
            Bitmap snapshot = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(snapshot);
            Drawable layoutBackground = mainLayout.getBackground();
            // JPEG keeps no alpha, so the white fill gives transparent areas a white ground when
            // the layout has no background of its own.
            if (layoutBackground != null) {
                layoutBackground.draw(canvas);
            } else {
                canvas.drawColor(Color.WHITE);
            }
            mainLayout.draw(canvas);
            return snapshot;
        });
        // A FutureTask is a Runnable, so the main looper runs the callable, and get() below blocks
        // this worker until it has run.
        handler.post(snapshotTask);
        // Public Pictures/LoveFrames folder. The mkdirs result is only logged; if the folder is
        // missing, the write below fails and is caught.
        File appDirectory = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LoveFrames");
        if (!appDirectory.exists()) {
            boolean wasCreated = appDirectory.mkdirs();
            String logMessage = "Directory created: " + wasCreated;
            Log.d("Directory", logMessage);
        }

        Bitmap screenshot;
        try {
            // Blocks until the main thread has drawn the layout. An exception thrown inside the
            // callable arrives here wrapped, and the save is dropped.
            screenshot = snapshotTask.get();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // The name carries the save time in milliseconds, so a new poster never takes an earlier
        // one's name.
        String fileName = "Poster" + System.currentTimeMillis() + "_1.jpg";

        File imageFile = new File(appDirectory, fileName);
        // Clears any file that already has this name before writing.
        if (imageFile.exists()) {
            boolean wasDeleted = imageFile.delete();
            System.out.println(wasDeleted);
        }

        try (FileOutputStream outputStream = new FileOutputStream(imageFile)) {
            // Quality 100. A false result becomes an IOException, so the same catch handles a
            // failed compress and a failed stream.
            if (!screenshot.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)) {
                throw new IOException("Poster could not be written");
            }
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Asks the media scanner to index the new file so gallery apps can list it. The callback
        // only logs the path and the Uri.
        MediaScannerConnection.scanFile(this, new String[]{imageFile.toString()}, null,
                SingleFrameActivity::logScanResult);
        // The interstitial and startActivity touch the UI, so they are posted back to the main
        // looper from this worker.
        handler.post(() -> showInterstitialThenShare(imageFile));
    }

    /**
     * Listener for the text field's editor action. It returns false when the key was not a done
     * action or when the text is blank, so the event is not reported as handled. Otherwise it
     * hides the keyboard and, 50 ms later on this thread's looper, shows the font grid.
     */
    public boolean onEditorKeyDone(LinearLayout editTextLayout, FrameLayout selectEditText, RecyclerView styleRecycler, LinearLayout styleLayout, TextView keyboardText, int selectedDrawable, int normalDrawable, TextView fontText, int actionId, KeyEvent event) {
        // Accepts the IME done action, or a hardware Enter key event; a null event only passes
        // through the action check.
        if (actionId != EditorInfo.IME_ACTION_DONE && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
            System.out.println("AssetDelegate this for done key not clicked");
            return false;
        } else if (textInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Please enter your name", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            hideKeyboard(textInput);
            new Handler().postDelayed(() -> showFontTab(editTextLayout, selectEditText, styleRecycler, styleLayout, keyboardText, selectedDrawable, normalDrawable), 50L);
            return true;
        }
    }

    /**
     * Turns the dialog's settings into a TextSticker. Stroke color and width come from the border
     * controls, with width 0 to 10 from the seek bar. The shadow uses radius 2, the x and y
     * offsets and the shadow color. The fill is the textColor field and the typeface is the one on
     * the text field. Blank text only shows a toast, and the dialog stays open.
     */
    public void onTextApply(BottomSheetDialog bottomSheetDialog, LinearLayout editTextLayout, FrameLayout selectEditText, ColorSeekBar borderColor, SeekBar borderWidth, TwoLineSeekBar xAxisLength, TwoLineSeekBar yAxisLength, ColorSeekBar shadowRadius, View view3) {
        if (textInput.getText().toString().trim().isEmpty()) {
            Toast.makeText(getApplicationContext(), "Enter text and apply styles", Toast.LENGTH_SHORT).show();
        } else {
            hideKeyboard(textInput);
            bottomSheetDialog.dismiss();
            editTextLayout.setVisibility(View.GONE);
            selectEditText.setVisibility(View.GONE);
            TextSticker sticker = new TextSticker(this);
            sticker.setText(textInput.getText().toString());
            sticker.setStrokeColor(borderColor.getColor());
            sticker.setStrokeWidth(borderWidth.getProgress());
            sticker.setShadowLayer(2.0F, xAxisLength.getValue(), yAxisLength.getValue(), shadowRadius.getColor());
            sticker.setTextColor(this.textColor);
            sticker.setTypeface(textInput.getTypeface());
            stickerView.setConstrained(true);
            // Sets the alpha of the whole sticker view, not just this sticker, from the text
            // field's alpha.
            stickerView.setAlpha(textInput.getAlpha());
            sticker.resizeText();
            // Tagged "data", where image stickers use "sticker".
            stickerView.addSticker(sticker, "data");
            stickerView.setLocked(false);
        }
    }

    public static void logScanResult(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    /**
     * Passes the saved file's absolute path under the "uri" extra.
     */
    public void openShareScreen(File savedFile) {
        Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
        intent.putExtra("uri", savedFile.getAbsolutePath());
        startActivity(intent);
    }

    private void showInterstitialThenShare(File savedFile) {
        adsUtils.displayInterstitial(() -> openShareScreen(savedFile));
    }

    /**
     * Writes the percentage as a whole number, e.g. 51200 of 204800 bytes gives 5120000 / 204800 =
     * 25, shown as "25%". The caller only posts this when the server sent a positive length.
     */
    public void updateDownloadProgress(TextView percentText, int totalSize) {
        try {
            percentText.setText(String.valueOf((int) (downloadedBytes * 100L / totalSize)).concat("%"));
        } catch (Exception e) {
            System.out.println("Error");
        }
    }

    private void showPoorConnectionToast() {
        Toast.makeText(getApplicationContext(), "Poor Internet Connection", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs on the main thread after every download attempt. Success is judged by whether the cache
     * file exists, since a failed copy deletes it. On success the frame is shown and the slot is
     * laid out for this position. setLayoutParams leaves the photo's scale type at MATRIX, and the
     * CENTER_CROP set after it replaces that.
     */
    void onDownloadFinished(Dialog loadingDialog, TextView percentText, String frameType, int selectedPosition) {
        if (loadingDialog.isShowing()) {
            percentText.setText("0%");
            loadingDialog.dismiss();
        }
        File file = downloadedFile;
        if (file != null && file.exists()) {
            Glide.with(getApplicationContext()).load(downloadedFile.getAbsolutePath()).into(mainImageView);
            downloadRescaleFlag = 1;
            setLayoutParams(frameType, selectedPosition);
            galleryImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            galleryImage1Touch.matrixInitialized = false;
        } else {
            // Already on the main thread here, so runOnUiThread runs the toast at once.
            runOnUiThread(this::showPoorConnectionToast);
        }
    }

    /**
     * Runs on the download executor's thread. It copies the frame at framePath into framesDir in
     * 1024-byte chunks. A failure while opening the connection or reading the stream is caught by
     * the outer handler, and a failure while copying by the inner one; both clear
     * downloadFinished. In every case the method ends by posting onDownloadFinished to the main
     * looper.
     */
    void downloadInBackground(String framePath, TextView percentText, Handler handler, Dialog loadingDialog, String frameType, int selectedPosition) {
        downloadedFile = null;
        try {
            URL frameUrl = new URL(framePath);
            connection = (HttpURLConnection) frameUrl.openConnection();
            connection.connect();
            // getContentLength returns -1 when the server gives no length. No progress updates are
            // posted then, and the dialog stays at its starting text.
            int totalSize = connection.getContentLength();
            InputStream inputStream = connection.getInputStream();
            // The cache file name is the frame's one-based position, e.g. position 0 is "1.png",
            // the name that the frames list and FramesActivity look for.
            String fileName = (selectedPosition + 1) + ".png";
            downloadedFile = new File(framesDir, fileName);
            // The stream opened above is closed together with the file stream, whether the copy
            // ends normally or throws.
            try (inputStream; FileOutputStream outputStream = new FileOutputStream(downloadedFile)) {
                byte[] buffer = new byte[1024];
                int bytesRead;
                while ((bytesRead = inputStream.read(buffer, 0, 1024)) != -1) {
                    downloadedBytes += bytesRead;
                    if (totalSize > 0) {
                        // One UI post per chunk read, each showing the running total against the
                        // full size.
                        runOnUiThread(() -> updateDownloadProgress(percentText, totalSize));
                    }
                    outputStream.write(buffer, 0, bytesRead);
                }

                downloadFinished = true;
            } catch (IOException exception) {
                exception.printStackTrace();
                downloadFinished = false;
            }

        } catch (Exception exception) {
            exception.printStackTrace();
            downloadFinished = false;
            if (connection != null) connection.disconnect();
        } finally {
            if (connection != null) connection.disconnect();
        }

        // A partly written file is removed, so a later tap on this frame downloads it again
        // instead of finding a broken cache entry.
        if (!downloadFinished && downloadedFile != null && downloadedFile.exists()) {
            boolean deleted = downloadedFile.delete();
            System.out.println(deleted);
        }

        handler.post(() -> onDownloadFinished(loadingDialog, percentText, frameType, selectedPosition));
    }

    /**
     * Receives the system picker's result. The progress bar replaces the slot while the photo is
     * decoded. The work is posted to mainLayout so the layout has its size when setLayoutParams
     * scales the margins. A null Uri restores the slot right away. On success, setLayoutParams
     * hides the progress bar; an IOException restores it here.
     */
    private void onPickedMedia(Uri imageUri) {
        progressBar.setVisibility(View.VISIBLE);
        galleryImageView.setVisibility(View.GONE);
        if (imageUri != null) {
            mainLayout.post(new Runnable() {
                @Override
                public void run() {
                    try (InputStream imageStream = getContentResolver().openInputStream(imageUri)) {
                        // Decodes the full image on the main thread, at its original size.
                        filteredBitmap = BitmapFactory.decodeStream(imageStream);
                        galleryRescaleFlag = 1;
                        setLayoutParams("single", currentPosition);
                        galleryImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    } catch (IOException e) {
                        e.printStackTrace();
                        progressBar.setVisibility(View.GONE);
                        galleryImageView.setVisibility(View.VISIBLE);
                    }
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            galleryImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ignores the result code: the slot is reloaded whenever the static gallery list is non-null,
     * using its first path. A null list restores the slot unchanged.
     */
    private void onGalleryResult(ActivityResult activityResult) {
        progressBar.setVisibility(View.VISIBLE);
        galleryImageView.setVisibility(View.GONE);
        if (GalleryView.listgallery2 != null) {
            mainLayout.post(new Runnable() {
                @Override
                public void run() {
                    String imagePath = String.valueOf(GalleryView.listgallery2.get(0));
                    filteredBitmap = BitmapFactory.decodeFile(imagePath);
                    galleryRescaleFlag = 1;
                    setLayoutParams("single", currentPosition);
                    galleryImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            });
        } else {
            progressBar.setVisibility(View.GONE);
            galleryImageView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clearing the static handoff after use means a later return from the picker without a new
     * pick adds nothing.
     */
    private void onStickerResult(ActivityResult activityResult) {
        if (StickerFragment.Sticker != null) {
            getStickerview(StickerFragment.Sticker);
            StickerFragment.Sticker = null;
        }
    }

    /**
     * A grant starts the save at once. On a denial, a false rationale check means the user asked
     * not to be prompted again, so the only way left is the app's settings page. A true rationale
     * check shows nothing here.
     */
    private void onStoragePermissionResult(Boolean granted) {
        if (granted) {
            passActivity();
        } else {
            if (SDK_INT >= TIRAMISU) {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(this, READ_MEDIA_IMAGES)) {
                    sendToSettingDialog();
                }
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(activityRef.get(), WRITE_EXTERNAL_STORAGE)) {
                    sendToSettingDialog();
                }
            }
        }
    }

    /**
     * Clears the sticker views and unlocks the sticker view before closing the screen.
     */
    private void onBackClick(View view) {
        stickerView.removeAllViews();
        disableSticker();
        finish();
    }

    /**
     * From API 34 the system photo picker is used, restricted to images. Below that, the in-app
     * gallery opens with the category, the current frame position and the raw points JSON, and
     * hands its choice back through galleryLauncher.
     */
    public void onGalleryClick(String selectedPos, View view) {
        disableSticker();
        if (SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            PickVisualMediaRequest mediaRequest = new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build();
            pickMediaLauncher.launch(mediaRequest);
        } else {
            Intent galleryIntent = new Intent(getApplicationContext(), GalleryActivity.class);
            galleryIntent.putExtra("photos", "single");
            galleryIntent.putExtra("type", "multi");
            galleryIntent.putExtra("cate", category);
            galleryIntent.putExtra("pos", currentPosition);
            galleryIntent.putExtra("points", selectedPos);
            galleryLauncher.launch(galleryIntent);
        }
    }

    /**
     * Toggles the filter list. The click handler passes the black color as selectedDrawable and g3
     * as normalDrawable, so the filter tab shows g3 and the other three tabs show black.
     */
    private void onFilterTabClick(int selectedDrawable, int normalDrawable, View view) {
        Drawable brightnessIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_brightness_5_24);
        brightnessTab.setCompoundDrawablesWithIntrinsicBounds(null, brightnessIcon, null, null);
        Drawable saturationIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_light_mode_24);
        saturationTab.setCompoundDrawablesWithIntrinsicBounds(null, saturationIcon, null, null);
        Drawable contrastIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_contrast_24);
        contrastTab.setCompoundDrawablesWithIntrinsicBounds(null, contrastIcon, null, null);
        Drawable filterIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter);
        filterTab.setCompoundDrawablesWithIntrinsicBounds(null, filterIcon, null, null);
        brightnessTab.setTextColor(selectedDrawable);
        saturationTab.setTextColor(selectedDrawable);
        contrastTab.setTextColor(selectedDrawable);
        filterTab.setTextColor(normalDrawable);
        // Closing drops the captured source, so the next open captures whatever the slot shows
        // then.
        if (filterRecycler.isShown()) {
            filterRecycler.setVisibility(View.GONE);
            applyButton.setVisibility(View.GONE);
            filterSourceBitmap = null;
        } else {
            // If the slot does not hold a BitmapDrawable, filterSourceBitmap keeps its earlier
            // value, which is null after a close.
            Drawable galleryDrawable = galleryImageView.getDrawable();
            if (galleryDrawable instanceof BitmapDrawable) {
                filterSourceBitmap = ((BitmapDrawable) galleryDrawable).getBitmap();
            }

            applyButton.setVisibility(View.VISIBLE);
            adjustSeekBar.setVisibility(View.GONE);
            seekBarLayout.setVisibility(View.VISIBLE);
            filterRecycler.setVisibility(View.VISIBLE);
            filterRecycler.setHasFixedSize(true);
            // A new adapter is built on each open. It holds twelve entries, Normal and Filter1 to
            // Filter11, and reports clicks to this activity's onItemFilterClicked.
            FilterAdapter adapter = new FilterAdapter(this);
            adapter.setOnItemFilterClickedListener(this);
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
    }

    /**
     * One listener serves all three adjust modes and reads adjustMode on each change. The seek
     * value is divided by 1000, so brightness and saturation, whose bars run from -500 to 500,
     * reach a factor of at most 0.5. Contrast runs from -1000 to 1000 and reaches 1. Each change
     * builds a new matrix from identity, so results never build on one another.
     */
    private void setSeekChangeListener() {
        adjustSeekBar.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(float value, float step) {
                if (adjustMode == null) return;
                float progressFactor = value / 1000f;
                float intensity = Math.abs(progressFactor);

                ColorMatrix colorMatrix = new ColorMatrix();
                ColorMatrix tempMatrix = new ColorMatrix();
                switch (adjustMode) {
                    case "brightness":
                        // Scales the RGB channels, e.g. value 500 gives factor 0.5 and scale 1 +
                        // 0.5 * 0.7 = 1.35, while -500 gives 0.65.
                        float brightValue = 1 + (intensity * (progressFactor > 0 ? 0.7f : -0.7f));
                        tempMatrix.set(new float[]{
                                brightValue, 0, 0, 0, 0,
                                0, brightValue, 0, 0, 0,
                                0, 0, brightValue, 0, 0,
                                0, 0, 0, 1, 0});
                        // The scale is concatenated now, and the offset matrix set next is
                        // concatenated after the switch, so the offset is added after scaling. At
                        // value 500 the offset is 0.5 * 80 = +40 on each channel.
                        colorMatrix.postConcat(tempMatrix);
                        tempMatrix.reset();
                        float brightShift = intensity * 80f;
                        tempMatrix.set(new float[]{
                                1, 0, 0, 0, progressFactor > 0 ? brightShift : -brightShift,
                                0, 1, 0, 0, progressFactor > 0 ? brightShift : -brightShift,
                                0, 0, 1, 0, progressFactor > 0 ? brightShift : -brightShift,
                                0, 0, 0, 1, 0});
                        break;

                    case "saturation":
                        // Saturation alone goes into colorMatrix. tempMatrix stays identity, so
                        // the concatenation after the switch changes nothing. Value 500 gives 1 +
                        // 0.5 * 1.2 = 1.6, and -500 gives 1 - 0.5 * 0.9 = 0.55.
                        float satValue = 1 + (intensity * (progressFactor > 0 ? 1.2f : -0.9f));
                        colorMatrix.setSaturation(satValue);
                        break;

                    case "contrast":
                        float contrast = 1 + (intensity * (progressFactor > 0 ? 0.6f : -0.4f));
                        // The translate keeps mid-grey 128 near fixed as the scale changes. For
                        // example, value 1000 gives contrast 1.6, translate -76.8 and extra scale
                        // 1.3, so the diagonal is 2.08 and the offset -86.8. Value 0 gives
                        // diagonal 1 and offset -10.
                        float dynamicTranslate = 128f * (1f - contrast);
                        float contrastScale = 1 + (intensity * 0.3f);
                        tempMatrix.set(new float[]{
                                contrast * contrastScale, 0, 0, 0, dynamicTranslate - 10,
                                0, contrast * contrastScale, 0, 0, dynamicTranslate - 10,
                                0, 0, contrast * contrastScale, 0, dynamicTranslate - 10,
                                0, 0, 0, 1, 0});
                        break;
                }
                // The matrix becomes a color filter on the slot view; the bitmap itself is left as
                // it is. The saved poster still shows it, because it is drawn from the layout.
                colorMatrix.postConcat(tempMatrix);
                ColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
                galleryImageView.setColorFilter(colorFilter);
            }

            @Override
            public void onSeekStopped(float value, float step) {
            }
        });
    }

    /**
     * Clears the sticker views and unlocks the sticker view before the text dialog opens.
     */
    private void showEditTextDialogAndClose(View view) {
        stickerView.removeAllViews();
        disableSticker();
        showEditTextDialog();
    }

    private void openStickerPicker() {
        Intent intent = new Intent(getApplicationContext(), StickerActivity.class);
        stickerLauncher.launch(intent);
    }

    /**
     * The sticker picker opens only from the interstitial's callback.
     */
    private void onStickerTabClick(View view) {
        disableSticker();
        stickerView.removeAllViews();
        adsUtils.displayInterstitial(() -> openStickerPicker());
    }

    /**
     * Saving goes through the permission check, which calls passActivity once access is granted.
     */
    private void onSaveClick(View view) {
        saveRequested = true;
        permissionsForImages();
    }

    /**
     * Bound to taps on the main layout. It hides the frame list, the edit panel, the filter list,
     * the seek bar and the apply button, and shows the bottom bar.
     */
    private void onPhotoTabClick(View view) {
        stickerView.removeAllViews();
        if (frameListLayout.getVisibility() == View.VISIBLE) {
            frameListLayout.setVisibility(View.GONE);
        }
        stickerView.removeAllViews();
        bottomLayout.setVisibility(View.VISIBLE);
        editLayout.setVisibility(View.GONE);
        filterRecycler.setVisibility(View.GONE);
        seekBarLayout.setVisibility(View.GONE);
        applyButton.setVisibility(View.GONE);
    }

    /**
     * Opens the frame strip. A new adapter is built over thumbUrls each time, and the done and
     * cancel listeners are set again. Frame clicks go to ItemClickListener.
     */
    private void onFramesTabClick(View view) {
        stickerView.removeAllViews();
        frameListLayout.setVisibility(View.VISIBLE);
        frameRecycler.setHasFixedSize(true);
        frameRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        AllRecyclerAdapter adapter = new AllRecyclerAdapter(getApplicationContext(), thumbUrls, category, pointList, null, null, false);
        frameRecycler.setAdapter(adapter);
        adapter.setAllFrameItemClickListener(new ItemClickListener());
        doneButton.setOnClickListener(new FrameDoneClickListener());
        cancelButton.setOnClickListener(new FrameCancelClickListener());
    }

    /**
     * Opens the saturation bar from -500 to 500 at 0. The handler passes its colors swapped, so
     * the saturation tab shows g3 and the rest show black. The apply button's bottom margin is set
     * to 0.
     */
    private void onSaturationTabClick(int selectedDrawable, int normalDrawable, View view) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) applyButton.getLayoutParams();
        params.bottomMargin = 0;
        applyButton.setLayoutParams(params);
        Drawable galleryDrawable = galleryImageView.getDrawable();
        if (galleryDrawable instanceof BitmapDrawable) {
            originalBitmap = ((BitmapDrawable) galleryDrawable).getBitmap();
        }
        Drawable brightnessIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_brightness_5_24);
        brightnessTab.setCompoundDrawablesWithIntrinsicBounds(null, brightnessIcon, null, null);
        Drawable saturationIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.saturation);
        saturationTab.setCompoundDrawablesWithIntrinsicBounds(null, saturationIcon, null, null);
        Drawable contrastIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_contrast_24);
        contrastTab.setCompoundDrawablesWithIntrinsicBounds(null, contrastIcon, null, null);

        Drawable filterIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_auto_fix_high_24);
        filterTab.setCompoundDrawablesWithIntrinsicBounds(null, filterIcon, null, null);
        brightnessTab.setTextColor(selectedDrawable);
        saturationTab.setTextColor(normalDrawable);
        contrastTab.setTextColor(selectedDrawable);
        filterTab.setTextColor(selectedDrawable);
        filterRecycler.setVisibility(View.GONE);
        adjustMode = "saturation";
        seekBarLayout.setVisibility(View.VISIBLE);
        adjustSeekBar.setVisibility(View.VISIBLE);
        applyButton.setVisibility(View.VISIBLE);
        adjustSeekBar.reset();
        adjustSeekBar.setSeekLength(-500, 500, 0, 1.0F);
        adjustSeekBar.setValue(0.0F);
    }

    /**
     * Opens the contrast bar with twice the range of the others, -1000 to 1000. At -1000 the
     * contrast is 0.6 and the translate 51.2, so the diagonal is 0.78 and the offset 41.2.
     */
    private void onContrastTabClick(int selectedDrawable, int normalDrawable, View view) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) applyButton.getLayoutParams();
        params.bottomMargin = 0;
        applyButton.setLayoutParams(params);
        Drawable galleryDrawable = galleryImageView.getDrawable();
        if (galleryDrawable instanceof BitmapDrawable) {
            originalBitmap = ((BitmapDrawable) galleryDrawable).getBitmap();
        }
        Drawable brightnessIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_brightness_5_24);
        brightnessTab.setCompoundDrawablesWithIntrinsicBounds(null, brightnessIcon, null, null);
        Drawable saturationIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_light_mode_24);
        saturationTab.setCompoundDrawablesWithIntrinsicBounds(null, saturationIcon, null, null);
        Drawable contrastIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.contrast);
        contrastTab.setCompoundDrawablesWithIntrinsicBounds(null, contrastIcon, null, null);
        Drawable filterIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_auto_fix_high_24);
        filterTab.setCompoundDrawablesWithIntrinsicBounds(null, filterIcon, null, null);
        brightnessTab.setTextColor(selectedDrawable);
        saturationTab.setTextColor(selectedDrawable);
        contrastTab.setTextColor(normalDrawable);
        filterTab.setTextColor(selectedDrawable);
        filterRecycler.setVisibility(View.GONE);
        adjustMode = "contrast";
        seekBarLayout.setVisibility(View.VISIBLE);
        adjustSeekBar.setVisibility(View.VISIBLE);
        applyButton.setVisibility(View.VISIBLE);
        adjustSeekBar.reset();
        adjustSeekBar.setSeekLength(-1000, 1000, 0, 1.0F);
        adjustSeekBar.setValue(0.0F);
    }


    /**
     * Opens the system page for this app's details, addressed by a package: Uri built from
     * getPackageName().
     */
    private void openAppSettings(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivity(intent);
    }

    static void cancelSettingsDialog(DialogInterface dialogInterface, int which) {
        dialogInterface.cancel();
    }

    /**
     * Runs when the sheet is shown and expands it fully. design_bottom_sheet is the material
     * dialog's sheet container; if it is missing, the sheet keeps its default state.
     */
    public static void expandBottomSheet(DialogInterface dialogInterface) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
        FrameLayout bottomSheetLayout = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheetLayout != null) {
            BottomSheetBehavior.from(bottomSheetLayout).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }

    /**
     * Reached from the editor's done key. It shows the font grid and hides the style tabs. A pick
     * here only sets the text field's typeface, while showFontPanel also stores it in
     * currentTypeface.
     */
    public void showFontTab(LinearLayout containerLayout, FrameLayout stylePreviewLayout, RecyclerView fontRecycler, LinearLayout styleTabLayout, TextView keyboardText, int selectedDrawable, int normalDrawable) {
        containerLayout.setVisibility(View.VISIBLE);
        stylePreviewLayout.setVisibility(View.VISIBLE);
        fontRecycler.setVisibility(View.VISIBLE);
        styleTabLayout.setVisibility(View.GONE);
        Drawable fontIcon = ContextCompat.getDrawable(SingleFrameActivity.this, R.drawable.font_icon2);
        this.fontTab.setCompoundDrawablesWithIntrinsicBounds(null, fontIcon, null, null);
        Drawable colorIcon = ContextCompat.getDrawable(SingleFrameActivity.this, R.drawable.color);
        this.styleTab.setCompoundDrawablesWithIntrinsicBounds(null, colorIcon, null, null);
        Drawable keyboardIcon = ContextCompat.getDrawable(SingleFrameActivity.this, R.drawable.ic_baseline_keyboard_24);
        keyboardText.setCompoundDrawablesWithIntrinsicBounds(null, keyboardIcon, null, null);
        this.fontTab.setTextColor(selectedDrawable);
        this.styleTab.setTextColor(normalDrawable);
        keyboardText.setTextColor(normalDrawable);
        Application app = SingleFrameActivity.this.getApplication();
        // A horizontal grid with span count 4 lays the fonts out in four rows that scroll
        // sideways.
        GridLayoutManager layoutManager = new GridLayoutManager(app, 4, GridLayoutManager.HORIZONTAL, false);
        FontItemClickListner fontClickListener = new FontItemClickListner() {
            @Override
            public void onFontItemClick(int position) {
                Typeface typeface = Typeface.createFromAsset(getAssets(), fontPaths[position]);
                textInput.setTypeface(typeface);
            }
        };

        fontRecycler.setAdapter(new FontAdapter(fontPaths, SingleFrameActivity.this, fontClickListener));
        fontRecycler.setLayoutManager(layoutManager);
        fontRecycler.setHasFixedSize(true);
    }

    /**
     * The styleTab parameter is the dialog's style layout and hides the field of the same name, so
     * this.styleTab is used for the tab's text view. The handler passes white as selectedDrawable
     * and g3 as normalDrawable, so the keyboard tab shows g3.
     */
    private void onKeyboardTabClick(int selectedDrawable, int normalDrawable, View view, FrameLayout selectEditText, LinearLayout styleTab, TextView keyboardTab, RecyclerView fontRecycler) {
        showKeyboard(textInput);
        Drawable fontIcon = ContextCompat.getDrawable(this, R.drawable.font_icon);
        fontTab.setCompoundDrawablesWithIntrinsicBounds(null, fontIcon, null, null);
        Drawable styleIcon = ContextCompat.getDrawable(this, R.drawable.color);
        this.styleTab.setCompoundDrawablesWithIntrinsicBounds(null, styleIcon, null, null);
        Drawable keyboardIcon = ContextCompat.getDrawable(this, R.drawable.keyboard);
        keyboardTab.setCompoundDrawablesWithIntrinsicBounds(null, keyboardIcon, null, null);
        fontTab.setTextColor(selectedDrawable);
        this.styleTab.setTextColor(selectedDrawable);
        keyboardTab.setTextColor(normalDrawable);
        selectEditText.setVisibility(View.GONE);
        fontRecycler.setVisibility(View.GONE);
        styleTab.setVisibility(View.GONE);
    }

    /**
     * Resets the dialog for the next use: empty text, no outline flag, the default typeface, white
     * text and no shadow. No sticker is added.
     */
    public void onTextCancel(BottomSheetDialog bottomSheetDialog, LinearLayout editTextLayout, FrameLayout selectEditText, View view) {
        hideKeyboard(textInput);
        bottomSheetDialog.dismiss();
        textInput.setText("");
        strokeEnabled = false;
        editTextLayout.setVisibility(View.GONE);
        selectEditText.setVisibility(View.GONE);
        fontTab.setBackground(null);
        styleTab.setBackground(null);
        textInput.setTypeface(null);
        textInput.setTextColor(Color.WHITE);
        textInput.setShadowLayer(0, 0, 0, 0);
    }

    /**
     * Shows the text color list. A pick stores the color in textColor. If an outline is active,
     * the outline span is rebuilt with the new fill and the current border color and width;
     * otherwise only the text color changes.
     */
    public void showShaderPanel(FrameLayout stylePreviewLayout, RecyclerView fontRecycler, LinearLayout styleTabLayout, TextView keyboardText, int selectedDrawable, int normalDrawable, ColorSeekBar borderColorSeekBar, SeekBar borderWidthSeekBar, RecyclerView colorRecycler) {
        stylePreviewLayout.setVisibility(View.VISIBLE);
        fontRecycler.setVisibility(View.GONE);
        styleTabLayout.setVisibility(View.VISIBLE);
        Drawable fontIcon = ContextCompat.getDrawable(SingleFrameActivity.this, R.drawable.font_icon);
        this.fontTab.setCompoundDrawablesWithIntrinsicBounds(null, fontIcon, null, null);
        Drawable colorIcon = ContextCompat.getDrawable(SingleFrameActivity.this, R.drawable.color2);
        this.styleTab.setCompoundDrawablesWithIntrinsicBounds(null, colorIcon, null, null);
        Drawable keyboardIcon = ContextCompat.getDrawable(SingleFrameActivity.this, R.drawable.ic_baseline_keyboard_24);
        keyboardText.setCompoundDrawablesWithIntrinsicBounds(null, keyboardIcon, null, null);
        this.fontTab.setTextColor(selectedDrawable);
        this.styleTab.setTextColor(normalDrawable);
        keyboardText.setTextColor(selectedDrawable);


        Application app = SingleFrameActivity.this.getApplication();

        // Span count 1 on a horizontal grid gives a single scrolling row of colors.
        GridLayoutManager colorLayoutManager = new GridLayoutManager(app, 1, GridLayoutManager.HORIZONTAL, false);
        ShaderItemClickListener shaderClickListener = new ShaderItemClickListener() {
            @Override
            public void onShadeItemClick(int position) {
                int selectedColor = Color.parseColor(colorHexes[position]);
                textColor = selectedColor;
                boolean hasStroke = strokeEnabled;
                if (hasStroke) {
                    int strokeColor = borderColorSeekBar.getColor();
                    int strokeWidth = borderWidthSeekBar.getProgress();
                    applyTextStroke(strokeColor, selectedColor, strokeWidth);
                } else {
                    textInput.setTextColor(selectedColor);
                }
            }

        };
        ShaderAdapter colorAdapter = new ShaderAdapter(colorHexes, this, shaderClickListener);
        colorRecycler.setLayoutManager(colorLayoutManager);
        colorRecycler.setAdapter(colorAdapter);
        boolean isFontVisible = fontRecycler.isShown();
        if (isFontVisible) {
            fontRecycler.setVisibility(View.GONE);
            styleTabLayout.setVisibility(View.GONE);
        }

    }

    /**
     * Handler for the style tab. It hides the keyboard and shows the color panel 50 ms later on
     * this thread's looper, after the hide request.
     */
    public void onDialogDoneDelayed(FrameLayout editTextLayout, RecyclerView fontRecycler, LinearLayout styleLayout, TextView keyboardText, int selectedDrawable, int normalDrawable, ColorSeekBar borderColor, SeekBar borderWidth, RecyclerView colorRecycler, View doneButton) {
        hideKeyboard(textInput);
        new Handler().postDelayed(() -> showShaderPanel(editTextLayout, fontRecycler, styleLayout, keyboardText, selectedDrawable, normalDrawable, borderColor, borderWidth, colorRecycler), 50L);
    }

    /**
     * Handler target for the font tab. Unlike showFontTab, a pick is also kept in currentTypeface.
     * Item animations are turned off for the grid.
     */
    public void showFontPanel(FrameLayout editTextLayout, RecyclerView fontRecycler, LinearLayout styleLayout, TextView keyboardText, int selectedDrawable, int normalDrawable) {
        editTextLayout.setVisibility(View.VISIBLE);
        fontRecycler.setVisibility(View.VISIBLE);
        styleLayout.setVisibility(View.GONE);
        Drawable fontIcon = ContextCompat.getDrawable(SingleFrameActivity.this, R.drawable.font_icon2);
        SingleFrameActivity.this.fontTab.setCompoundDrawablesWithIntrinsicBounds(null, fontIcon, null, null);
        Drawable styleIcon = ContextCompat.getDrawable(SingleFrameActivity.this, R.drawable.color);
        SingleFrameActivity.this.styleTab.setCompoundDrawablesWithIntrinsicBounds(null, styleIcon, null, null);
        Drawable keyboardIcon = ContextCompat.getDrawable(SingleFrameActivity.this, R.drawable.ic_baseline_keyboard_24);
        keyboardText.setCompoundDrawablesWithIntrinsicBounds(null, keyboardIcon, null, null);
        SingleFrameActivity.this.fontTab.setTextColor(selectedDrawable);
        SingleFrameActivity.this.styleTab.setTextColor(normalDrawable);
        keyboardText.setTextColor(normalDrawable);
        Application app = SingleFrameActivity.this.getApplication();
        GridLayoutManager layoutManager = new GridLayoutManager(app, 4, GridLayoutManager.HORIZONTAL, false);
        FontItemClickListner fontClickListener = new FontItemClickListner() {
            @Override
            public void onFontItemClick(int position) {
                currentTypeface = Typeface.createFromAsset(getAssets(), fontPaths[position]);
                textInput.setTypeface(currentTypeface);
            }
        };
        fontRecycler.setAdapter(new FontAdapter(fontPaths, this, fontClickListener));
        fontRecycler.setLayoutManager(layoutManager);
        fontRecycler.setHasFixedSize(true);
        fontRecycler.setItemAnimator(null);
    }

    /**
     * Hides the keyboard and shows the font panel 50 ms later on this thread's looper.
     */
    private void startEditorDelayed(FrameLayout editTextLayout, RecyclerView fontRecycler, LinearLayout styleLayout, TextView keyboardText, int selectedDrawable, int normalDrawable, View stylesPreviewLayout) {
        hideKeyboard(textInput);
        new Handler().postDelayed(() -> showFontPanel(editTextLayout, fontRecycler, styleLayout, keyboardText, selectedDrawable, normalDrawable), 50L);
    }

    /**
     * Tapping the text field hides the style preview panel, so the keyboard and the text have the
     * room.
     */
    static void hideLayoutOnClick(FrameLayout editTextLayout, View view) {
        editTextLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the text bottom sheet and wires every control to the editing methods above. In every
     * wiring the tab that was tapped ends up in g3 and the other tabs in white. That is why some
     * calls pass the two colors in swapped order.
     */
    private void showEditTextDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        @SuppressLint("InflateParams") View sheetView = LayoutInflater.from(this).inflate(R.layout.dialog_fragment, null);
        sheetView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setContentView(sheetView);
        dialog.setOnShowListener(SingleFrameActivity::expandBottomSheet);

        // The dialog's behavior is private, so it is read through reflection to attach a callback
        try {
            // BottomSheetDialog keeps its behavior in a private field named "behavior". If the
            // field is not found, the error is logged and the sheet works without the callback.
            Field behaviorField = dialog.getClass().getDeclaredField("behavior");
            behaviorField.setAccessible(true);
            BottomSheetBehavior<?> behavior = (BottomSheetBehavior<?>) behaviorField.get(dialog);

            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    // A drag or a collapse is pushed back to half-expanded, so the sheet stays at
                    // least half open until it is closed from code.
                    switch (newState) {
                        case BottomSheetBehavior.STATE_COLLAPSED:
                        case BottomSheetBehavior.STATE_DRAGGING:
                            behavior.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                            break;
                        case BottomSheetBehavior.STATE_HALF_EXPANDED:
                            break;
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }

        LinearLayout editTextLayout = dialog.findViewById(R.id.edittext_layout);
        LinearLayout styleTabLayout = dialog.findViewById(R.id.selection_tabs);
        FrameLayout selectEditText = dialog.findViewById(R.id.styles_preview_layout);
        LinearLayout styleLayout = dialog.findViewById(R.id.style_layout);
        LinearLayout styleTabs = dialog.findViewById(R.id.style_tabs);

        textInput = dialog.findViewById(R.id.edittext);
        styleTab = dialog.findViewById(R.id.style_text);
        fontTab = dialog.findViewById(R.id.font_text);
        TextView keyboardText = dialog.findViewById(R.id.keyboard_text);
        View closeEditText = dialog.findViewById(R.id.close_edittext);
        FrameLayout selectEditText1 = dialog.findViewById(R.id.select_edittext);
        RecyclerView fontRecycler = dialog.findViewById(R.id.style_recyclerview);
        RecyclerView colorRecycler = dialog.findViewById(R.id.color_recyclerview);
        ColorSeekBar borderColorSeekBar = dialog.findViewById(R.id.border_color);
        SeekBar borderWidthSeekBar = dialog.findViewById(R.id.border_width);
        ColorSeekBar shadowColorSeekBar = dialog.findViewById(R.id.shadow_color);
        TwoLineSeekBar xAxisLengthSeekBar = dialog.findViewById(R.id.x_axis);
        TwoLineSeekBar yAxisLengthSeekBar = dialog.findViewById(R.id.y_axis);
        // Each dialog opens with the first font in fontPaths.
        currentTypeface = Typeface.createFromAsset(getAssets(), fontPaths[0]);
        textInput.setTypeface(currentTypeface);
        xAxisLengthSeekBar.reset();
        // The shadow x and y offsets run from -15 to 15 and start at 0.
        xAxisLengthSeekBar.setSeekLength(-15, 15, 0, 1.0F);
        xAxisLengthSeekBar.setValue(0.0F);
        yAxisLengthSeekBar.reset();
        yAxisLengthSeekBar.setSeekLength(-15, 15, 0, 1.0F);
        yAxisLengthSeekBar.setValue(0.0F);
        // The border width runs from 0 to 10, the same value that onTextApply passes as the stroke
        // width.
        borderWidthSeekBar.setMax(10);
        Resources resources = getResources();
        int selectedDrawable = ResourcesCompat.getColor(resources, R.color.g3, null);
        int normalDrawable = ResourcesCompat.getColor(resources, R.color.white, null);

        textInput.setOnEditorActionListener((textView, actionId, event) -> onEditorKeyDone(styleTabLayout, selectEditText, fontRecycler, styleLayout, keyboardText, selectedDrawable, normalDrawable, textView, actionId, event));
        keyboardText.setOnClickListener(v -> onKeyboardTabClick(normalDrawable, selectedDrawable, v, selectEditText, styleLayout, keyboardText, fontRecycler));
        closeEditText.setOnClickListener(v -> onTextCancel(dialog, editTextLayout, selectEditText, v));
        selectEditText1.setOnClickListener(v -> onTextApply(dialog, editTextLayout, selectEditText, borderColorSeekBar, borderWidthSeekBar, xAxisLengthSeekBar, yAxisLengthSeekBar, shadowColorSeekBar, v));
        styleTab.setOnClickListener(v -> onDialogDoneDelayed(selectEditText, fontRecycler, styleLayout, keyboardText, normalDrawable, selectedDrawable, borderColorSeekBar, borderWidthSeekBar, colorRecycler, v));
        // Any shadow control rebuilds the whole preview shadow from the current color and both
        // offsets, with radius 2. The local textColor here is the shadow color and hides the
        // field.
        shadowColorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int selectedColor) {

                int textColor = shadowColorSeekBar.getColor();
                float x = xAxisLengthSeekBar.getValue();
                float y = yAxisLengthSeekBar.getValue();
                textInput.setShadowLayer(2, x, y, textColor);
            }
        });
        xAxisLengthSeekBar.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(float length, float step) {
                int textColor = shadowColorSeekBar.getColor();
                float x = xAxisLengthSeekBar.getValue();
                float y = yAxisLengthSeekBar.getValue();
                textInput.setShadowLayer(2, x, y, textColor);
            }

            @Override
            public void onSeekStopped(float length, float step) {
            }
        });
        yAxisLengthSeekBar.setOnSeekChangeListener(new TwoLineSeekBar.OnSeekChangeListener() {
            @Override
            public void onSeekChanged(float length, float step) {
                int textColor = shadowColorSeekBar.getColor();
                float x = xAxisLengthSeekBar.getValue();
                float y = yAxisLengthSeekBar.getValue();
                textInput.setShadowLayer(2, x, y, textColor);
            }

            @Override
            public void onSeekStopped(float length, float step) {
            }
        });
        ColorSeekBar.OnColorChangeListener borderColorListener = new ColorSeekBar.OnColorChangeListener() {
            @Override
            public void onColorChangeListener(int color) {
                int borderWidth = borderWidthSeekBar.getProgress();
                // A border color with zero width would not show, so the width is raised to 2
                // first. The progress listener then applies a stroke, and the stroke is applied
                // again below with the chosen color.
                if (borderWidth == 0) {
                    borderWidthSeekBar.setProgress(2);
                }
                int width = borderWidthSeekBar.getProgress();
                applyTextStroke(color, textColor, width);
            }
        };
        borderColorSeekBar.setOnColorChangeListener(borderColorListener);
        borderWidthSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int borderColor = borderColorSeekBar.getColor();
                int borderWidth = borderWidthSeekBar.getProgress();
                applyTextStroke(borderColor, textColor, borderWidth);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        fontTab.setOnClickListener(v -> startEditorDelayed(selectEditText, fontRecycler, styleLayout, keyboardText, selectedDrawable, normalDrawable, v));
        InputFilter[] filterArray = new InputFilter[1];
        // Text is capped at 100 characters.
        filterArray[0] = new InputFilter.LengthFilter(100);
        textInput.setFilters(filterArray);
        textInput.setTypeface(currentTypeface);
        textInput.setOnClickListener(v -> hideLayoutOnClick(selectEditText, v));
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int end, int offset) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int end, int before) {
                // Any edit, including setText inside applyTextStroke, shows the apply button.
                selectEditText1.setVisibility(View.VISIBLE);
            }

        });
        // The keyboard is asked for before the dialog shows. Adjust-resize lets the sheet shrink
        // above the keyboard.
        showKeyboard(textInput);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Makes the sheet container transparent, so only the inflated layout's own background is
        // seen.
        dialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.show();
    }

    /**
     * Also clears the font and style tab backgrounds whenever the keyboard is brought up.
     */
    private void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        System.out.println("AssetDelegate  keyboard is open");
        fontTab.setBackground(null);
        styleTab.setBackground(null);
    }

    private void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        System.out.println("AssetDelegate  keyboard is closed");
    }

    /**
     * Wraps the whole current text in one OutlineSpan and puts it back in the field. Flag 33 is
     * SPAN_EXCLUSIVE_EXCLUSIVE, so characters typed later at either end fall outside the span.
     * Empty text gives a span of length 0.
     */
    private void applyTextStroke(int strokeColor, int textColor, int strokeWidth) {
        String alertMsg = textInput.getText().toString();
        Spannable spannableText = Spannable.Factory.getInstance().newSpannable(alertMsg);
        spannableText.setSpan(new OutlineSpan(strokeColor, textColor, strokeWidth), 0, alertMsg.length(), 33);
        textInput.setText(spannableText);
        strokeEnabled = true;
    }

    /**
     * Renders the bitmap through the shared renderer on a new offscreen EGL surface of the same
     * size. It reads back the result and then frees the surface and calls destroy on the renderer.
     * The local filteredBitmap hides the field.
     */
    private Bitmap applyEffects2(Bitmap bitmap, FilterManager.FilterType filterType) {
        Bitmap bitmap1 = bitmap;
        ImageEglSurface surface = new ImageEglSurface(bitmap1.getWidth(), bitmap1.getHeight());
        surface.setRenderer(imageRenderer);
        imageRenderer.changeFilter(filterType);
        imageRenderer.setImageBitmap(bitmap1);
        surface.drawFrame();
        Bitmap filteredBitmap = surface.getBitmap();
        surface.release();
        imageRenderer.destroy();
        return filteredBitmap;
    }

    /**
     * The result goes into the filteredBitmap field, so a later re-layout shows the filtered
     * image. filterSourceBitmap is left as it was, so the next filter starts from the same source.
     */
    private void changeFiler(FilterManager.FilterType filterType) {
        Bitmap newBitmap = applyEffects2(filterSourceBitmap, filterType);
        filteredBitmap = newBitmap;
        galleryImageView.setImageBitmap(newBitmap);
    }

    /**
     * Sets up the banner only when online and consent is given, otherwise it hides the ad space.
     * It then parses the slot points, creates the frame cache folder, shows the starting frame and
     * photo, and wires every tab. The two colors are read once here, g3 for the active tab and
     * black for the rest.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_frame_acitivy);
        adContainer = findViewById(R.id.frameLayout);

        if (MyApplication.isOnline(getApplicationContext()) && adsUtils.isConsentGiven()) {
            bannerAd = new AdView(getApplicationContext());
            bannerAd.setAdUnitId(getString(R.string.banner_id));
            FrameLayout.LayoutParams adParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            adParams.gravity = Gravity.CENTER;
            bannerAd.setLayoutParams(adParams);
            adContainer.addView(bannerAd);

            AdRequest adLoader = new AdRequest.Builder().build();
            // Called before the first layout, when the container's width is still 0, so the size
            // comes from the screen width.
            AdSize bannerSize = getAdSize();
            bannerAd.setAdSize(bannerSize);
            bannerAd.loadAd(adLoader);
        } else {
            adContainer.setVisibility(View.GONE);
        }

        galleryImageView = findViewById(R.id.galleryImage);
        rotateAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
        mainImageView = findViewById(R.id.mainImage);
        editTab = findViewById(R.id.edit);
        frameContainer = findViewById(R.id.relative);
        filterRecycler = findViewById(R.id.filter_recyclerview);
        editLayout = findViewById(R.id.edit_layout);
        adjustSeekBar = findViewById(R.id.seekBar);
        applyButton = findViewById(R.id.done1);
        seekBarLayout = findViewById(R.id.seekBar_layout);
        // The raw JSON string is kept, since the in-app gallery receives it unparsed.
        String singlePhotoToEdit = getIntent().getStringExtra("points");
        pointList = new Gson().fromJson(singlePhotoToEdit, new TypeToken<List<Point>>() {
        }.getType());
        // mkdirs also returns false when the folder already exists; the result is ignored.
        framesDir = new File(getFilesDir() + "/Love/SingleFrame");
        framesDir.mkdirs();
        findViewById(R.id.back).setOnClickListener(this::onBackClick);
        saveButton = findViewById(R.id.save);
        progressBar = findViewById(R.id.progress);
        brightnessTab = findViewById(R.id.brightness);
        saturationTab = findViewById(R.id.saturation);
        contrastTab = findViewById(R.id.contrast);
        filterTab = findViewById(R.id.filter);
        bottomLayout = findViewById(R.id.bottom);
        frameRecycler = findViewById(R.id.singleFramesRecyclerview);
        frameListLayout = findViewById(R.id.singeFrames);
        framesTab = findViewById(R.id.frames);
        cancelButton = findViewById(R.id.cancel);
        doneButton = findViewById(R.id.done);
        photoTab = findViewById(R.id.photo);
        textTab = findViewById(R.id.text);
        stickerTab = findViewById(R.id.sticker);
        stickerView = findViewById(R.id.stickerView);
        // Made once and used by every filter run in applyEffects2.
        imageRenderer = new ImageRenderer(this, FilterManager.FilterType.Normal);
        category = getIntent().getStringExtra("cate");
        valuesList = getIntent().getStringArrayListExtra("values");
        System.out.println("NNN   cataa   " + category);
        mainLayout = findViewById(R.id.main);
        initialPosition = getIntent().getIntExtra("pos", 0);
        thumbUrls = getIntent().getStringArrayListExtra("thumbs");
        frameUrls = getIntent().getStringArrayListExtra("frames");
        // Both start at the launch position, so cancel before any done returns to the first frame.
        selectedPosition = initialPosition;
        currentPosition = initialPosition;
        // Already on the main thread, so the task runs at once.
        runOnUiThread(new InitialFrameClickTask());
        photoTab.setOnClickListener(v -> onGalleryClick(singlePhotoToEdit, v));
        textTab.setOnClickListener(this::showEditTextDialogAndClose);
        stickerTab.setOnClickListener(this::onStickerTabClick);
        saveButton.setOnClickListener(this::onSaveClick);
        mainLayout.setOnClickListener(this::onPhotoTabClick);
        framesTab.setOnClickListener(this::onFramesTabClick);
        Resources resources = getResources();
        int selectedDrawable = ResourcesCompat.getColor(resources, R.color.g3, null);
        int normalDrawable = ResourcesCompat.getColor(resources, R.color.black, null);
        editTab.setOnClickListener(new EditTabClickListener());
        brightnessTab.setOnClickListener(new BrightnessTabClickListener(selectedDrawable, normalDrawable));
        saturationTab.setOnClickListener(v -> onSaturationTabClick(normalDrawable, selectedDrawable, v));
        contrastTab.setOnClickListener(v -> onContrastTabClick(normalDrawable, selectedDrawable, v));
        filterTab.setOnClickListener(v -> onFilterTabClick(normalDrawable, selectedDrawable, v));
        // Runs at once for the same reason and puts the shared adjust listener on the seek bar.
        runOnUiThread(this::setSeekChangeListener);
        applyButton.setOnClickListener(new FilterApplyClickListener());
        OnBackPressedCallback callback = new BackPressedHandler();
        // Tied to this activity's lifecycle, so back presses go to BackPressedHandler while the
        // activity is at least started.
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public final void onDestroy() {
        // Destroys the banner and empties its container when the screen goes away.
        super.onDestroy();
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
            adContainer.removeAllViews();
        }
    }

    @Override
    public void onItemFilterClicked(FilterModel filterModel) {
        changeFiler(filterModel.getType());
    }

    /**
     * The null check covers calls made before the sticker view has been looked up.
     */
    public void disableSticker() {
        if (stickerView != null) {
            stickerView.setLocked(false);
            stickerView.disable();
        }
    }

    /**
     * Wraps the picked bitmap in a drawable sticker tagged "sticker" and unlocks the view so it
     * can be moved.
     */
    public void getStickerview(Bitmap bitmap) {
        stickerView.setLocked(false);
        Sticker sticker = new DrawableSticker(bitmap);
        sticker.setHint("sticker");
        stickerView.addSticker(sticker, "sticker");
    }

    /**
     * Moves the save off the main thread. saveFilteredPoster posts both the snapshot and the share
     * step back through this main-looper handler.
     */
    public void passActivity() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(() -> saveFilteredPoster(handler));
        executor.shutdown();
    }

    /**
     * From API 33 the check is READ_MEDIA_IMAGES, below that WRITE_EXTERNAL_STORAGE. A grant saves
     * at once. When a rationale is due, a dialog asks first and only "Yes" requests the
     * permission. Otherwise the request is made straight away.
     */
    public void permissionsForImages() {
        if (SDK_INT >= TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activityRef.get(), READ_MEDIA_IMAGES) == PERMISSION_GRANTED) {
                passActivity();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, READ_MEDIA_IMAGES)) {
                    new AlertDialog.Builder(activityRef.get()).setTitle("Permission").setMessage("Permission is Required to Access Photos")
                            .setPositiveButton("Yes", (dialogInterface, which) -> permissionLauncher.launch(READ_MEDIA_IMAGES))
                            .setNegativeButton("No", (dialogInterface, which) -> dialogInterface.dismiss())
                            .show();
                } else {
                    permissionLauncher.launch(READ_MEDIA_IMAGES);
                }
            }
        } else {
            if (ContextCompat.checkSelfPermission(activityRef.get(), WRITE_EXTERNAL_STORAGE) == PERMISSION_GRANTED) {
                passActivity();
            } else {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activityRef.get(), WRITE_EXTERNAL_STORAGE)) {
                    new AlertDialog.Builder(activityRef.get()).setTitle("Permission").setMessage("Permission is Required to Access Photos")
                            .setPositiveButton("Yes", (dialogInterface, which) -> permissionLauncher.launch(WRITE_EXTERNAL_STORAGE))
                            .setNegativeButton("No", (dialogInterface, which) -> dialogInterface.dismiss())
                            .show();
                } else {
                    permissionLauncher.launch(WRITE_EXTERNAL_STORAGE);
                }
            }
        }
    }

    /**
     * Reached after a permanent denial. "Grant" opens the app settings page and "Cancel" only
     * closes the dialog.
     */
    public void sendToSettingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get());
        builder.setTitle("Need Storage Permission");
        builder.setMessage("This app needs storage permission.\nGrant Storage Permission in Settings");
        builder.setPositiveButton("Grant", this::openAppSettings);
        builder.setNegativeButton("Cancel", SingleFrameActivity::cancelSettingsDialog);
        builder.show();
    }

    /**
     * Places the photo slot inside the frame. Only "single" is handled, so any other category
     * changes nothing. An error such as an index past the end of pointList is logged, and the slot
     * keeps its old layout.
     */
    public void setLayoutParams(String cate, int pos) {

        try {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            if (cate.equals("single")) {

                try {
                    // Point margins are relative to a frame 480 units wide
                    layoutParams.setMargins(
                            mainLayout.getWidth() * pointList.get((pos)).getLeft() / 480,
                            mainLayout.getWidth() * pointList.get((pos)).getTop() / 480,
                            mainLayout.getWidth() * pointList.get((pos)).getRight() / 480,
                            mainLayout.getWidth() * pointList.get((pos)).getBottom() / 480);
                    System.out.println("kkkkkkkkkkkkkkkkkkkkkkkkkkk received points" + pointList.get(pos).getTop() + ".." + pointList.get(pos).getBottom() + ".." + pointList.get(pos).getLeft() + ".." + pointList.get(pos).getRight());
                    frameContainer.setLayoutParams(layoutParams);
                    progressBar.setVisibility(View.GONE);
                    galleryImageView.setVisibility(View.VISIBLE);
                    // Both branches end with MATRIX scaling and a cleared matrixInitialized. This
                    // block's only added effect is resetting the two rescale flags to 0.
                    if (downloadRescaleFlag == 1 || galleryRescaleFlag == 1) {
                        galleryImageView.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage1Touch.matrixInitialized = false;
                        downloadRescaleFlag = 0;
                        galleryRescaleFlag = 0;
                    }
                    galleryImageView.setScaleType(ImageView.ScaleType.MATRIX);
                    galleryImage1Touch.matrixInitialized = false;
                    // Loaded last, after the scale type is set, so whatever filteredBitmap holds
                    // now fills the slot.
                    Glide.with(getApplicationContext()).load(filteredBitmap).into(galleryImageView);
                } catch (Exception w) {
                    w.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs once from onCreate. The touch listener must exist before any frame or photo code writes
     * its matrixInitialized flag.
     */
    class InitialFrameClickTask implements Runnable {
        @Override
        public void run() {
            // Also keeps the listener in a field so frame and photo changes can reach it.
            galleryImage1Touch = new myTouchListener(galleryImageView, "single");
            galleryImageView.setOnTouchListener(galleryImage1Touch);
            // The first frame comes from initialPosition. Its margins come from pointList at the
            // same index. Posted, so the margins are scaled by the laid-out width.
            mainLayout.post(() -> new ItemClickListener().allFrameItemClicked(initialPosition, category, pointList, null, null));
            // The picked photo goes into the slot through SingleFrameActivity$2$1.
            Glide.with(getApplicationContext()).asBitmap().load((String) valuesList.get(0)).override(800, 800)
                    .into(new SingleFrameActivity$2$1(SingleFrameActivity.this));
        }

    }

    class ItemClickListener implements AllRecyclerAdapter.AllFrameItemClickListener {
        public ItemClickListener() {
        }

        /**
         * A frame already saved as Love/SingleFrame/<position + 1>.png is shown at once. Otherwise
         * it is downloaded when the network is up, else the check-internet dialog is shown.
         */
        @Override
        public void allFrameItemClicked(int position, String cate, List<Point> points, List<Point> points2, List<Point> points3) {
            // Positions past the end of frameUrls are ignored, and currentPosition changes only
            // for a valid one.
            if (frameUrls != null && position < frameUrls.size()) {
                currentPosition = position;
                // Same name that downloadInBackground writes, so a frame downloaded once is read
                // from here afterwards.
                File frameFile = new File(framesDir, (position + 1) + ".png");
                if (frameFile.exists()) {
                    Glide.with(getApplicationContext()).load(frameFile.getAbsolutePath()).into(mainImageView);
                    downloadRescaleFlag = 1;
                    setLayoutParams("single", position);
                    galleryImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    galleryImage1Touch.matrixInitialized = false;
                } else if (NetworkUtil.isNetworkAvailable(getApplicationContext())) {
                    String url = (String) frameUrls.get(position);
                    // currentPosition equals position here, so the download is cached under this
                    // frame's name.
                    downloadFrame(url, "single", currentPosition);
                } else {
                    // Shown when the frame is neither cached nor reachable. It cannot be
                    // cancelled, and its yes button only closes it.
                    Dialog dialog = new Dialog(SingleFrameActivity.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    if (dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }
                    dialog.setContentView(R.layout.check_internet_dialog);
                    dialog.setCancelable(false);
                    dialog.findViewById(R.id.btn_yes).setOnClickListener(v -> dialog.dismiss());
                    dialog.show();
                }
            }

        }

    }

    class FrameDoneClickListener implements View.OnClickListener {

        FrameDoneClickListener() {
        }

        @Override
        public void onClick(View view) {
            // The shown frame is kept: cancel returns to it from now on.
            selectedPosition = currentPosition;
            frameListLayout.setVisibility(View.GONE);
            // Clears the sticker views after the frame is confirmed.
            stickerView.removeAllViews();
        }

    }

    class FrameCancelClickListener implements View.OnClickListener {
        FrameCancelClickListener() {
        }

        @Override
        public void onClick(View view) {
            frameListLayout.setVisibility(View.GONE);
            // Restores the frame that was kept last.
            new ItemClickListener().allFrameItemClicked(selectedPosition, category, pointList, null, null);
        }

    }

    class EditTabClickListener implements View.OnClickListener {
        EditTabClickListener() {
        }

        @Override
        public void onClick(View view) {
            // Toggles the edit panel. Opening it also hides the seek bar, the filter list and the
            // apply button, so only the tab row shows.
            stickerView.removeAllViews();
            if (editLayout.getVisibility() == View.GONE) {
                editLayout.setVisibility(View.VISIBLE);
                seekBarLayout.setVisibility(View.GONE);
                filterRecycler.setVisibility(View.GONE);
                applyButton.setVisibility(View.GONE);
            } else {
                editLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Brightness handler. It takes the two colors in order, so the brightness tab shows g3 and the
     * other three show black, as with the other tabs.
     */
    class BrightnessTabClickListener implements View.OnClickListener {
        private final int selectedColor;
        private final int normalColor;

        BrightnessTabClickListener(int selectedColor, int normalColor) {
            this.selectedColor = selectedColor;
            this.normalColor = normalColor;
        }

        @Override
        public void onClick(View view) {
            // Sets the apply button's bottom margin to 0, as the saturation and contrast tabs do.
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) applyButton.getLayoutParams();
            params.bottomMargin = 0;
            applyButton.setLayoutParams(params);
            Drawable galleryDrawable = galleryImageView.getDrawable();
            if (galleryDrawable instanceof BitmapDrawable) {
                originalBitmap = ((BitmapDrawable) galleryDrawable).getBitmap();
            }
            Drawable saturationIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_light_mode_24);
            saturationTab.setCompoundDrawablesWithIntrinsicBounds(null, saturationIcon, null, null);
            Drawable contrastIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_contrast_24);
            contrastTab.setCompoundDrawablesWithIntrinsicBounds(null, contrastIcon, null, null);
            Drawable filterIcon = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_auto_fix_high_24);
            filterTab.setCompoundDrawablesWithIntrinsicBounds(null, filterIcon, null, null);
            brightnessTab.setTextColor(selectedColor);
            saturationTab.setTextColor(normalColor);
            contrastTab.setTextColor(normalColor);
            filterTab.setTextColor(normalColor);
            filterRecycler.setVisibility(View.GONE);
            adjustMode = "brightness";
            seekBarLayout.setVisibility(View.VISIBLE);
            adjustSeekBar.setVisibility(View.VISIBLE);
            applyButton.setVisibility(View.VISIBLE);
            adjustSeekBar.reset();
            // Same -500 to 500 range as saturation, so brightness reaches factor 0.5 at each end.
            adjustSeekBar.setSeekLength(-500, 500, 0, 1.0F);
            adjustSeekBar.setValue(0.0F);
        }
    }

    class FilterApplyClickListener implements View.OnClickListener {
        FilterApplyClickListener() {
        }

        @Override
        public void onClick(View view) {
            // Computes nothing: the color filter or filtered bitmap already on the slot stays, and
            // only the controls are hidden.
            adjustSeekBar.setVisibility(View.GONE);
            filterRecycler.setVisibility(View.GONE);
            applyButton.setVisibility(View.GONE);
        }
    }

    class BackPressedHandler extends OnBackPressedCallback {
        BackPressedHandler() {
            super(true);
        }

        @Override
        public void handleOnBackPressed() {
            stickerView.removeAllViews();
            if (frameListLayout.getVisibility() == View.VISIBLE) {
                frameListLayout.setVisibility(View.GONE);
            } else if (seekBarLayout.getVisibility() == View.VISIBLE) {
                seekBarLayout.setVisibility(View.GONE);
            } else if (editLayout.getVisibility() == View.VISIBLE) {
                editLayout.setVisibility(View.GONE);
            } else {
                setEnabled(false);
                finish();
            }
        }
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        // Example: a 1080 px screen at density 2.75 gives an ad width of (int)(1080 / 2.75) = 392
        // dp.
        float density = outMetrics.density;

        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

}
