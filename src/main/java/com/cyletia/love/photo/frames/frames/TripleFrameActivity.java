/*
 * Builds a three-photo collage: a frame image fills mainImage, and three photo slots are placed
 * over it using per-frame margin tables that the launching intent passes as JSON. Frames for other
 * positions are downloaded on a single-thread executor into app storage, and the result goes back
 * through a Handler on the main looper; finishDownload then loads the file into mainImage and
 * re-lays the slots. Slot photos can be run through GPU filters that render offscreen and land in
 * filteredBitmap1 to 3, which the three setLayoutParams methods load into the slot images. A
 * bottom-sheet editor builds styled text stickers, and image stickers come back from another
 * screen; both go into stickerView. Saving draws mainLayout into a bitmap on the handler's thread
 * while the calling thread waits, writes a JPEG to the public Pictures folder and has the media
 * scanner index it.
 */
package com.cyletia.love.photo.frames.frames;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Application;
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
import com.divyanshu.colorseekbar.ColorSeekBar;
import com.cyletia.love.photo.frames.MyApplication;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.ShareActivity;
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
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

/**
 * The activity is its own FilterAdapter listener, so a tapped filter arrives in
 * onItemFilterClicked. Many fields are public, and the separate listener and runnable classes
 * receive this activity in their constructors. As a result, a field's value often depends on which
 * panel or callback touched it last.
 */
public class TripleFrameActivity extends AppCompatActivity implements FilterAdapter.OnItemFilterClickedListener {
    /**
     * Text color for new text stickers and the fill color passed to applyTextStroke. It is updated
     * whenever a palette color is picked and keeps its last value when the text editor is reset.
     */
    public int textColor = Color.BLACK;
    /**
     * Parsed from the "points", "points2" and "points3" intent extras. Each list is indexed by
     * frame position and gives the margins of slot pairs 1 and 4, 2 and 5, and 3 and 6, in units
     * of 1/480 of mainLayout's width.
     */
    public List<Point> points, secondPoints, thirdPoints;
    /**
     * Current frame position into the point lists. initialPosition and lastPosition start from the
     * same "pos" extra.
     */
    public int position;
    public String category;
    public LinearLayout bottomLayout, seekBarLayout, editLayout, tripleFramesLayout;
    public FrameLayout cancelButton, doneButton;
    public TwoLineSeekBar seekBar;
    public ImageView backButton, doneEditButton;
    /**
     * onCreate overwrites thumbs and frames with the intent's lists, so the empty initial lists
     * are replaced by null when those extras are absent. values must be present, because its size
     * is read at once.
     */
    public ArrayList<String> values, thumbs = new ArrayList<>(), frames = new ArrayList<>();
    public RecyclerView filterRecyclerView, tripleFramesRecyclerview;
    public int initialPosition;
    public int extraCount;
    public ImageView mainImage;
    public ImageView galleryImage1;
    public ImageView galleryImage2;
    public ImageView galleryImage3;
    public ImageView galleryImage4;
    public ImageView galleryImage5;
    public ImageView galleryImage6;
    public StickerView stickerView;
    public ImageRenderer imageRenderer;
    public TextView brightnessTab, saturationTab, contrastTab, editTab, photoTab, textTab, stickerTab, saveButton, framesTab, filterTab;
    public ConstraintLayout mainLayout;
    /**
     * Weak self-reference handed to dialogs and permission checks. It is created together with the
     * activity, so get() returns this activity whenever code in it is running.
     */
    public final WeakReference<TripleFrameActivity> activityRef = new WeakReference<>(this);
    public RelativeLayout slot1, slot2, slot3, slot4, slot5, slot6;
    /**
     * Loaded in onCreate and started on the dialog image by downloadFrame.
     */
    public Animation rotationAnimation;
    /**
     * Running byte count for the current download. The download loop writes it and
     * updateDownloadProgress reads it. downloadFrame zeroes it because the loop only ever adds to
     * it.
     */
    public long bytesDownloaded;
    public HttpURLConnection connection;
    /**
     * Internal-storage directory where frames are saved as "<position + 1>.png". It is created in
     * onCreate.
     */
    public File frameDir;
    /**
     * Target file of the latest download. It is nulled at the start of each attempt and deleted
     * after a failed copy, so after a failure it is either null or names a file that no longer
     * exists, unless the delete itself fails.
     */
    public File downloadedFile;
    /**
     * Outcome of the last download. The partial-file cleanup in downloadInBackground reads it
     * after the streams have closed.
     */
    public boolean downloadSucceeded;
    public boolean slotsReseted;
    /**
     * Spinners that replace the three slot images while a picked or gallery photo loads. Each
     * setLayoutParams method hides its own spinner again.
     */
    public ProgressBar progressBar1, progressBar2, progressBar3;
    public boolean filterChanged;
    /**
     * One-shot switches that changeFiler checks in the order 1, 2, 3. The first one set chooses
     * frameBitmap1, 2 or 3 as the filter source and is cleared by that call. Later calls fall
     * through to the next set flag or, when none is set, to the touch listener's bitmaps.
     */
    public boolean filter1Pending, filter2Pending, filter3Pending;
    /**
     * Taken from the application singleton when the activity is constructed. It is used for the
     * ad-consent check and for interstitials.
     */
    public final GalaxyAdsUtils adsUtils = MyApplication.getInstance().getGalaxyAdsUtils();
    /**
     * All four launchers are registered in field initializers, which run during construction; the
     * Activity Result API requires registration before the activity starts. They share
     * TripleResultCallback and are told apart by index: 0 with the visual media picker, 1 and 2
     * with plain activity results, and 3 with a permission request.
     */
    public final ActivityResultLauncher pickImageLauncher = registerForActivityResult(new ActivityResultContracts.PickVisualMedia(),
            new TripleResultCallback(this, 0));
    public final ActivityResultLauncher galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new TripleResultCallback(this, 1));
    public final ActivityResultLauncher stickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new TripleResultCallback(this, 2));
    public final ActivityResultLauncher permissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(),
            new TripleResultCallback(this, 3));

    /**
     * Static forwarders that expose this activity's private methods to other classes. Each passes
     * its arguments straight through, some in a different order. openTextEditor, startDownload,
     * applyFilter and applyOutlineStroke forward to methods with other names: showEditTextDialog,
     * downloadFrame, applyEffects2 and applyTextStroke.
     */
    public static void startShareActivity(TripleFrameActivity receiver, File file) {
        receiver.startShareActivity(file);
    }

    public static void logMediaScanned(Uri uri, String str) {
        logMediaScanned(str, uri);
    }

    public static void handleImagePicked(TripleFrameActivity receiver, Uri uri) {
        receiver.handleImagePicked(uri);
    }

    public static void cancelSettingsDialog(DialogInterface the1, int second) {
        cancelSettingsDialogAction(the1, second);
    }

    public static void showFontTab(TripleFrameActivity receiver, FrameLayout frameLayout, RecyclerView recyclerView, LinearLayout linearLayout, TextView textView, int i, int i2) {
        receiver.showFontTab(frameLayout, recyclerView, linearLayout, textView, i, i2);
    }

    public static void showShaderTab(TripleFrameActivity receiver, FrameLayout frameLayout, RecyclerView recyclerView, LinearLayout linearLayout, TextView textView, int i, int i2, ColorSeekBar colorSeekBar, SeekBar seekBar, RecyclerView recyclerView2) {
        receiver.showShaderTab(frameLayout, recyclerView, linearLayout, textView, i, i2, colorSeekBar, seekBar, recyclerView2);
    }

    public static boolean onEditorDone(TripleFrameActivity receiver, LinearLayout linearLayout, FrameLayout frameLayout, RecyclerView recyclerView, LinearLayout linearLayout2, TextView textView, int i, int i2, TextView textView2, int i3, KeyEvent keyEvent) {
        return receiver.onEditorDone(linearLayout, frameLayout, recyclerView, linearLayout2, textView, i, i2, textView2, i3, keyEvent);
    }

    public static void closeEditTextDelayed(int i, int i2, View view, FrameLayout frameLayout, LinearLayout linearLayout, TextView textView, RecyclerView recyclerView, TripleFrameActivity receiver) {
        receiver.closeEditTextDelayed(frameLayout, recyclerView, linearLayout, textView, i, i2, view);
    }

    public static void showPoorConnectionToast(TripleFrameActivity receiver) {
        receiver.showPoorConnectionToast();
    }

    public static void updateDownloadProgress(TripleFrameActivity receiver, TextView textView, int i) {
        receiver.updateDownloadProgress(textView, i);
    }

    public static void showInterstitialThenShare(TripleFrameActivity receiver, File file) {
        receiver.showInterstitialThenShare(file);
    }

    public static void hideLayout(View view, FrameLayout frameLayout) {
        hideLayout(frameLayout, view);
    }

    public static void showKeyboardTab(int i, int i2, View view, FrameLayout frameLayout, LinearLayout linearLayout, TextView textView, RecyclerView recyclerView, TripleFrameActivity receiver) {
        receiver.showKeyboardTab(textView, i, i2, frameLayout, recyclerView, linearLayout, view);
    }

    public static void resetTextEditor(TripleFrameActivity receiver, BottomSheetDialog bottomSheetDialog, LinearLayout linearLayout, FrameLayout frameLayout, View view) {
        receiver.resetTextEditor(bottomSheetDialog, linearLayout, frameLayout, view);
    }

    public static void showBrightnessControls(TripleFrameActivity receiver, int i, int i2, View view) {
        receiver.showBrightnessControls(i, i2, view);
    }

    public static void handleGalleryResult(TripleFrameActivity receiver, ActivityResult activityResult) {
        receiver.handleGalleryResult(activityResult);
    }

    public static void dismissPhotoRationale(DialogInterface the1, int second) {
        dismissPhotoRationaleAction(the1, second);
    }

    public static void openTextEditor(TripleFrameActivity receiver) {
        receiver.showEditTextDialog();
    }

    public static void startDownload(TripleFrameActivity receiver, String string, String string2, int second) {
        receiver.downloadFrame(string, string2, second);
    }

    public static Bitmap applyFilter(TripleFrameActivity receiver, Bitmap bitmap, FilterManager.FilterType filterType) {
        return receiver.applyEffects2(bitmap, filterType);
    }

    public static void applyOutlineStroke(TripleFrameActivity receiver, int i, int i2, int k) {
        receiver.applyTextStroke(i, i2, k);
    }

    /**
     * Touch handlers of the three slot images, reached only through the static getters and setters
     * below. finishDownload and the setLayoutParams methods dereference them to clear
     * matrixInitialized whenever a slot's scale type changes, so they must be set before a frame
     * download finishes.
     */
    private myTouchListener galleryImage1Touch;
    private myTouchListener galleryImage2Touch;
    private myTouchListener galleryImage3Touch;

    public static myTouchListener getGalleryImage1Touch(TripleFrameActivity receiver) {
        return receiver.galleryImage1Touch;
    }

    public static void setGalleryImage1Touch(TripleFrameActivity receiver, myTouchListener touchListener) {
        receiver.galleryImage1Touch = touchListener;
    }

    public static myTouchListener getGalleryImage2Touch(TripleFrameActivity receiver) {
        return receiver.galleryImage2Touch;
    }

    public static void setGalleryImage2Touch(TripleFrameActivity receiver, myTouchListener touchListener) {
        receiver.galleryImage2Touch = touchListener;
    }

    public static myTouchListener getGalleryImage3Touch(TripleFrameActivity receiver) {
        return receiver.galleryImage3Touch;
    }

    public static void setGalleryImage3Touch(TripleFrameActivity receiver, myTouchListener touchListener) {
        receiver.galleryImage3Touch = touchListener;
    }

    public static void downloadInBackground(TripleFrameActivity receiver, String url, TextView textView, Handler handler, Dialog dialog, String category, int position) {
        receiver.downloadInBackground(url, textView, handler, dialog, category, position);
    }

    public static void handleStickerResult(TripleFrameActivity receiver, ActivityResult activityResult) {
        receiver.handleStickerResult(activityResult);
    }

    public static void requestStoragePermission(TripleFrameActivity receiver, DialogInterface the1, int second) {
        receiver.requestStoragePermission(the1, second);
    }

    public static void handlePermissionResult(TripleFrameActivity receiver, Boolean bool) {
        receiver.handlePermissionResult(bool);
    }

    public static void openAppSettings(TripleFrameActivity receiver, DialogInterface the1, int second) {
        receiver.openAppSettings(the1, second);
    }

    public static void showFontPanel(TripleFrameActivity receiver, LinearLayout linearLayout, FrameLayout frameLayout, RecyclerView recyclerView, LinearLayout linearLayout2, TextView textView, int i, int i2) {
        receiver.showFontPanel(linearLayout, frameLayout, recyclerView, linearLayout2, textView, i, i2);
    }

    public static void expandBottomSheet(DialogInterface the1) {
        expandBottomSheetAction(the1);
    }

    public static void requestImagePermission(TripleFrameActivity receiver, DialogInterface the1, int second) {
        receiver.requestImagePermission(the1, second);
    }

    public static void onColorSelectorClosed(TripleFrameActivity receiver, FrameLayout frameLayout, RecyclerView recyclerView, LinearLayout linearLayout, TextView textView, int i, int i2, ColorSeekBar colorSeekBar, SeekBar seekBar, RecyclerView recyclerView2, View view) {
        receiver.onColorSelectorClosed(frameLayout, recyclerView, linearLayout, textView, i, i2, colorSeekBar, seekBar, recyclerView2, view);
    }

    public static void showFilterPanel(TripleFrameActivity receiver, int i, int i2, View view) {
        receiver.showFilterPanel(i, i2, view);
    }

    public static void dismissStorageRationale(DialogInterface the1, int second) {
        dismissStorageRationaleAction(the1, second);
    }

    public static void savePosterAndNotify(TripleFrameActivity receiver, Handler handler) {
        receiver.savePosterAndNotify(handler);
    }

    public static void showContrastControls(TripleFrameActivity receiver, int i, int i2, View view) {
        receiver.showContrastControls(i, i2, view);
    }

    public static void finishDownload(TripleFrameActivity receiver, Dialog dialog, TextView textView, String string, int second) {
        receiver.finishDownload(dialog, textView, string, second);
    }

    public static void applyTextSticker(TripleFrameActivity receiver, BottomSheetDialog bottomSheetDialog, LinearLayout linearLayout, FrameLayout frameLayout, ColorSeekBar colorSeekBar, SeekBar seekBar, TwoLineSeekBar twoLineSeekBar, TwoLineSeekBar twoLineSeekBar2, ColorSeekBar colorSeekBar2, View view) {
        receiver.applyTextSticker(bottomSheetDialog, linearLayout, frameLayout, colorSeekBar, seekBar, twoLineSeekBar, twoLineSeekBar2, colorSeekBar2, view);
    }

    /**
     * Shows a non-cancelable progress dialog with a spinning image and a percentage label. It then
     * runs one download task on a new single-thread executor, together with a Handler on the main
     * looper. bytesDownloaded is zeroed first because the download loop only adds to it.
     */
    private void downloadFrame(String url, String category, int position) {
        bytesDownloaded = 0;
        Dialog dialog = new Dialog(activityRef.get());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            // A transparent window background means only the save_loading content shows, not the
            // default dialog panel.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setContentView(R.layout.save_loading);
        TextView progressPercent = dialog.findViewById(R.id.applyingEffect2);
        progressPercent.setVisibility(View.VISIBLE);
        TextView status = dialog.findViewById(R.id.applyingEffect);
        ImageView image = dialog.findViewById(R.id.imageLoad);
        dialog.setCancelable(false);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        image.startAnimation(rotationAnimation);
        status.setText("Downloading");
        dialog.show();
        executor.execute(new FrameActivityRunnable(this, url, progressPercent, handler, dialog, category, position, 4));
        // shutdown() right after execute still lets the queued task run. It only refuses further
        // submissions, so the worker thread ends once the download finishes.
        executor.shutdown();
    }

    /**
     * Filters one bitmap on the GPU. An offscreen EGL surface the size of the bitmap gets the
     * shared imageRenderer, the filter type and image are set, and one frame is drawn and read
     * back as a new bitmap. The surface is released and the renderer destroyed before returning,
     * so every call sets the filter and image again instead of relying on earlier renderer state.
     */
    private Bitmap applyEffects2(Bitmap bitmap, FilterManager.FilterType filterType) {
        ImageEglSurface imageEglSurface = new ImageEglSurface(bitmap.getWidth(), bitmap.getHeight());
        imageEglSurface.setRenderer(imageRenderer);
        imageRenderer.changeFilter(filterType);
        imageRenderer.setImageBitmap(bitmap);
        imageEglSurface.drawFrame();
        Bitmap finalBitmap = imageEglSurface.getBitmap();
        // getBitmap has to be read before release, because the pixels come from this surface.
        imageEglSurface.release();
        imageRenderer.destroy();
        return finalBitmap;
    }

    /**
     * Replaces the edit text's content with a Spannable that carries one OutlineSpan over all
     * characters, using strokeColor, fill color innerColor and width innerWidth. With
     * SPAN_EXCLUSIVE_EXCLUSIVE, characters typed at either end later fall outside the span until
     * this is called again. Empty text gives a span from 0 to 0. The flag set here makes palette
     * picks in showShaderTab rebuild the stroke instead of only changing the text color.
     */
    private void applyTextStroke(int strokeColor, int innerColor, int innerWidth) {
        String text = editText.getText().toString();
        Spannable span = Spannable.Factory.getInstance().newSpannable(text);
        span.setSpan(new OutlineSpan(strokeColor, innerColor, innerWidth), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // setText fires the TextWatcher added in showEditTextDialog, which makes the apply button
        // visible.
        editText.setText(span);
        isOutlinreApplied = true;
        System.out.println("NNN   isOutlinreApplied    " + isOutlinreApplied);
    }

    /**
     * Applies one filter to one slot. The source is chosen first by the pending flags in order 1,
     * 2, 3 (frameBitmap1 to 3, each flag cleared after use) or, with none set, by the touch
     * listener's first, second or third bitmap. The destination follows the touch listener's seek
     * flags, checked first, second, third: filteredBitmap1 with newImage, 2 with newImage2, 3 with
     * newImage3. With no seek flag set, currentBitmap is filtered instead.
     */
    private void changeFiler(FilterManager.FilterType filterType) {
        filterChanged = true;
        if (filter1Pending) {
            Bitmap filteredFrame1;
            ImageView target;
            if (myTouchListener.firstSeekActive) {
                filteredFrame1 = applyEffects2(frameBitmap1, filterType);
                filteredBitmap1 = filteredFrame1;
                target = myTouchListener.newImage;
            } else if (myTouchListener.secondSeekActive) {
                filteredFrame1 = applyEffects2(frameBitmap1, filterType);
                filteredBitmap2 = filteredFrame1;
                target = myTouchListener.newImage2;
            } else if (myTouchListener.thirdSeekActive) {
                filteredFrame1 = applyEffects2(frameBitmap1, filterType);
                filteredBitmap3 = filteredFrame1;
                target = myTouchListener.newImage3;
            } else {
                // Without an active seek flag, the slot is identified by which of galleryImage4
                // and galleryImage5 is shown. isShown also requires every ancestor to be visible,
                // so when neither is shown the result goes to slot 3 and
                // myTouchListener.imageview.
                if (galleryImage4.isShown()) {
                    filteredFrame1 = applyEffects2(currentBitmap, filterType);
                    filteredBitmap1 = filteredFrame1;
                } else if (galleryImage5.isShown()) {
                    filteredFrame1 = applyEffects2(currentBitmap, filterType);
                    filteredBitmap2 = filteredFrame1;
                } else {
                    filteredFrame1 = applyEffects2(currentBitmap, filterType);
                    filteredBitmap3 = filteredFrame1;
                }
                target = myTouchListener.imageview;
            }
            target.setImageBitmap(filteredFrame1);
            filter1Pending = false;
        } else if (filter2Pending) {
            Bitmap filteredFrame2;
            ImageView target;
            if (myTouchListener.firstSeekActive) {
                filteredFrame2 = applyEffects2(frameBitmap2, filterType);
                filteredBitmap1 = filteredFrame2;
                target = myTouchListener.newImage;
            } else if (myTouchListener.secondSeekActive) {
                filteredFrame2 = applyEffects2(frameBitmap2, filterType);
                filteredBitmap2 = filteredFrame2;
                target = myTouchListener.newImage2;
            } else if (myTouchListener.thirdSeekActive) {
                filteredFrame2 = applyEffects2(frameBitmap2, filterType);
                filteredBitmap3 = filteredFrame2;
                target = myTouchListener.newImage3;
            } else {
                if (galleryImage4.isShown()) {
                    filteredFrame2 = applyEffects2(currentBitmap, filterType);
                    filteredBitmap1 = filteredFrame2;
                } else if (galleryImage5.isShown()) {
                    filteredFrame2 = applyEffects2(currentBitmap, filterType);
                    filteredBitmap2 = filteredFrame2;
                } else {
                    filteredFrame2 = applyEffects2(currentBitmap, filterType);
                    filteredBitmap3 = filteredFrame2;
                }
                target = myTouchListener.imageview;
            }
            target.setImageBitmap(filteredFrame2);
            filter2Pending = false;
        } else if (filter3Pending) {
            Bitmap filteredFrame3;
            ImageView target;
            if (myTouchListener.firstSeekActive) {
                filteredFrame3 = applyEffects2(frameBitmap3, filterType);
                filteredBitmap1 = filteredFrame3;
                target = myTouchListener.newImage;
            } else if (myTouchListener.secondSeekActive) {
                filteredFrame3 = applyEffects2(frameBitmap3, filterType);
                filteredBitmap2 = filteredFrame3;
                target = myTouchListener.newImage2;
            } else if (myTouchListener.thirdSeekActive) {
                filteredFrame3 = applyEffects2(frameBitmap3, filterType);
                filteredBitmap3 = filteredFrame3;
                target = myTouchListener.newImage3;
            } else {
                if (galleryImage4.isShown()) {
                    filteredFrame3 = applyEffects2(currentBitmap, filterType);
                    filteredBitmap1 = filteredFrame3;
                } else if (galleryImage5.isShown()) {
                    filteredFrame3 = applyEffects2(currentBitmap, filterType);
                    filteredBitmap2 = filteredFrame3;
                } else {
                    filteredFrame3 = applyEffects2(currentBitmap, filterType);
                    filteredBitmap3 = filteredFrame3;
                }
                target = myTouchListener.imageview;
            }
            target.setImageBitmap(filteredFrame3);
            filter3Pending = false;
        } else {
            Bitmap filteredGallery;
            ImageView target;
            if (myTouchListener.firstSeekActive) {
                filteredGallery = applyEffects2(myTouchListener.firstBitmap, filterType);
                filteredBitmap1 = filteredGallery;
                target = myTouchListener.newImage;
            } else if (myTouchListener.secondSeekActive) {
                filteredGallery = applyEffects2(myTouchListener.secondBitmap, filterType);
                filteredBitmap2 = filteredGallery;
                target = myTouchListener.newImage2;
            } else if (myTouchListener.thirdSeekActive) {
                filteredGallery = applyEffects2(myTouchListener.thirdBitmap, filterType);
                filteredBitmap3 = filteredGallery;
                target = myTouchListener.newImage3;
            } else {
                if (galleryImage4.isShown()) {
                    filteredGallery = applyEffects2(currentBitmap, filterType);
                    filteredBitmap1 = filteredGallery;
                } else if (galleryImage5.isShown()) {
                    filteredGallery = applyEffects2(currentBitmap, filterType);
                    filteredBitmap2 = filteredGallery;
                } else {
                    filteredGallery = applyEffects2(currentBitmap, filterType);
                    filteredBitmap3 = filteredGallery;
                }
                target = myTouchListener.imageview;
            }
            target.setImageBitmap(filteredGallery);
        }
    }

    /**
     * True while the edit text carries an OutlineSpan. applyTextStroke sets it, resetTextEditor
     * clears it, and the palette click in showShaderTab reads it.
     */
    public boolean isOutlinreApplied;


    /**
     * Set to 1 by finishDownload. The first setLayoutParams method to reach its counter check
     * while this is 1 switches all three slot images to MATRIX and zeroes this and slotResetCount.
     */
    public int slotChangeCount;


    /**
     * Plays the same role as slotChangeCount: either counter at 1 triggers the all-slot reset in
     * the setLayoutParams methods.
     */
    public int slotResetCount;
    public FrameLayout adContainer;
    public AdView bannerAd;
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The banner exists only when onCreate found the device online with ad consent. In that
        // case it is destroyed and the container emptied, so the container no longer holds the
        // destroyed view.
        if (bannerAd != null) {
            bannerAd.destroy();
            bannerAd = null;
            adContainer.removeAllViews();
        }
    }
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        // adContainer.getWidth() is 0 before the first layout pass. That is the case when onCreate
        // calls this method, so the screen width is used there.
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // Converts pixels to density-independent units, truncating. For example, 1080 px at
        // density 2.75 gives 392 dp.
        int adWidth = (int) (adWidthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }
    private void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(),0); //will hide the keyboard
        System.out.println("AssetDelegate  keyboard is closed");
    }

    /**
     * Writes the percentage of length received so far. bytesDownloaded is a long, so multiplying
     * by 100 cannot overflow int: 51,200 of 204,800 bytes gives 5,120,000 / 204,800 = 25, shown as
     * "25%". A length of 0 would throw ArithmeticException, which the catch absorbs. The download
     * loop queues progress work only when the content length is positive.
     */
    private void updateDownloadProgress(TextView progressPercent, int length) {
        try {
            progressPercent.setText(String.valueOf((int) ((bytesDownloaded * 100) / length)).concat("%"));
        } catch (Exception e) {
            System.out.println("Error");
        }
    }


    private void showPoorConnectionToast() {
        Toast.makeText(getApplicationContext(), "Poor Internet Connection", Toast.LENGTH_SHORT).show();
    }


    /**
     * Touches views, so it must run on the main thread. The dialog is dismissed, with its label
     * reset to "0%", only if it is still showing. When the file exists, Glide loads it into
     * mainImage from its path. slotChangeCount = 1 then makes the first setLayoutParams call reset
     * all three slots to MATRIX, and the three calls reposition the slots from the point entries
     * for position. Otherwise FrameStartRunnable with code 6 is queued on the UI thread.
     */
    private void finishDownload(Dialog dialog, TextView progressPercent, String category, int position) {
        if (dialog.isShowing()) {
            progressPercent.setText("0%");
            dialog.dismiss();
        }
        if (downloadedFile != null && downloadedFile.exists()) {
            Glide.with(getApplicationContext()).load(downloadedFile.getAbsolutePath()).into(mainImage);
            slotChangeCount = 1;
            setLayoutParams(category, position);
            setLayoutParams2(category, position);
            setLayoutParams3(category, position);
            // These CENTER_CROP settings come after the setLayoutParams calls, which leave each
            // slot image in MATRIX mode. The slots therefore end up center-cropped, with their
            // touch matrices marked for re-initialization.
            galleryImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            galleryImage1Touch.matrixInitialized=false;
            galleryImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            galleryImage2Touch.matrixInitialized=false;
            galleryImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
            galleryImage3Touch.matrixInitialized=false;

        } else {
            runOnUiThread(new FrameStartRunnable(this, 6));
        }
    }

    /**
     * Runs on the executor started by downloadFrame. It streams urlBase into frameDir and names
     * the file after the one-based position, e.g. "3.png" for position 2, the name the frames list
     * looks for. bytesDownloaded keeps adding across the loop and must be reset by the caller
     * beforehand. On failure the partial file is deleted. Either way the outcome goes back to the
     * main thread through handler.
     */
    private void downloadInBackground(String
                                              urlBase, TextView progressPercent, Handler handler, Dialog dialog, String category, int position) {
        // download the file
        try {
            // Cleared first so that a failure before the new file is named cannot make the cleanup
            // below delete the previous download's file.
            downloadedFile = null;
            URL url = new URL(urlBase);
            connection = (HttpURLConnection) url.openConnection();
            connection.connect();
            // HttpURLConnection reports -1 when the server sends no Content-Length; in that case
            // no progress is posted.
            int length = connection.getContentLength();

            InputStream in = connection.getInputStream();

            // Output stream
            downloadedFile = new File(frameDir, (position + 1) + ".png");
            // Try-with-resources over the already opened in (allowed since Java 9) and the output
            // file closes both streams on every path. A file of the same name is overwritten.
            try (in; FileOutputStream out = new FileOutputStream(downloadedFile)) {
                byte[] data = new byte[1024];
                int count;

                // read returns up to 1024 bytes per call and -1 at end of stream. count can be
                // smaller than the buffer, so only count bytes are added and written.
                while ((count = in.read(data, 0, 1024)) != -1) {
                    bytesDownloaded += (long) count;

                    // One progress update per chunk is queued on the UI thread, carrying the total
                    // length.
                    if (length > 0) runOnUiThread(new androidx.profileinstaller.a_2(this, progressPercent, length, 8));
                    out.write(data, 0, count);
                }
                // Success is recorded only after the whole stream has been copied without an
                // IOException.
                downloadSucceeded = true;
            } catch (IOException e) {
                e.printStackTrace();
                downloadSucceeded = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            downloadSucceeded = false;
            if (connection != null) {
                connection.disconnect();
            }
        }
        // Disconnects after both success and failure.
        if (connection != null) {
            connection.disconnect();
        }
        // A failed or interrupted copy leaves a partial PNG. It is removed so that a later
        // downloadedFile.exists() check finds nothing.
        if (!downloadSucceeded && downloadedFile != null && downloadedFile.exists()) {
            boolean b = downloadedFile.delete();
            System.out.println(b);
        }
        // The outcome goes back through handler, which downloadFrame builds on the main looper,
        // together with the dialog, label, category and position.
        handler.post(new FrameDialogRunnable(this, dialog, progressPercent, category, position, 5));
    }

    /**
     * Saves the collage as a JPEG. The calling thread must not be the handler's thread: the
     * capture task is posted there and get() blocks until it has run, so calling this on that
     * thread would wait forever. After writing, the file goes to the media scanner, and a task
     * holding it is posted through handler.
     */
    private void savePosterAndNotify(Handler handler) {
        // Public Pictures/LoveFrames folder, created on the first save. If mkdirs fails, this is
        // only logged, and the later FileOutputStream throws and ends the save.
        File direct = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LoveFrames");
        if (!direct.exists()) {
            boolean created = direct.mkdirs();
            Log.d("Directory", "Directory created: " + created);
        }

        // Stickers are disabled before capture, so the drawn layout shows them in that state. Both
        // run on the main thread; this thread waits for the bitmap.
        FutureTask<Bitmap> captureTask = new FutureTask<>(() -> {
            disableSticker();
            Bitmap bitmap ;
            try {
                // The bitmap takes mainLayout's current size. An unlaid layout with width or
                // height 0 makes createBitmap throw IllegalArgumentException, which leads to the
                // drawing-cache fallback.
                bitmap = Bitmap.createBitmap(mainLayout.getWidth(), mainLayout.getHeight(), Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(bitmap);
                Drawable d = mainLayout.getBackground();
                // Draw background if available
                if (d != null)
                    d.draw(c);
                // If no background, just fill with white
                else
                    c.drawColor(Color.WHITE);
                mainLayout.draw(c);
            } catch (Exception e) {
                // Fallback: copies the view's drawing cache while caching is enabled, then turns
                // caching off again.
                mainLayout.setDrawingCacheEnabled(true);
                bitmap = Bitmap.createBitmap(mainLayout.getDrawingCache());
                mainLayout.setDrawingCacheEnabled(false);
            }
            return bitmap;
        });
        handler.post(captureTask);
        Bitmap bitmap;
        try {
            // get() rethrows anything the capture threw, wrapped in ExecutionException, and the
            // save stops there without writing.
            bitmap = captureTask.get();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // The name carries the save time in milliseconds, so a new poster never takes an earlier
        // one's name.
        String name = "Poster" + System.currentTimeMillis() + "_1.jpg";

        File outFile = new File(direct, name);
        // An existing file with this name is removed before writing. FileOutputStream would
        // truncate it in any case.
        if (outFile.exists()) {
            boolean b = outFile.delete();
            System.out.println(b);
        }

        try (FileOutputStream fos = new FileOutputStream(outFile)) {
            // Quality 100 is the maximum JPEG quality. A write exception is printed and the save
            // stops there.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // Asks the media scanner to index the new file so gallery apps can list it. The listener
        // receives the path and content URI when scanning completes.
        MediaScannerConnection.scanFile(this, new String[]{outFile.toString()}, null, new com.cyletia.love.photo.frames.editor.EditorScanCompletedListener(9));
        // Posts a task holding outFile to the handler's thread once the file is written and queued
        // for scanning.
        handler.post(new FrameTaskRunnable(3, this, outFile));
    }

    /**
     * Editor-action handler for the text field. Only the IME Done action or an Enter key event is
     * handled; anything else returns false and is left to default handling. With non-empty text,
     * the keyboard is hidden, a runnable with the font-panel views is posted to run 50 ms later,
     * and true consumes the action. Empty text shows a toast and returns false.
     */
    private boolean onEditorDone(LinearLayout editTextLayout, FrameLayout fontsLayout, RecyclerView colorRv, LinearLayout colorLayout, TextView keyboardText, int btnSelectedColor, int btnUnselectedColor, TextView fontText, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
            if (!(editText.getText().length() == 0)) {
                hideKeyboard(editText);
                // new Handler() without an argument binds to the calling thread's looper, so this
                // needs a looper thread. The main thread, where editor actions arrive, has one.
                new Handler().postDelayed(new com.cyletia.love.photo.frames.editor.EditorPostRunnable(this, editTextLayout, fontsLayout, colorRv, colorLayout, keyboardText, btnSelectedColor, btnUnselectedColor, 8), 50);
                return true;
            } else {
                Toast.makeText(getApplicationContext(), "Please enter your name", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        System.out.println("AssetDelegate this for done key not clicked");
        return false;
    }

    /**
     * Turns the edit text into a TextSticker, or only shows a toast when it is empty, in which
     * case the sheet stays open. Stroke color and width come from the outline bars; the width
     * range 0 to 10 is set in showEditTextDialog. The sticker is added under the tag "data", and
     * the view is left unlocked.
     */
    private void applyTextSticker(BottomSheetDialog dialog, LinearLayout editTextLayout, FrameLayout colorsLayout, ColorSeekBar colorSeekBar, SeekBar outlineSeekBar, TwoLineSeekBar xAxisSeekBar, TwoLineSeekBar yAxisSeekBar, ColorSeekBar shadowSeekBar, View view) {
        if (!(editText.getText().length() == 0)) {
            hideKeyboard(editText);
            dialog.dismiss();
            editTextLayout.setVisibility(View.GONE);
            colorsLayout.setVisibility(View.GONE);
            TextSticker ts = new TextSticker(this);
            ts.setText(editText.getText().toString());
            ts.setStrokeColor(colorSeekBar.getColor());
            ts.setStrokeWidth(outlineSeekBar.getProgress());
            // Shadow radius is fixed at 2. Its x and y offsets come from the two axis bars, set up
            // with bounds -15 and 15 in showEditTextDialog, and its color comes from the shadow
            // bar.
            ts.setShadowLayer(2, xAxisSeekBar.getValue(), yAxisSeekBar.getValue(), shadowSeekBar.getColor());

            // textColor is the last palette pick, not read back from the edit text. The
            // OutlineSpan on the edit text does not carry over; the sticker gets its own stroke
            // from the bars above.
            ts.setTextColor(textColor);
            ts.setTypeface(editText.getTypeface());
            stickerView.setConstrained(true);
            // Sets the alpha of the whole stickerView, so it applies to every sticker drawn in it,
            // not only this one.
            stickerView.setAlpha(editText.getAlpha());
            ts.resizeText();
            stickerView.addSticker(ts, "data");
            stickerView.setLocked(false);
        } else {
            Toast.makeText(getApplicationContext(), "Enter text and apply styles", Toast.LENGTH_SHORT).show();
        }
    }

    public int lastPosition;
    /**
     * Set by the save button; back then leaves without the exit dialog.
     */
    public boolean editing;
    /**
     * Bitmap shown in myTouchListener.imageview when the filter list opens, and null after the
     * list closes. changeFiler filters it when no seek flag is active.
     */
    public Bitmap currentBitmap;


    /**
     * Wires the screen: banner ad, view lookups, the frame directory, the point lists and frame
     * lists from the intent, click listeners for every tab and, last, a back-press callback.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_triple_frame);

        adContainer=findViewById(R.id.frameLayout);
        // The banner is created only when the device is online and ad consent was given. Otherwise
        // the container is hidden, and onDestroy finds no banner to destroy.
        if (MyApplication.isOnline(getApplicationContext())&&adsUtils.isConsentGiven()) {

            bannerAd = new AdView(getApplicationContext());
            bannerAd.setAdUnitId(getString(R.string.banner_id));
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            bannerAd.setLayoutParams(layoutParams);
            adContainer.addView(bannerAd);
            AdRequest adRequest = new AdRequest.Builder().build();
            AdSize adSize = getAdSize();
            // Set the adaptive ad size on the ad view.
            bannerAd.setAdSize(adSize);
            bannerAd.loadAd(adRequest);
        } else {
            adContainer.setVisibility(View.GONE);
        }
        mainImage = findViewById(R.id.mainImage);
        galleryImage2 = findViewById(R.id.galleryImage2);
        galleryImage1 = findViewById(R.id.galleryImage1);
        galleryImage3 = findViewById(R.id.galleryImage3);
        galleryImage4 = findViewById(R.id.galleryImage4);
        galleryImage5 = findViewById(R.id.galleryImage5);
        galleryImage6 = findViewById(R.id.galleryImage6);
        brightnessTab = findViewById(R.id.brightness);
        saturationTab = findViewById(R.id.saturation);
        contrastTab = findViewById(R.id.contrast);
        filterTab = findViewById(R.id.filter);
        bottomLayout = findViewById(R.id.bottom);
        // A single renderer starting at the Normal filter. applyEffects2 uses it for every filter
        // pass.
        imageRenderer = new ImageRenderer(this, FilterManager.FilterType.Normal);
        rotationAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
        backButton = findViewById(R.id.back);
        mainLayout = findViewById(R.id.main);
        saveButton = findViewById(R.id.save);
        filterRecyclerView = findViewById(R.id.filter_recyclerview);
        editLayout = findViewById(R.id.edit_layout);
        seekBar = findViewById(R.id.seekBar);
        doneEditButton = findViewById(R.id.done1);
        editTab = findViewById(R.id.edit);
        seekBarLayout = findViewById(R.id.seekBar_layout);
        progressBar1 = findViewById(R.id.progress1);
        progressBar2 = findViewById(R.id.progress2);
        progressBar3 = findViewById(R.id.progress3);
        framesTab = findViewById(R.id.frames);
        tripleFramesLayout = findViewById(R.id.tripleFrames);
        tripleFramesRecyclerview = findViewById(R.id.tripleFramesRecyclerview);
        doneButton = findViewById(R.id.done);
        cancelButton = findViewById(R.id.cancel);
        stickerView = findViewById(R.id.stickerView);
        slot1 = findViewById(R.id.relative1);
        slot2 = findViewById(R.id.relative2);
        slot3 = findViewById(R.id.relative3);
        slot4 = findViewById(R.id.relative4);
        slot5 = findViewById(R.id.relative5);
        slot6 = findViewById(R.id.relative6);
        photoTab = findViewById(R.id.photo);
        textTab = findViewById(R.id.text);
        stickerTab = findViewById(R.id.sticker);
        // Frames are kept in internal app storage, which needs no storage permission. mkdirs
        // returns false when the directory already exists, and that result is not checked.
        frameDir = new File(getFilesDir() + "/Love/TripleFrame");
        frameDir.mkdirs();

        backButton.setOnClickListener(new TripleFrameActivity$1(this));

        String jsonData1 = getIntent().getStringExtra("points");
        String jsonData2 = getIntent().getStringExtra("points2");
        String jsonData3 = getIntent().getStringExtra("points3");
        Gson gson = new Gson();
        // The Type from TripleFrameActivity$2 describes the element type for all three lists. Gson
        // returns null for a null string, so a missing extra leaves that list null, and the
        // setLayoutParams method that uses it fails inside its catch.
        Type type = new TripleFrameActivity$2().getType();
        points = gson.fromJson(jsonData1, type);
        secondPoints = gson.fromJson(jsonData2, type);
        thirdPoints = gson.fromJson(jsonData3, type);

        category = getIntent().getStringExtra("cate");
        // values must be present: its size is read right away for the log line.
        values = getIntent().getStringArrayListExtra("values");
        System.out.println("NNN   cataa   " + category + "    " + values.size());
        position = getIntent().getIntExtra("pos", 0);
        thumbs = getIntent().getStringArrayListExtra("thumbs");
        frames = getIntent().getStringArrayListExtra("frames");
        // Both start at the position the activity was opened with.
        initialPosition = position;
        lastPosition = position;


        // onCreate already runs on the UI thread, so runOnUiThread executes the runnable
        // immediately instead of queueing it.
        runOnUiThread(new TripleFrameActivity$3(this));

        photoTab.setOnClickListener(new TripleFrameActivity$4(this));
        textTab.setOnClickListener(new TripleFrameActivity$5(this));
        stickerTab.setOnClickListener(new TripleFrameActivity$6(this));
        saveButton.setOnClickListener(new TripleFrameActivity$7(this));
        mainLayout.setOnClickListener(new TripleFrameActivity$8(this));


        framesTab.setOnClickListener(new TripleFrameActivity$9(this));

        doneButton.setOnClickListener(new TripleFrameActivity$10(this));
        cancelButton.setOnClickListener(new TripleFrameActivity$11(this));
        // g3 marks the selected tab and black the others. The brightness listener receives the two
        // colors in the opposite order from the three indexed listeners, which are built with
        // indexes 1, 2 and 0.
        int selectedColor = ResourcesCompat.getColor(getResources(),R.color.g3, null);
        int unSelectedColor=ResourcesCompat.getColor(getResources(),R.color.black, null);
        editTab.setOnClickListener(new TripleFrameActivity$12(this));
        brightnessTab.setOnClickListener(new TripleFrameActivity$13(this, selectedColor, unSelectedColor));
        saturationTab.setOnClickListener(new TripleIndexedClickListener(this, unSelectedColor, selectedColor, 1));
        contrastTab.setOnClickListener(new TripleIndexedClickListener(this, unSelectedColor, selectedColor, 2));
        filterTab.setOnClickListener(new TripleIndexedClickListener(this, unSelectedColor, selectedColor, 0));
        runOnUiThread(new SeekListenerRunnable(this));

        doneEditButton.setOnClickListener(new TripleFrameActivity$15(this));
        // Registered with this activity as the lifecycle owner, so the dispatcher drops the
        // callback when the activity is destroyed.
        OnBackPressedCallback callback = new TripleFrameActivity$16(this);
        getOnBackPressedDispatcher().addCallback(this, callback);
    }

    private void startShareActivity(File file) {
        Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
        // ShareActivity receives the saved file's absolute path under the "uri" extra.
        intent.putExtra("uri", file.getAbsolutePath());
        startActivity(intent);
    }

    private void showInterstitialThenShare(File file) {
        // The file travels inside the dispatcher object handed to displayInterstitial.
        androidx.privacysandbox.ads.adservices.java.internal.a_2 dispatcher = new androidx.privacysandbox.ads.adservices.java.internal.a_2(11, this, file);
        adsUtils.displayInterstitial(dispatcher);
    }

    /**
     * Dialog button handler. The permission result arrives in the callback registered with
     * permissionLauncher (index 3). requestStoragePermission below does the same for
     * WRITE_EXTERNAL_STORAGE.
     */
    private void requestImagePermission(DialogInterface dialog, int which) {
        permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
    }

    private static void dismissStorageRationaleAction(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    private void requestStoragePermission(DialogInterface dialog, int which) {
        permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static void dismissPhotoRationaleAction(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

    /**
     * Opens this app's system details page, addressed by a package: URI built from
     * getPackageName(), where the user can grant the permission by hand.
     */
    private void openAppSettings(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(),
                        null));
        startActivity(intent);
    }

    private static void cancelSettingsDialogAction(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * Result of the visual media picker. The three slot images are swapped for spinners at once. A
     * null uri, which the picker returns when nothing was chosen, restores them. Otherwise the
     * work is posted to mainLayout, so it runs on the UI thread after whatever is already queued
     * there.
     */
    private void handleImagePicked(Uri uri) {
        progressBar1.setVisibility(View.VISIBLE);
        progressBar2.setVisibility(View.VISIBLE);
        progressBar3.setVisibility(View.VISIBLE);
        galleryImage1.setVisibility(View.GONE);
        galleryImage2.setVisibility(View.GONE);
        galleryImage3.setVisibility(View.GONE);

        if (uri != null) {
            mainLayout.post(new TripleFrameActivity$17(this, uri));
        } else {
            progressBar1.setVisibility(View.GONE);
            progressBar2.setVisibility(View.GONE);
            progressBar3.setVisibility(View.GONE);
            galleryImage1.setVisibility(View.VISIBLE);
            galleryImage2.setVisibility(View.VISIBLE);
            galleryImage3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Result of the gallery screen. The activity result itself is not read: the selection comes
     * from the static GalleryView.listgallery2, and when that list is null the spinners are
     * removed again.
     */
    private void handleGalleryResult(ActivityResult activityResult) {
        progressBar1.setVisibility(View.VISIBLE);
        progressBar2.setVisibility(View.VISIBLE);
        progressBar3.setVisibility(View.VISIBLE);
        galleryImage1.setVisibility(View.GONE);
        galleryImage2.setVisibility(View.GONE);
        galleryImage3.setVisibility(View.GONE);
        if (GalleryView.listgallery2 != null) {
            mainLayout.post(new TripleFrameActivity$18(this));
        } else {
            progressBar1.setVisibility(View.GONE);
            progressBar2.setVisibility(View.GONE);
            progressBar3.setVisibility(View.GONE);
            galleryImage1.setVisibility(View.VISIBLE);
            galleryImage2.setVisibility(View.VISIBLE);
            galleryImage3.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Takes the bitmap left in the static StickerFragment.Sticker, adds it to stickerView and
     * clears the static field, so a later result without a new sticker adds nothing.
     */
    private void handleStickerResult(ActivityResult activityResult) {
        Bitmap bitmap = StickerFragment.Sticker;
        if (bitmap != null) {
            getStickerview(bitmap);
            StickerFragment.Sticker = null;
        }
    }

    /**
     * Granted: passActivity runs. Denied: shouldShowRequestPermissionRationale returns false after
     * the user chose not to be asked again (checked for READ_MEDIA_IMAGES from API 33 and
     * WRITE_EXTERNAL_STORAGE below), so the settings dialog is offered. When it returns true,
     * nothing more happens here.
     */
    private void handlePermissionResult(Boolean granted) {
        if (granted) {
            passActivity();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                ? !ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)
                : !ActivityCompat.shouldShowRequestPermissionRationale(activityRef.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            sendToSettingDialog();
        }
    }

    /**
     * Bitmap shown in myTouchListener.imageview when the brightness or contrast controls open. It
     * is left unchanged if that drawable is not a BitmapDrawable.
     */
    public Bitmap baseBitmap;
    /**
     * Name of the seek-bar effect: "saturation" from showBrightnessControls, "contrast" from
     * showContrastControls.
     */
    public String currentEffect;
    /**
     * Latest filtered result for each slot. setLayoutParams, setLayoutParams2 and setLayoutParams3
     * load these into galleryImage1 to 3.
     */
    public Bitmap filteredBitmap1, filteredBitmap2, filteredBitmap3;

    /**
     * Filter sources that changeFiler uses while filter1Pending to filter3Pending are set.
     */
    public Bitmap frameBitmap1, frameBitmap2, frameBitmap3;

    /**
     * Prepares the seek-bar panel. The done button's bottom margin becomes 0, the tab icons and
     * colors are updated, and the filter list is hidden. currentEffect becomes "saturation", and
     * the bar is reset, given the bounds -500 and 500, and set to 0.
     */
    private void showBrightnessControls(int selectedColor, int unSelectedColor, View v) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) doneEditButton.getLayoutParams();
        params.bottomMargin = 0;
        doneEditButton.setLayoutParams(params);
        Drawable drawable = myTouchListener.imageview.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            baseBitmap = bitmapDrawable.getBitmap();
        }
        Drawable brightness = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_brightness_5_24);
        brightnessTab.setCompoundDrawablesWithIntrinsicBounds(null, brightness, null, null);
        Drawable colorize = ContextCompat.getDrawable(getApplicationContext(), R.drawable.saturation);
        saturationTab.setCompoundDrawablesWithIntrinsicBounds(null, colorize, null, null);
        Drawable contrast = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_contrast_24);
        contrastTab.setCompoundDrawablesWithIntrinsicBounds(null, contrast, null, null);
        Drawable filters = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_auto_fix_high_24);
        filterTab.setCompoundDrawablesWithIntrinsicBounds(null, filters, null, null);
        brightnessTab.setTextColor(selectedColor);
        saturationTab.setTextColor(unSelectedColor);
        contrastTab.setTextColor(selectedColor);
        filterTab.setTextColor(selectedColor);
        filterRecyclerView.setVisibility(View.GONE);
        currentEffect = "saturation";
        seekBarLayout.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.VISIBLE);
        doneEditButton.setVisibility(View.VISIBLE);
        seekBar.reset();
        seekBar.setSeekLength(-500, 500, 0, 1f);
        seekBar.setValue(0);
    }

    /**
     * Same setup as showBrightnessControls, but currentEffect is "contrast" and the bounds are
     * -1000 and 1000. Only the contrast tab gets color2; the other three get color.
     */
    private void showContrastControls(int color, int color2, View v) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) doneEditButton.getLayoutParams();
        params.bottomMargin = 0;
        doneEditButton.setLayoutParams(params);
        Drawable drawable = myTouchListener.imageview.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            baseBitmap = bitmapDrawable.getBitmap();
        }
        Drawable brightness = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_brightness_5_24);
        brightnessTab.setCompoundDrawablesWithIntrinsicBounds(null, brightness, null, null);
        Drawable colorize = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_light_mode_24);
        saturationTab.setCompoundDrawablesWithIntrinsicBounds(null, colorize, null, null);
        Drawable contrast = ContextCompat.getDrawable(getApplicationContext(), R.drawable.contrast);
        contrastTab.setCompoundDrawablesWithIntrinsicBounds(null, contrast, null, null);
        Drawable filters = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_auto_fix_high_24);
        filterTab.setCompoundDrawablesWithIntrinsicBounds(null, filters, null, null);
        brightnessTab.setTextColor(color);
        saturationTab.setTextColor(color);
        contrastTab.setTextColor(color2);
        filterTab.setTextColor(color);
        filterRecyclerView.setVisibility(View.GONE);
        currentEffect = "contrast";
        seekBarLayout.setVisibility(View.VISIBLE);
        seekBar.setVisibility(View.VISIBLE);
        doneEditButton.setVisibility(View.VISIBLE);
        seekBar.reset();
        seekBar.setSeekLength(-1000, 1000, 0, 1f);
        seekBar.setValue(0);
    }


    /**
     * Toggles the filter list. If it is showing, it and the done button are hidden and
     * currentBitmap is dropped. Otherwise currentBitmap takes the bitmap in
     * myTouchListener.imageview, the seek bar is hidden, and a new FilterAdapter with this
     * activity as listener is filled with twelve entries: Normal first, then Filter1 to Filter11,
     * each with its preview drawable.
     */
    private void showFilterPanel(int color, int selectColor, View v) {
        Drawable brightness = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_brightness_5_24);
        brightnessTab.setCompoundDrawablesWithIntrinsicBounds(null, brightness, null, null);
        Drawable colorize = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_light_mode_24);
        saturationTab.setCompoundDrawablesWithIntrinsicBounds(null, colorize, null, null);
        Drawable contrast = ContextCompat.getDrawable(getApplicationContext(), R.drawable.ic_baseline_contrast_24);
        contrastTab.setCompoundDrawablesWithIntrinsicBounds(null, contrast, null, null);
        Drawable filters = ContextCompat.getDrawable(getApplicationContext(), R.drawable.filter);
        filterTab.setCompoundDrawablesWithIntrinsicBounds(null, filters, null, null);
        brightnessTab.setTextColor(color);
        saturationTab.setTextColor(color);
        contrastTab.setTextColor(color);
        filterTab.setTextColor(selectColor);
        // isShown is the open-state test, so a list hidden by a hidden parent counts as closed and
        // gets rebuilt.
        if (filterRecyclerView.isShown()) {
            filterRecyclerView.setVisibility(View.GONE);
            doneEditButton.setVisibility(View.GONE);
            currentBitmap = null;
        } else {
            Drawable drawable = myTouchListener.imageview.getDrawable();
            // A non-bitmap drawable leaves currentBitmap as it was, which after a close is null.
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                currentBitmap = bitmapDrawable.getBitmap();
            }
            doneEditButton.setVisibility(View.VISIBLE);
            seekBar.setVisibility(View.GONE);
            seekBarLayout.setVisibility(View.VISIBLE);
            filterRecyclerView.setVisibility(View.VISIBLE);
            filterRecyclerView.setHasFixedSize(true);
            FilterAdapter filterAdapter = new FilterAdapter(this);
            filterAdapter.setOnItemFilterClickedListener(this);
            filterRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.HORIZONTAL, false));
            filterRecyclerView.setAdapter(filterAdapter);
            filterAdapter.add(new FilterModel(FilterManager.FilterType.Normal, R.drawable.frame_none));
            filterAdapter.add(new FilterModel(FilterManager.FilterType.Filter1, com.evbenex.fillter.R.drawable.filter1));
            filterAdapter.add(new FilterModel(FilterManager.FilterType.Filter2, com.evbenex.fillter.R.drawable.filter2));
            filterAdapter.add(new FilterModel(FilterManager.FilterType.Filter3, com.evbenex.fillter.R.drawable.filter3));
            filterAdapter.add(new FilterModel(FilterManager.FilterType.Filter4, com.evbenex.fillter.R.drawable.filter4));
            filterAdapter.add(new FilterModel(FilterManager.FilterType.Filter5, com.evbenex.fillter.R.drawable.filter5));
            filterAdapter.add(new FilterModel(FilterManager.FilterType.Filter6, com.evbenex.fillter.R.drawable.filter6));
            filterAdapter.add(new FilterModel(FilterManager.FilterType.Filter7, com.evbenex.fillter.R.drawable.filter7));
            filterAdapter.add(new FilterModel(FilterManager.FilterType.Filter8, com.evbenex.fillter.R.drawable.filter8));
            filterAdapter.add(new FilterModel(FilterManager.FilterType.Filter9, com.evbenex.fillter.R.drawable.filter9));
            filterAdapter.add(new FilterModel(FilterManager.FilterType.Filter10, com.evbenex.fillter.R.drawable.filter10));
            filterAdapter.add(new FilterModel(FilterManager.FilterType.Filter11, com.evbenex.fillter.R.drawable.filter11));
        }
    }

    /**
     * Unlocks and then disables the sticker view. savePosterAndNotify calls this on the handler's
     * thread just before drawing mainLayout, so the capture shows the view in that state.
     */
    public void disableSticker() {
        if (stickerView != null) {
            stickerView.setLocked(false);
            stickerView.disable();
        }
    }

    /**
     * Runs FrameTaskRunnable with code 2 on a new single-thread executor and hands it a Handler on
     * the main looper for posting back to the UI thread.
     */
    public void passActivity() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executor.execute(new FrameTaskRunnable(2, this, handler));
        executor.shutdown();
    }

    /**
     * From API 33 this checks READ_MEDIA_IMAGES, below that WRITE_EXTERNAL_STORAGE. Each branch
     * has three outcomes. If the permission is already granted, passActivity runs. If a rationale
     * should be shown, a Yes/No dialog appears, with Yes handled by TripleDialogClickListener
     * index 0 or 1. Otherwise the system request is launched, and its result reaches
     * permissionLauncher's callback.
     */
    public void permissionsForImages() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(activityRef.get(), Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                passActivity();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_MEDIA_IMAGES)) {
                new AlertDialog.Builder(activityRef.get())
                        .setTitle("Permission")
                        .setMessage("Permission is Required to Access Photos")
                        .setPositiveButton("Yes", new TripleDialogClickListener(this, 0))
                        .setNegativeButton("No", new FrameDialogDispatcher(12))
                        .show();
            } else {
                permissionLauncher.launch(Manifest.permission.READ_MEDIA_IMAGES);
            }
        } else {
            if (ContextCompat.checkSelfPermission(activityRef.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                passActivity();
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(activityRef.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                new AlertDialog.Builder(activityRef.get())
                        .setTitle("Permission")
                        .setMessage("Permission is Required to Access Photos")
                        .setPositiveButton("Yes", new TripleDialogClickListener(this, 1))
                        .setNegativeButton("No", new FrameDialogDispatcher(13))
                        .show();
            } else {
                permissionLauncher.launch(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    /**
     * Offered after a denial that no longer shows a rationale. Grant is handled by
     * TripleDialogClickListener with index 2, and Cancel by FrameDialogDispatcher with code 14.
     */
    public void sendToSettingDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activityRef.get());
        builder.setTitle("Need Storage Permission");
        builder.setMessage("This app needs storage permission.\nGrant Storage Permission in Settings");
        builder.setPositiveButton("Grant", new TripleDialogClickListener(this, 2));
        builder.setNegativeButton("Cancel", new FrameDialogDispatcher(14));
        builder.show();
    }

    /**
     * Positions slot1 and slot4 for the frame at position and loads filteredBitmap1 into
     * galleryImage1. Only category "triple" does anything. Any exception, such as a position
     * outside the list or a null list, is printed and ends the method at that step.
     */
    public void setLayoutParams(String category, int position) {
        try {
            ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            Display display = getWindowManager().getDefaultDisplay();
            display.getMetrics(displayMetrics);

            if (category.equals("triple")) {
                try {

                    // All four margins scale by the layout width, even top and bottom. With a 1080
                    // px wide layout and a left value of 48, the left margin is 1080 * 48 / 480 =
                    // 108 px. Multiplying before the integer division keeps precision, and a width
                    // of 0 gives zero margins.
                    layoutParams.setMargins((mainLayout.getWidth() * points.get(position).getLeft()) / 480,
                            (mainLayout.getWidth() * points.get(position).getTop()) / 480,
                            (mainLayout.getWidth() * points.get(position).getRight()) / 480,
                            (mainLayout.getWidth() * points.get(position).getBottom()) / 480);

                    System.out.println("kkkkkkkkkkkkkkkkkkkkkkkkkkk received points tripl 1.." + points.get(position).getTop() + ".." + points.get(position).getBottom() + ".." + points.get(position).getLeft() + ".." + points.get(position).getRight());

                    // slot1 and slot4 share one params object and so get the same margins.
                    slot1.setLayoutParams(layoutParams);
                    slot4.setLayoutParams(layoutParams);

                    progressBar1.setVisibility(View.GONE);
                    galleryImage1.setVisibility(View.VISIBLE);


                    // The first setLayoutParams method to reach this block with a counter at 1
                    // sets MATRIX on all three images and zeroes both counters, so later calls
                    // skip the block until the next change.
                    if (slotChangeCount == 1 || slotResetCount == 1) {
                        galleryImage1.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage1Touch.matrixInitialized=false;
                        galleryImage2.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage2Touch.matrixInitialized=false;
                        galleryImage3.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage3Touch.matrixInitialized=false;
                        slotChangeCount=0;
                        slotResetCount=0;
                    }

                    // Runs on every call regardless of the counters. This slot's image leaves
                    // the method in MATRIX mode with its touch matrix marked for
                    // re-initialization; the other slots keep theirs.
                    galleryImage1.setScaleType(ImageView.ScaleType.MATRIX);
                    galleryImage1Touch.matrixInitialized=false;
                    // Glide loads asynchronously, so the image may appear after this method
                    // returns.
                    Glide.with(getApplicationContext()).load((filteredBitmap1)).into(galleryImage1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as setLayoutParams, but for slot2 and slot5, using secondPoints and filteredBitmap2. It
     * also makes all three slot images visible again once its spinner is hidden.
     */
    public void setLayoutParams2(String category, int position) {
        try {
            ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            DisplayMetrics displayMetrics = new DisplayMetrics();
            Display display = getWindowManager().getDefaultDisplay();
            display.getMetrics(displayMetrics);

            if (category.equals("triple")) {
                try {

                    layoutParams.setMargins((mainLayout.getWidth() * secondPoints.get(position).getLeft()) / 480,
                            (mainLayout.getWidth() * secondPoints.get(position).getTop()) / 480,
                            (mainLayout.getWidth() * secondPoints.get(position).getRight()) / 480,
                            (mainLayout.getWidth() * secondPoints.get(position).getBottom()) / 480);
                    System.out.println("kkkkkkkkkkkkkkkkkkkkkkkkkkk received points triple2.." + secondPoints.get(position).getTop() + ".." + secondPoints.get(position).getBottom() + ".." + secondPoints.get(position).getLeft() + ".." + secondPoints.get(position).getRight());

                    slot2.setLayoutParams(layoutParams);
                    slot5.setLayoutParams(layoutParams);

                    progressBar2.setVisibility(View.GONE);
                    galleryImage1.setVisibility(View.VISIBLE);
                    galleryImage2.setVisibility(View.VISIBLE);
                    galleryImage3.setVisibility(View.VISIBLE);


                    if (slotChangeCount == 1 || slotResetCount == 1) {
                        galleryImage1.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage1Touch.matrixInitialized=false;
                        galleryImage2.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage2Touch.matrixInitialized=false;
                        galleryImage3.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage3Touch.matrixInitialized=false;
                        slotChangeCount=0;
                        slotResetCount=0;
                    }

                    galleryImage2.setScaleType(ImageView.ScaleType.MATRIX);
                    galleryImage2Touch.matrixInitialized=false;
                    Glide.with(getApplicationContext()).load((filteredBitmap2)).into(galleryImage2);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as setLayoutParams, but for slot3 and slot6, using thirdPoints and filteredBitmap3. It
     * also makes all three slot images visible.
     */
    public void setLayoutParams3(String category, int position) {
        try {
            ViewGroup.MarginLayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            if (category.equals("triple")) {
                try {

                    layoutParams.setMargins((mainLayout.getWidth() * thirdPoints.get(position).getLeft()) / 480,
                            (mainLayout.getWidth() * thirdPoints.get(position).getTop()) / 480,
                            (mainLayout.getWidth() * thirdPoints.get(position).getRight()) / 480,
                            (mainLayout.getWidth() * thirdPoints.get(position).getBottom()) / 480);
                    System.out.println("kkkkkkkkkkkkkkkkkkkkkkkkkkk received points triple3.." + thirdPoints.get(position).getTop() + ".." + thirdPoints.get(position).getBottom() + ".." + thirdPoints.get(position).getLeft() + ".." + thirdPoints.get(position).getRight());

                    slot3.setLayoutParams(layoutParams);
                    slot6.setLayoutParams(layoutParams);

                    progressBar3.setVisibility(View.GONE);
                    galleryImage1.setVisibility(View.VISIBLE);
                    galleryImage2.setVisibility(View.VISIBLE);
                    galleryImage3.setVisibility(View.VISIBLE);

                    if (slotChangeCount == 1 || slotResetCount == 1) {
                        galleryImage1.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage1Touch.matrixInitialized=false;
                        galleryImage2.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage2Touch.matrixInitialized=false;
                        galleryImage3.setScaleType(ImageView.ScaleType.MATRIX);
                        galleryImage3Touch.matrixInitialized=false;
                        slotChangeCount=0;
                        slotResetCount=0;
                    }

                    galleryImage3.setScaleType(ImageView.ScaleType.MATRIX);
                    galleryImage3Touch.matrixInitialized=false;

                    Glide.with(getApplicationContext()).load((filteredBitmap3)).into(galleryImage3);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds bitmap as a DrawableSticker with the hint and tag "sticker", unlocking the sticker view
     * first.
     */
    public void getStickerview(Bitmap bitmap) {
        stickerView.setLocked(false);
        Sticker sticker = new DrawableSticker(bitmap);
        sticker.setHint("sticker");
        stickerView.addSticker(sticker, "sticker");
    }

    private static void logMediaScanned(String path, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + path + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    /**
     * Asset paths for the font pickers. A FontAdapter position indexes this array, and entry 0 is
     * the typeface the text editor opens with. A path missing from the assets makes
     * Typeface.createFromAsset throw.
     */
    public final String[] fontName = {"font/Bellona.ttf",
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
     * Typeface last set when the editor opens or through showFontTab. Picks made in showFontPanel
     * change only the edit text.
     */
    public Typeface currentTypeface;

    /**
     * Shows the font grid in colorRv. The tab row, fonts frame and list become visible, the color
     * layout is hidden, and the font tab is highlighted. The grid has 4 rows and scrolls
     * horizontally. A pick applies Typeface.createFromAsset(fontName[position]) to the edit text.
     */
    private void showFontPanel(LinearLayout colorsTabLayout, FrameLayout fontsLayout, RecyclerView colorRv, LinearLayout colorLayout, TextView keyboardText, int btnSelectedColor, int btnUnselectedColor) {
        colorsTabLayout.setVisibility(View.VISIBLE);
        fontsLayout.setVisibility(View.VISIBLE);
        colorRv.setVisibility(View.VISIBLE);
        colorLayout.setVisibility(View.GONE);
        Drawable drawableT = ContextCompat.getDrawable(this, R.drawable.font_icon2);
        fontText.setCompoundDrawablesWithIntrinsicBounds(null, drawableT, null, null);
        Drawable drawableF = ContextCompat.getDrawable(this, R.drawable.color);
        styleText.setCompoundDrawablesWithIntrinsicBounds(null, drawableF, null, null);
        Drawable drawableK = ContextCompat.getDrawable(this, R.drawable.ic_baseline_keyboard_24);
        keyboardText.setCompoundDrawablesWithIntrinsicBounds(null, drawableK, null, null);
        fontText.setTextColor(btnSelectedColor);
        styleText.setTextColor(btnUnselectedColor);
        keyboardText.setTextColor(btnUnselectedColor);
        Application app = getApplication();
        GridLayoutManager fontManager = new GridLayoutManager(app, 4, RecyclerView.HORIZONTAL, false);
        FontItemClickListner fontItemClickListener = new FontItemClickListner() {
            @Override
            public void onFontItemClick(int position) {
                Typeface typeface = Typeface.createFromAsset(getAssets(), fontName[position]);
                editText.setTypeface(typeface);
            }
        };
        FontAdapter mAdapter = new FontAdapter(fontName, this, fontItemClickListener);
        colorRv.setAdapter(mAdapter);
        colorRv.setLayoutManager(fontManager);
        colorRv.setHasFixedSize(true);

    }

    /**
     * Keyboard tab: focuses the edit text and requests the keyboard, then hides the fonts frame,
     * list and color tabs, with the keyboard tab highlighted.
     */
    private void showKeyboardTab(TextView keyboardText, int btnSelectedColor, int btnUnselectedColor, FrameLayout fontsLayout, RecyclerView colorRv, LinearLayout colorTabsLayout, View v) {
        showKeyboard(editText);
        Drawable drawableT = ContextCompat.getDrawable(this, R.drawable.font_icon);
        fontText.setCompoundDrawablesWithIntrinsicBounds(null, drawableT, null, null);
        Drawable drawableF = ContextCompat.getDrawable(this, R.drawable.color);
        styleText.setCompoundDrawablesWithIntrinsicBounds(null, drawableF, null, null);
        Drawable drawableK = ContextCompat.getDrawable(this, R.drawable.keyboard);
        keyboardText.setCompoundDrawablesWithIntrinsicBounds(null, drawableK, null, null);
        fontText.setTextColor(btnSelectedColor);
        styleText.setTextColor(btnSelectedColor);
        keyboardText.setTextColor(btnUnselectedColor);
        fontsLayout.setVisibility(View.GONE);
        colorRv.setVisibility(View.GONE);
        colorTabsLayout.setVisibility(View.GONE);
    }

    /**
     * Cancel path of the text editor. The text, outline flag and styling go back to defaults: no
     * span, the default typeface (null), white text, and a shadow of radius 0, which removes it.
     * textColor is not touched, so the next sticker still uses the last palette color unless
     * another is picked.
     */
    private void resetTextEditor(BottomSheetDialog dialog, LinearLayout
            editTextLayout, FrameLayout colorsLayout, View view) {
        hideKeyboard(editText);
        dialog.dismiss();
        editText.setText("");
        isOutlinreApplied = false;
        editTextLayout.setVisibility(View.GONE);
        colorsLayout.setVisibility(View.GONE);
        fontText.setBackground(null);
        styleText.setBackground(null);

        editText.setTypeface(null);
        int color = Color.WHITE; // Set the default color here
        editText.setTextColor(color);
        float radius = 0; // Set the desired radius for the shadow
        float dx = 0; // Set the desired offset for the shadow in the x direction
        float dy = 0; // Set the desired offset for the shadow in the y direction
        int shadowColor = 0; // Set the desired shadow color here
        editText.setShadowLayer(radius, dx, dy, shadowColor);
    }

    /**
     * Hides the keyboard and, 50 ms later on this thread's looper, runs EditorStartRunnable with
     * the panel views.
     */
    private void closeEditTextDelayed(FrameLayout fontsLayout, RecyclerView colorRv, LinearLayout colorTabsLayout, TextView keyboardText, int btnSelectedColor, int btnUnselectedColor, View view) {
        hideKeyboard(editText);
        new Handler()
                .postDelayed(new com.cyletia.love.photo.frames.editor.EditorStartRunnable(this, fontsLayout, colorRv, colorTabsLayout, keyboardText, btnSelectedColor, btnUnselectedColor, 8), 50);
    }

    /**
     * Palette for the text color picker: 36 entries in #RRGGBB form. ShaderAdapter positions index
     * it, and Color.parseColor reads each entry, accepting mixed-case hex such as "#EDC9Af".
     */
    public final String[] colors = {"#FFFFFF", "#FFBF00", "#9966CC", "#000000",
            "#007FFF", "#89CFF0", "#E52B50", "#0000FF", "#0095B6",
            "#8A2BE2", "#DE5D83", "#CD7F32", "#964B00", "#800020",
            "#702963", "#960018", "#DE3163", "#007BA7", "#F7E7CE",
            "#7FFF00", "#7B3F00", "#0047AB", "#6F4E37", "#B87333", "#F88379",
            "#008000", "#00FFFF", "#EDC9Af", "#7DF9FF",
            "#50C878", "#FFD700", "#808080", "#3FFF00",
            "#4B0082", "#29AB87", "#6cb425"};

    /**
     * Assigned each time showEditTextDialog builds a sheet. The text-editing methods read them, so
     * that sheet must exist before any of those methods runs.
     */
    public TextView styleText, fontText;
    public EditText editText;

    /**
     * Shows the color panel. The colors frame and tab row become visible, the font list is hidden,
     * and the style tab is highlighted. colorRv gets a one-row horizontal grid of the palette.
     */
    private void showShaderTab(FrameLayout colorRvLayout, RecyclerView fontTabRv, LinearLayout tabsLayout, TextView keyboardText, int btnSelectedColor, int btnUnselectedColor, ColorSeekBar colorSeekBar, SeekBar outlineSeekBar, RecyclerView colorRv) {
        colorRvLayout.setVisibility(View.VISIBLE);
        fontTabRv.setVisibility(View.GONE);
        tabsLayout.setVisibility(View.VISIBLE);
        Drawable drawableT = ContextCompat.getDrawable(this, R.drawable.font_icon);
        fontText.setCompoundDrawablesWithIntrinsicBounds(null, drawableT, null, null);
        Drawable drawableF = ContextCompat.getDrawable(this, R.drawable.color2);
        styleText.setCompoundDrawablesWithIntrinsicBounds(null, drawableF, null, null);
        Drawable drawableK = ContextCompat.getDrawable(this, R.drawable.ic_baseline_keyboard_24);
        keyboardText.setCompoundDrawablesWithIntrinsicBounds(null, drawableK, null, null);
        fontText.setTextColor(btnSelectedColor);
        styleText.setTextColor(btnUnselectedColor);
        keyboardText.setTextColor(btnSelectedColor);
        Application app = getApplication();
        GridLayoutManager colorManager = new GridLayoutManager(app, 1, RecyclerView.HORIZONTAL, false);
        ShaderItemClickListener colorItemClickListener = new ShaderItemClickListener() {
            @Override
            public void onShadeItemClick(int position) {
                // A pick updates textColor first. With an outline applied, the span is rebuilt
                // with this color as its fill plus the current outline color and width; otherwise
                // only the edit text's color changes. Example: outline on, bar color red, width 3,
                // and a pick of "#0000FF" give applyTextStroke(red, blue, 3).
                int color = Color.parseColor(colors[position]);
                textColor = color;
                if (isOutlinreApplied) {
                    applyTextStroke(colorSeekBar.getColor(), color, outlineSeekBar.getProgress());
                } else {
                    editText.setTextColor(color);
                }
            }

        };
        ShaderAdapter colorAdapter = new ShaderAdapter(colors, this, colorItemClickListener);
        colorRv.setLayoutManager(colorManager);
        colorRv.setAdapter(colorAdapter);
        if (fontTabRv.isShown()) {
            fontTabRv.setVisibility(View.GONE);
            tabsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hides the keyboard and runs EditorDeferredRunnable 50 ms later with the color panel views
     * and bars.
     */
    private void onColorSelectorClosed(FrameLayout colorsLayout, RecyclerView fontsRv, LinearLayout colorsTabsLayout, TextView keyboardText, int btnSelectedColor, int btnUnselectedColor, ColorSeekBar colorSeekBar, SeekBar outlineSeekBar, RecyclerView colorRv, View view) {
        hideKeyboard(editText);
        new Handler()
                .postDelayed(new com.cyletia.love.photo.frames.editor.EditorDeferredRunnable(this, colorsLayout, fontsRv, colorsTabsLayout, keyboardText, btnSelectedColor, btnUnselectedColor, colorSeekBar, outlineSeekBar, colorRv, 8), 50);
    }

    /**
     * Like showFontPanel, except that the tab row is hidden, picks are also kept in
     * currentTypeface, and the item animator is removed so rebinding a font cell does not animate.
     */
    private void showFontTab(FrameLayout fontsLayout, RecyclerView fontsRv, LinearLayout tabsLayout, TextView keyboardText, int btnSelectedColor, int btnUnselectedColor) {
        fontsLayout.setVisibility(View.VISIBLE);
        fontsRv.setVisibility(View.VISIBLE);
        tabsLayout.setVisibility(View.GONE);
        Drawable drawableT = ContextCompat.getDrawable(this, R.drawable.font_icon2);
        fontText.setCompoundDrawablesWithIntrinsicBounds(null, drawableT, null, null);
        Drawable drawableF = ContextCompat.getDrawable(this, R.drawable.color);
        styleText.setCompoundDrawablesWithIntrinsicBounds(null, drawableF, null, null);
        Drawable drawableK = ContextCompat.getDrawable(this, R.drawable.ic_baseline_keyboard_24);
        keyboardText.setCompoundDrawablesWithIntrinsicBounds(null, drawableK, null, null);
        fontText.setTextColor(btnSelectedColor);
        styleText.setTextColor(btnUnselectedColor);
        keyboardText.setTextColor(btnUnselectedColor);
        Application app = getApplication();
        GridLayoutManager fontManager = new GridLayoutManager(app, 4, RecyclerView.HORIZONTAL, false);
        FontItemClickListner fontItemClickListener = new FontItemClickListner() {

            @Override
            public void onFontItemClick(int position) {
                currentTypeface = Typeface.createFromAsset(getAssets(), fontName[position]);
                editText.setTypeface(currentTypeface);
            }
        };
        FontAdapter mAdapter = new FontAdapter(fontName, this, fontItemClickListener);
        fontsRv.setAdapter(mAdapter);
        fontsRv.setLayoutManager(fontManager);
        fontsRv.setHasFixedSize(true);
        fontsRv.setItemAnimator(null);
    }


    private static void hideLayout(FrameLayout frameLayout, View v) {
        frameLayout.setVisibility(View.GONE);

    }

    /**
     * Forces the bottom sheet to STATE_EXPANDED by looking up the Material design_bottom_sheet
     * container inside the dialog. If the container is not found, nothing changes.
     */
    private static void expandBottomSheetAction(DialogInterface dialogInterface) {
        FrameLayout bottomSheet = ((BottomSheetDialog) dialogInterface).findViewById(com.google.android.material.R.id.design_bottom_sheet);
        //noinspection ConstantConditions
        if (bottomSheet != null) {
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }


    /**
     * Builds the text editor sheet from dialog_fragment: the edit field, font, style and keyboard
     * tabs, outline and shadow controls, and apply and cancel buttons. Listeners receive the views
     * they share through their constructors. The edit text starts with fontName[0], the offset
     * bars start at 0 between -15 and 15, and the outline bar runs from 0 to 10.
     */
    private void showEditTextDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.BottomSheetDialogTheme);
        @SuppressLint("InflateParams") View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_fragment, null);
        view1.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        dialog.setContentView(view1);
        dialog.setOnShowListener(new com.cyletia.love.photo.frames.editor.EditorDialogShowListener(8));
        try {
            // Reads BottomSheetDialog's private "behavior" field by reflection to attach a
            // callback. If the field is missing or inaccessible, the stack trace is printed and
            // the sheet keeps its default behavior.
            Field behaviorField = BottomSheetDialog.class.getDeclaredField("behavior");

            behaviorField.setAccessible(true);

            final BottomSheetBehavior behavior = (BottomSheetBehavior) behaviorField.get(dialog);
            behavior.setBottomSheetCallback(new TripleFrameActivity$19(behavior));
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }


        LinearLayout editTextLayout = dialog.findViewById(R.id.edittext_layout);
        LinearLayout colorsTabLayout = dialog.findViewById(R.id.selection_tabs);
        FrameLayout colorsLayout = dialog.findViewById(R.id.styles_preview_layout);
        LinearLayout colorLayout = dialog.findViewById(R.id.style_layout);
        LinearLayout colorTabsLayout = dialog.findViewById(R.id.style_tabs);
        editText = dialog.findViewById(R.id.edittext);
        styleText = dialog.findViewById(R.id.style_text);
        fontText = dialog.findViewById(R.id.font_text);
        TextView keyboardText = dialog.findViewById(R.id.keyboard_text);
        FrameLayout cancel_edittext = dialog.findViewById(R.id.close_edittext);
        FrameLayout select_edittext = dialog.findViewById(R.id.select_edittext);
        RecyclerView color_RV = dialog.findViewById(R.id.style_recyclerview);
        RecyclerView color_recyclerView = dialog.findViewById(R.id.color_recyclerview);
        ColorSeekBar colorSeekBar = dialog.findViewById(R.id.border_color);
        SeekBar outlineSeekBar = dialog.findViewById(R.id.border_width);
        ColorSeekBar shadowColor = dialog.findViewById(R.id.shadow_color);
        TwoLineSeekBar xAxisSeekbar = dialog.findViewById(R.id.x_axis);
        TwoLineSeekBar yAxisSeekbar = dialog.findViewById(R.id.y_axis);
        // applyTextSticker copies whatever typeface the edit text has at apply time, so without a
        // font pick the sticker uses fontName[0].
        currentTypeface = Typeface.createFromAsset(getAssets(), fontName[0]);
        editText.setTypeface(currentTypeface);
        xAxisSeekbar.reset();
        xAxisSeekbar.setSeekLength(-15, 15, 0, 1f);
        xAxisSeekbar.setValue(0);
        yAxisSeekbar.reset();
        yAxisSeekbar.setSeekLength(-15, 15, 0, 1f);
        yAxisSeekbar.setValue(0);
        outlineSeekBar.setMax(10);
        // Unselected tab text is white here, unlike the black used in onCreate.
        int selectedColor = ResourcesCompat.getColor(getResources(),R.color.g3, null);
        int unSelectedColor=ResourcesCompat.getColor(getResources(),R.color.white, null);
        editText.setOnEditorActionListener(new com.cyletia.love.photo.frames.editor.EditorActionListener(this, colorsTabLayout, colorsLayout, color_RV, colorLayout, keyboardText, selectedColor, unSelectedColor, 8));
        keyboardText.setOnClickListener(new TripleLayoutClickListener(this, keyboardText, unSelectedColor, selectedColor, colorsLayout, color_RV, colorLayout));
        cancel_edittext.setOnClickListener(new com.cyletia.love.photo.frames.editor.SheetClickListener(this, dialog, editTextLayout, colorsLayout, 8));
        select_edittext.setOnClickListener(new com.cyletia.love.photo.frames.editor.EditorOptionClickListener(this, dialog, editTextLayout, colorsLayout, colorSeekBar, outlineSeekBar, xAxisSeekbar, yAxisSeekbar, shadowColor, 8));
        styleText.setOnClickListener(new com.cyletia.love.photo.frames.editor.EditorViewClickListener(this, colorsLayout, color_RV, colorLayout, keyboardText, unSelectedColor, selectedColor, colorSeekBar, outlineSeekBar, color_recyclerView, 8));
        shadowColor.setOnColorChangeListener(new TripleFrameActivity$22(shadowColor, xAxisSeekbar, yAxisSeekbar, this));
        xAxisSeekbar.setOnSeekChangeListener(new TripleFrameActivity$23(shadowColor, xAxisSeekbar, yAxisSeekbar, this));
        yAxisSeekbar.setOnSeekChangeListener(new TripleFrameActivity$24(shadowColor, xAxisSeekbar, yAxisSeekbar, this));
        colorSeekBar.setOnColorChangeListener(new ColorSeekBar.OnColorChangeListener() {

            @Override
            public void onColorChangeListener(int color) {
                // Choosing an outline color while the width is 0 first raises the width to 2 so
                // the outline is visible. setProgress fires the bar listener below, which applies
                // the stroke once; this listener then applies it again with the same values.
                int outlineSize = outlineSeekBar.getProgress();
                if (outlineSize == 0) {
                    outlineSeekBar.setProgress(2);
                }
                applyTextStroke(color, textColor, outlineSeekBar.getProgress());
            }

        });
        outlineSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                int color = colorSeekBar.getColor();
                applyTextStroke(color, textColor, outlineSeekBar.getProgress());
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        fontText.setOnClickListener(new TripleLayoutClickListener(this, colorsLayout, color_RV, colorLayout, keyboardText, selectedColor, unSelectedColor));
        // Limits input to 13 characters; longer pasted text is cut to fit.
        final int MAX_CHARACTER_ALLOWED = 13;
        InputFilter[] fltrArray = {new InputFilter.LengthFilter(MAX_CHARACTER_ALLOWED)};
        editText.setFilters(fltrArray);
        editText.setTypeface(currentTypeface);
        editText.setOnClickListener(new FrameLayoutClickListener(colorsLayout, 7));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Any edit reveals the apply button, including the setText calls from
                // applyTextStroke.
                Objects.toString(charSequence);
                select_edittext.setVisibility(View.VISIBLE);
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        showKeyboard(editText);
        // SOFT_INPUT_ADJUST_RESIZE resizes the sheet's window to fit above the keyboard.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The Material sheet container's background is made transparent, so only the inflated
        // layout's own drawing shows.
        dialog.getWindow().findViewById(com.google.android.material.R.id.design_bottom_sheet).setBackgroundResource(android.R.color.transparent);
        dialog.show();

    }

    /**
     * Focuses the field and asks for the keyboard with SHOW_IMPLICIT, which the system may decline
     * because the request is not marked as explicit. It also clears the font and style tab
     * backgrounds, so fontText and styleText must already be assigned.
     */
    private void showKeyboard(EditText editText) {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        System.out.println("AssetDelegate  keyboard is open");
        fontText.setBackground(null);
        styleText.setBackground(null);
    }

    /**
     * FilterAdapter callback. It runs changeFiler, including the GPU render, on the thread that
     * delivers the click.
     */
    @Override
    public void onItemFilterClicked(FilterModel filterModel) {
        changeFiler(filterModel.getType());
    }
}
