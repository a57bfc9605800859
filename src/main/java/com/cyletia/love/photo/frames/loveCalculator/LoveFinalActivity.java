/*
 * Shows the love calculator's final poster for either a photo test or a name test, filling in the
 * names, the percentage and a verdict from the intent extras, and pulsing the verdict text. The
 * static LoveResultActivity.result_int picks which of the two layouts is shown. Save and share
 * both go through saveImage, which runs runSaveImage on a one-thread executor. That method has the
 * poster drawn into a bitmap on the main thread, writes it as a JPEG under Pictures/LoveFrames,
 * stores savedUri and posts onSaveFinished back to the main thread. savedUri is the state the
 * buttons share: once it is set, save only shows a toast and share sends the existing file. A
 * banner ad is added only when the device is online and consent is given, and it is destroyed in
 * onDestroy.
 */
package com.cyletia.love.photo.frames.loveCalculator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.cyletia.love.photo.frames.MyApplication;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.ShareActivity;
import com.cyletia.love.photo.frames.unified.GalaxyAdsUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

public class LoveFinalActivity extends AppCompatActivity {
    public ImageView backButton, image1View, image2View;
    public Uri savedUri;
    public TextView progressPhotoText, name1PhotoText, name2PhotoText;
    public TextView progressText, name1Text, name2Text;
    public TextView titleText, photoResultText, nameResultText;
    public RelativeLayout nameBgLayout, photoBgLayout;
    public RelativeLayout posterLayout;
    /**
     * Each field holds the most recent fade-in animator of its pulse loop; the fade-out animators
     * are kept only as locals.
     */
    private ObjectAnimator objectAnimator, objectAnimator2;
    /**
     * Created on the main thread by showLoadingDialog; onSaveFinished or either failure path in
     * runSaveImage dismisses it.
     */
    public Dialog loadingDialog;

    /**
     * Read once, when the activity is constructed, from the application singleton; onCreate uses
     * it only for the consent check.
     */
    public final GalaxyAdsUtils galaxyAdsUtils;
    public AdView adView;
    public FrameLayout adContainer;

    public LoveFinalActivity() {
        this.galaxyAdsUtils = MyApplication.getInstance().getGalaxyAdsUtils();
    }

    /**
     * Opens the screen where a new couple is entered: the photo form when this poster came from a
     * photo test (it carries "bit1"), the name form otherwise. The poster finishes, as the
     * calculator's other screens do when they hand on.
     */
    public void Again(View view) {
        Intent intent = new Intent(getApplicationContext(), getIntent().hasExtra("bit1") ? LoveResultActivity.class : NameMatchActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Turns the screen width from pixels into dp for the adaptive banner. For example, 1080 px at
     * density 2.75 gives 392.7, which the int cast truncates to 392 dp.
     */
    private AdSize getAdSize() {
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        float widthPixels = (float) displayMetrics.widthPixels;
        float density = displayMetrics.density;
        int adWidth = (int) (widthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(getApplicationContext(), adWidth);
    }

    /**
     * The first tap saves the poster and opens ShareActivity; later taps find savedUri set and
     * only show a toast.
     */
    void onSaveClicked(View view) {
        if (savedUri != null) {
            Toast.makeText(getApplicationContext(), "Your love frame is already saved", Toast.LENGTH_SHORT).show();
        } else {
            saveImage("save");
        }
    }

    /**
     * With no saved file yet, this saves with the "share" tag so that onSaveFinished opens the
     * share chooser once the file exists.
     */
    void onShareClicked(View view) {
        if (savedUri != null) {
            share("image/*", "");
        } else {
            saveImage("share");
        }
    }

    /**
     * Runs on the main thread, posted by runSaveImage. Any tag other than "save" shares savedUri,
     * which runSaveImage assigns before it posts this call.
     */
    private void onSaveFinished(String str, File file) {
        if (str.equals("save")) {
            loadingDialog.dismiss();
            Intent intent = new Intent(getApplicationContext(), ShareActivity.class);
            intent.putExtra("uri", file.getAbsolutePath());
            startActivity(intent);
        } else {
            loadingDialog.dismiss();
            share("image/*", "");
        }
    }

    /**
     * fadeIn and fadeOut restart each other when they end, so the photo result text pulses until
     * the screen is destroyed. Each cycle takes 1000 ms (500 ms in, 500 ms out).
     */
    private void fadeIn() {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(photoResultText, "alpha", 0.0f, 1.0f);
        this.objectAnimator = ofFloat;
        ofFloat.setDuration(500L);
        this.objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                fadeOut();
            }
        });
        this.objectAnimator.start();
    }

    /**
     * Same pulse as fadeIn, but for the name result text, driven by fadeIn2 and fadeOut2.
     */
    private void fadeIn2() {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(nameResultText, "alpha", 0.0f, 1.0f);
        this.objectAnimator2 = ofFloat;
        ofFloat.setDuration(500L);
        this.objectAnimator2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                fadeOut2();
            }
        });
        this.objectAnimator2.start();
    }

    private void fadeOut() {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(photoResultText, "alpha", 1.0f, 0.0f);
        ofFloat.setDuration(500L);
        ofFloat.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // The pulse restarts only while the activity is alive, so the animators stop
                // calling each other after destroy.
                if (!isDestroyed()) fadeIn();
            }
        });
        ofFloat.start();
    }

    private void fadeOut2() {
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(nameResultText, "alpha", 1.0f, 0.0f);
        ofFloat.setDuration(500L);
        ofFloat.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                if (!isDestroyed()) fadeIn2();
            }
        });
        ofFloat.start();
    }

    /**
     * Callback for the media scanner in runSaveImage; it only logs the scanned path and the
     * content uri.
     */
    public static void logScanResult(String str, Uri uri) {
        Log.i("ExternalStorage", "Scanned " + str + ":");
        Log.i("ExternalStorage", "-> uri=" + uri);
    }

    void onBackClicked(View view) {
        finish();
    }

    // Runs on a background thread: renders the result layout to a JPEG, then finishes on the main thread.
    private void runSaveImage(String story_type, Handler handler) {
        // Both this and drawTask are posted to the main looper in this order, so the dialog is
        // showing before the poster is drawn.
        runOnUiThread(() -> showLoadingDialog(story_type));
        File appDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LoveFrames");
        if (!appDir.exists()) {
            boolean mkdirs = appDir.mkdirs();
            Log.d("Directory", "Directory created: " + mkdirs);
        }
        // The views are changed and drawn on the main thread; this thread waits for the bitmap.
        FutureTask<Bitmap> drawTask = new FutureTask<>(() -> {
            // Sets the name verdict to full opacity so a mid-fade alpha is not captured in the
            // image.
            nameResultText.setAlpha(1);
            // A poster that has not been laid out has a width or height of 0, and createBitmap
            // then throws; the exception reaches the catch around drawTask.get().
            Bitmap bitmapImage = Bitmap.createBitmap(posterLayout.getWidth(), posterLayout.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmapImage);

            Drawable bgDrawable = posterLayout.getBackground();
            if (bgDrawable != null) {
                bgDrawable.draw(canvas);
            } else {
                // Gives the bitmap an opaque white base where there is no background, since JPEG
                // keeps no transparency.
                canvas.drawColor(Color.WHITE);
            }
            posterLayout.draw(canvas);
            return bitmapImage;
        });
        handler.post(drawTask);
        Bitmap bitmapImage;
        try {
            // Blocks this worker thread until the main thread has run drawTask. A failure inside
            // the task, or an interrupt, lands in the catch, which closes the dialog and gives up.
            bitmapImage = drawTask.get();
        } catch (Exception e) {
            e.printStackTrace();
            handler.post(() -> loadingDialog.dismiss());
            return;
        }

        // The name carries the save time in milliseconds, so a new poster never takes an earlier
        // one's name.
        String file_name = "Poster" + System.currentTimeMillis() + "_1.jpg";
        File pictureFile = new File(appDir, file_name);
        // Any file already at this path is deleted before the new poster is written.
        if (pictureFile.exists()) {
            boolean delete = pictureFile.delete();
            System.out.println(delete);
        }
        // Try-with-resources closes the stream on success and on failure; JPEG quality 100 is the
        // highest setting.
        try (FileOutputStream fos = new FileOutputStream(pictureFile)) {
            bitmapImage.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
        } catch (Exception ex) {
            ex.printStackTrace();
            handler.post(() -> loadingDialog.dismiss());
            return;
        }
        // Makes the new file visible to gallery apps; the callback only logs the result.
        MediaScannerConnection.scanFile(this, new String[]{pictureFile.toString()}, null, (path, uri) -> logScanResult(path, uri));
        // The authority must match a FileProvider declared for the app; the content uri it returns
        // is what share sends as EXTRA_STREAM.
        savedUri = FileProvider.getUriForFile(getApplicationContext(), "com.cyletia.love.photo.frames.fileprovider", pictureFile);
        handler.post(() -> onSaveFinished(story_type, pictureFile));
    }

    /**
     * Every call creates its own single-thread executor. shutdown still lets the task already
     * submitted run, and the thread ends when it finishes. The handler is bound to the main looper
     * so that results can be posted back to the UI.
     */
    private void saveImage(String story_type) {
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        Handler handler = new Handler(Looper.getMainLooper());
        executorService.execute(() -> runSaveImage(story_type, handler));
        executorService.shutdown();
    }

    private void saveImageToExternalStorage(Bitmap bitmapImage) {
        File dirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File myDir = new File(dirPath.getAbsolutePath() + "/Love Calculator/");
        myDir.mkdirs();
        Random generator = new Random();
        int n = 10000;
        n = generator.nextInt(n);
        String fname = "Image-" + n + ".jpg";
        File file = new File(myDir, fname);
        if (file.exists()) {
            file.delete();
        }
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        MediaScannerConnection.scanFile(this, new String[]{file.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
            @Override
            public void onScanCompleted(String path, Uri uri) {
            }
        });
        Toast.makeText(getApplicationContext(), "Image saved to My Creations", Toast.LENGTH_SHORT).show();
    }

    public Bitmap screenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public void share(String type, String Text) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType(type);
        shareIntent.putExtra(Intent.EXTRA_STREAM, savedUri);
        shareIntent.putExtra(Intent.EXTRA_TEXT, Text);
        startActivity(Intent.createChooser(shareIntent, "Share to"));
    }

    /**
     * The dialog cannot be cancelled, so the user cannot dismiss it while a save is running. Only
     * the "share" tag replaces the layout's text with R.string.loading.
     */
    public void showLoadingDialog(String share_type) {
        loadingDialog = new Dialog(this);
        loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (loadingDialog.getWindow() != null) {
            loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        loadingDialog.setContentView(R.layout.effect_rocketloading1);
        loadingDialog.setCancelable(false);
        ImageView imageView = loadingDialog.findViewById(R.id.imageload);
        Animation anim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
        imageView.startAnimation(anim);
        TextView load_txt = loadingDialog.findViewById(R.id.load);
        if (share_type.equals("share") == true) {
            load_txt.setText(R.string.loading);
        }
        loadingDialog.setCancelable(false);
        loadingDialog.show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_final_act);

        adContainer = findViewById(R.id.frameLayout);
        // The banner is built only when the device is online and consent is given; otherwise the
        // container is hidden.
        if (MyApplication.isOnline(getApplicationContext()) && galaxyAdsUtils.isConsentGiven()) {
            adView = new AdView(getApplicationContext());
            adView.setAdUnitId(getString(R.string.banner_id));
            FrameLayout.LayoutParams adsParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            adsParams.gravity = Gravity.CENTER;
            adView.setLayoutParams(adsParams);

            adContainer.addView(adView);

            AdRequest adRequest = new AdRequest.Builder().build();
            // The ad size is set before loadAd, because AdView needs a size before it can load.
            AdSize adSize = getAdSize();
            adView.setAdSize(adSize);

            adView.loadAd(adRequest);


        } else {
            adContainer.setVisibility(View.GONE);
        }

        nameBgLayout = findViewById(R.id.relative_bg_name);
        photoBgLayout = findViewById(R.id.relative_bg_photo);
        posterLayout = findViewById(R.id.relative);
        progressPhotoText = findViewById(R.id.progress_photo);
        progressText = findViewById(R.id.progress);
        image1View = findViewById(R.id.image_pick1);
        image2View = findViewById(R.id.image_pick2);
        name1PhotoText = findViewById(R.id.name1_photo);
        name1Text = findViewById(R.id.name1);
        backButton = findViewById(R.id.back);
        titleText = findViewById(R.id.title_text);
        name2PhotoText = findViewById(R.id.name2_photo);
        name2Text = findViewById(R.id.name2);
        photoResultText = findViewById(R.id.textview);
        nameResultText = findViewById(R.id.textview2);

        // A value of 2 selects the photo layout. The branch then sets the value to 3, so a later
        // creation shows the name layout unless LoveResultActivity sets it back to 2.
        if (LoveResultActivity.result_int == 2) {
            titleText.setText(R.string.photo_calculator);
            nameBgLayout.setVisibility(View.GONE);
            photoBgLayout.setVisibility(View.VISIBLE);
            fadeIn();
            Intent intent = getIntent();
            // "bit1" and "bit2" carry the two encoded photos; BitmapFactory decodes them into the
            // two image views.
            byte[] bis = intent.getByteArrayExtra("bit1");
            byte[] bis2 = intent.getByteArrayExtra("bit2");
            String name1 = null;
            String name2 = null;
            int counter = 0;
            // With no extras, the names stay null and counter stays 0. getInt also returns 0 for a
            // missing key.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                name1 = extras.getString("name1");
                name2 = extras.getString("name2");
                counter = extras.getInt("counter");
            }
            final Bitmap bmp = BitmapFactory.decodeByteArray(bis, 0, bis.length);
            final Bitmap bmp2 = BitmapFactory.decodeByteArray(bis2, 0, bis2.length);
            name1PhotoText.setText(name1);
            name2PhotoText.setText(name2);
            image1View.setImageBitmap(bmp);
            image2View.setImageBitmap(bmp2);
            progressPhotoText.setText(counter + "%");
            // The ranges do not overlap, so at most one verdict is set. For example, a counter of
            // 87 fails the first two checks and gets "Perfect Couple". Below 55 no branch applies,
            // and the text stays as the layout defines it.
            if (counter >= 95) {
                photoResultText.setText("Made For Each Other");
            }
            if (counter < 95 && counter >= 90) {
                photoResultText.setText("Excellent Love");
            }
            if (counter < 90 && counter >= 80) {
                photoResultText.setText("Perfect Couple");
            }
            if (counter < 80 && counter >= 65) {
                photoResultText.setText("Cute Couple");
            }
            if (counter < 65 && counter >= 55) {
                photoResultText.setText("Good Love");
            }
            LoveResultActivity.result_int = 3;
        } else {
            titleText.setText(R.string.name_calculator);
            nameBgLayout.setVisibility(View.VISIBLE);
            photoBgLayout.setVisibility(View.GONE);
            Intent intent = getIntent();
            String name1 = null;
            String name2 = null;
            int counter = 0;
            Bundle extras = intent.getExtras();
            if (extras != null) {
                name1 = extras.getString("name1");
                name2 = extras.getString("name2");
                counter = extras.getInt("counter");
            }
            System.out.println("counter" + counter);
            // Same ladder as the photo branch, with its own wording. For example, 60 gives "You
            // have Good Love".
            if (counter >= 95) {
                nameResultText.setText("Made for each other");
            }
            if (counter < 95 && counter >= 90) {
                nameResultText.setText("Excellent Love");
            }
            if (counter < 90 && counter >= 80) {
                nameResultText.setText("Perfect couple");
            }
            if (counter < 80 && counter >= 65) {
                nameResultText.setText("Cute couple");
            }
            if (counter < 65 && counter >= 55) {
                nameResultText.setText("You have Good Love");
            }
            name1Text.setText(name1);
            name2Text.setText(name2);
            progressText.setText(counter + "%");
            // Only the visible verdict pulses: fadeIn2 runs in the name branch and fadeIn in the
            // photo branch.
            fadeIn2();
        }

        // Method references connect the buttons to the handlers above, whose View parameter
        // matches the listener signature.
        backButton.setOnClickListener(this::onBackClicked);
        findViewById(R.id.save).setOnClickListener(this::onSaveClicked);
        findViewById(R.id.share).setOnClickListener(this::onShareClicked);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        // adView is non-null only when onCreate built a banner. Destroying it releases the ad, and
        // clearing the container detaches it from the layout.
        if (adView != null) {
            adView.destroy();
            adView = null;
            adContainer.removeAllViews();
        }
    }
}
