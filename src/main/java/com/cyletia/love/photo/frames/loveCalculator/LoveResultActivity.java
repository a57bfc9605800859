/*
 * Runs a love-percentage screen in two modes chosen by the "from" intent extra: with 100 it shows
 * two given names, and otherwise it lets the user type two names and pick two photos. Both modes
 * pulse a layout and count a percentage up from zero on a background thread, one step every 50 ms,
 * then start LoveFinalActivity with the names and the final count and finish. Name mode reuses a
 * percentage stored for the couple, or else a random 75 to 99, and records it. Picked photos are
 * downsampled, written to mFileTemp and cropped square by CropImage. mThread blocks back
 * navigation while a count runs.
 */
package com.cyletia.love.photo.frames.loveCalculator;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

import com.cyletia.love.photo.frames.MyApplication;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.unified.GalaxyAdsUtils;
import com.google.android.material.button.MaterialButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class LoveResultActivity extends AppCompatActivity {
    /**
     * Static, so the value 2 written when the photo test finishes stays set for the whole process
     * and can be read without an instance.
     */
    public static int result_int;
    /**
     * Shared by gotoCrop and gotoCrop2; each call reopens it over mFileTemp and closes it in that
     * same call's finally block.
     */
    private FileOutputStream outputStream;
    /**
     * Percentage of the first matching stored couple in name mode; it is what gets recorded, while
     * the counting thread parses the same field again to know where to stop.
     */
    private int percentage;
    /**
     * Single scratch file for both photo slots: the picked image is written here, CropImage is
     * given this path, and the crop result is read back from it.
     */
    private File mFileTemp;
    /**
     * Written only by rotateImage, as the rotated and re-saved copy of the image it was given.
     */
    private Bitmap photo;
    /**
     * Counting thread of whichever test is running; finishScreen and onBackPressed ignore back
     * navigation while it is alive.
     */
    private Thread mThread;
    /**
     * Request code for the crop of the first photo; its result fills photo1 and pickImage1.
     */
    private static final int SINGLE_PHOTO_CROP_FROM_CAMERA2 = 5;
    /**
     * Request code for the crop of the second photo; its result fills photo2 and pickImage2.
     */
    private static final int SINGLE_PHOTO_CROP_FROM_CAMERA3 = 6;
    /**
     * gotoCrop and gotoCrop2 write PNG-encoded data to this file.
     */
    public static final String TEMP_PHOTO_FILE_NAME = "temp_photo.jpg";
    /**
     * Percentage reached so far by the unmatched name count and by the photo count; the worker
     * thread increments it and posted UI runnables read it.
     */
    public int photoCounter = 0;
    /**
     * Percentage reached so far when a stored couple matched in name mode.
     */
    public int nameCounter = 0;
    /**
     * Set when any stored row matches the two names; it decides whether the count target is the
     * stored value or the random total.
     */
    public boolean matched = false;
    /**
     * Cropped first photo; Start_test_photo refuses to run until both photo1 and photo2 are
     * non-null.
     */
    public Bitmap photo1;
    public Bitmap photo2;
    public ImageView backButton;
    public EditText name1Edit;
    public EditText name2Edit;
    public TextView titleText;
    public TextView name1Text;
    public TextView name2Text;
    /**
     * Read for the couple lookup and written with lowercased names, while dataHandler is only
     * written, with the names as typed.
     */
    public DataBaseHandler dbHandler;
    public DataHandler dataHandler;
    public FrameLayout nameAnimLayout;
    public FrameLayout photoAnimLayout;
    public TextView progressText;
    public TextView photoProgressText;
    public MaterialButton startButton;
    public ImageView pickImage1;
    public ImageView pickImage2;
    public RelativeLayout nameLayout;
    public LinearLayout photoLayout;
    /**
     * Raw rows from dbHandler.getCoupleDetails(); each row's toString is split on "-" and parts 3
     * and 4 are read, so each row must yield at least five parts.
     */
    public ArrayList coupleList = new ArrayList();
    public File tempDir;
    /**
     * Random target for a fresh result: nextInt(25) gives 0 to 24, so total lands between 75 and
     * 99.
     */
    private int total;

    /**
     * App-wide ad helper from the MyApplication singleton; its full-screen flag is set before a
     * picker opens and cleared when a picker result arrives.
     */
    public final GalaxyAdsUtils adsUtils = MyApplication.getInstance().getGalaxyAdsUtils();

    // photo pickers used from API 34 on
    public final ActivityResultLauncher<PickVisualMediaRequest> pickLauncher1 =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> loadFirstImage(uri));

    /**
     * Same as pickLauncher1 but feeds loadSecondImage; both are registered in field initializers,
     * which run before the activity starts, as registerForActivityResult requires.
     */
    public final ActivityResultLauncher<PickVisualMediaRequest> pickLauncher2 =
            registerForActivityResult(new ActivityResultContracts.PickVisualMedia(), uri -> loadSecondImage(uri));

    /**
     * Draws the view as currently rendered, including any scaling the ImageView applies, into a
     * new ARGB_8888 bitmap of the view's size; a view with zero width or height makes createBitmap
     * throw IllegalArgumentException, so it must already be laid out.
     */
    public Bitmap screenShot(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(),
                view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    /**
     * Binds views, loads stored couples and picks the random target, then branches on the "from"
     * extra: 100 starts name mode, which waits for the slide-in animation to end before counting,
     * and any other value shows the photo form and waits for Start_test_photo.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_act);
        name1Edit = findViewById(R.id.name11);
        name2Edit = findViewById(R.id.name22);
        backButton = findViewById(R.id.back);
        titleText = findViewById(R.id.title_text);
        nameAnimLayout = findViewById(R.id.anim_layout);
        photoAnimLayout = findViewById(R.id.anim_layout_photo);
        progressText = findViewById(R.id.progress);
        name1Text = findViewById(R.id.name1);
        name2Text = findViewById(R.id.name2);
        dbHandler = new DataBaseHandler(this);
        dataHandler = new DataHandler(this);
        photoProgressText = findViewById(R.id.progress_photo);
        startButton = findViewById(R.id.Start_test_photo);
        pickImage1 = findViewById(R.id.image_pick1);
        pickImage2 = findViewById(R.id.image_pick2);
        nameLayout = findViewById(R.id.relative_bg_name);
        photoLayout = findViewById(R.id.relative_bg_photo);
        // Resolves to files/Love Calculator/temp; File drops the trailing slash, so getParentFile
        // is the Love Calculator folder and the next line creates only that folder, not temp
        // itself.
        tempDir = new File(getFilesDir().getAbsolutePath(), "Love Calculator/temp/");
        tempDir.getParentFile().mkdirs();
        // One animation instance for whichever layout is shown; in name mode its end listener
        // starts the count.
        final Animation animation = AnimationUtils.loadAnimation(LoveResultActivity.this, R.anim.bottom_down);

        coupleList = dbHandler.getCoupleDetails();
        startButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(v -> finishScreen(v));
        name1Edit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
            }
            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                // Only warns and does not shorten the text; every further edit while the name is
                // 20 or more characters long shows the toast again.
                if (name1Edit.getText().toString().length() >= 20) {
                    Toast.makeText(getApplicationContext(), "Please enter only 20 characters", Toast.LENGTH_SHORT).show();
                }
            }
            public void afterTextChanged(Editable arg0) {
            }
        });
        name2Edit.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

            }

            public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {
                if (name2Edit.getText().toString().length() >= 20) {
                    Toast.makeText(getApplicationContext(), "Please enter only 20 characters", Toast.LENGTH_SHORT).show();
                }
            }

            public void afterTextChanged(Editable arg0) {
            }
        });
        System.out.println("value"+coupleList);
        total = new Random().nextInt(25) + 75;
        if (total >= 100) {
            total = 100;
        }


        // Only 100 selects name mode; a missing extra defaults to 0 and falls through to the photo
        // form.
        int intExtra = getIntent().getIntExtra("from", 0);
        if (intExtra == 100) {
            titleText.setText(R.string.name_calculator);
            String title = "Name Love Test";
            setTitle(title);
            Bundle extras = getIntent().getExtras();
            // Names are shown exactly as passed; the lookup below lowercases them, but the extras
            // sent on to LoveFinalActivity keep their case.
            String name1 = extras.getString("name1");
            String name2 = extras.getString("name2");
            name1Text.setText(name1);
            name2Text.setText(name2);
            photoLayout.setVisibility(View.GONE);
            nameLayout.setVisibility(View.VISIBLE);
            nameLayout.startAnimation(animation);
            // Attached right after startAnimation, which is still in time because the animation
            // ends on a later frame.
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Names are lowercased and matched in either order, e.g. Ann and Bob match a
                    // part 4 containing annbob or bobann; contains is a substring test, so a
                    // longer stored key that includes the pair matches too.
                    if (coupleList.size() != 0) {
                        for (Object coupleDetail : coupleList) {
                            String[] split = coupleDetail.toString().split("-");
                            String name1 = name1Text.getText().toString().toLowerCase();
                            String name2 = name2Text.getText().toString().toLowerCase();
                            if (((split[4].contains(name1 + name2)) || (split[4].contains(name2 + name1)))) {
                                matched = true;
                                // When several rows match, the first one read sets percentage.
                                percentage = Integer.parseInt(split[3]);
                                // Infinite reverse pulse to 1.2x scale, 310 ms each way, running
                                // until the activity finishes.
                                ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(nameAnimLayout,
                                        PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                                        PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                                anim.setDuration(310);

                                anim.setRepeatCount(ObjectAnimator.INFINITE);
                                anim.setRepeatMode(ObjectAnimator.REVERSE);
                                anim.start();
                                // Counts nameCounter up to the stored value in 50 ms steps, so a
                                // stored 80 takes about 4 seconds; if part 3 is zero or negative
                                // the loop body never runs and LoveFinalActivity is not started.
                                mThread = new Thread() {
                                    @Override
                                    public void run() {
                                        while (nameCounter < Integer.parseInt(split[3])) {
                                            try {
                                                Thread.sleep(50);
                                            } catch (InterruptedException e) {
                                                e.printStackTrace();
                                            }
                                            nameCounter++;
                                            // The TextView is updated through post because this
                                            // loop runs off the UI thread; the runnable reads
                                            // nameCounter when it executes, so it can show a later
                                            // value than the one just reached.
                                            progressText.post(new Runnable() {
                                                public void run() {
                                                    progressText.setText(nameCounter + "%");
                                                }
                                            });

                                            // Reaching the target launches the result screen from
                                            // the worker thread, with the names as displayed
                                            // rather than lowercased.
                                            if (nameCounter == Integer.parseInt(split[3])) {
                                                // finish screen
                                                String name1 = name1Text.getText().toString();
                                                String name2 = name2Text.getText().toString();
                                                Intent intent = new Intent(getApplicationContext(), LoveFinalActivity.class);
                                                intent.putExtra("name1", name1);
                                                intent.putExtra("name2", name2);
                                                intent.putExtra("counter", nameCounter);
                                                startActivity(intent);
                                                finish();
                                            }

                                        }
                                        super.run();
                                    }
                                };
                                mThread.start();
                                // Stops at the first matching row, so later matching rows never
                                // start a second thread.
                                break;
                            }
                        }
                        // Runs on the UI thread right after the thread starts, so the couple is
                        // recorded in dataHandler before the count finishes; dbHandler gets no new
                        // row here since the match already came from it.
                        if (matched) {

                            String name1 = name1Text.getText().toString();
                            String name2 = name2Text.getText().toString();
                            System.out.println("percentage" + percentage);
                            dataHandler.addCouple(name1, name2, percentage, name1 + name2);
                        } else {
                            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(nameAnimLayout,
                                    PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                                    PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                            anim.setDuration(310);
                            anim.setRepeatCount(ObjectAnimator.INFINITE);
                            anim.setRepeatMode(ObjectAnimator.REVERSE);
                            anim.start();
                            // Fresh couple: counts to the random total, then saves to dbHandler
                            // with lowercased names so the lowercasing lookup above can find them
                            // next time, and to dataHandler with the names as shown.
                            mThread = new Thread() {
                                @Override
                                public void run() {
                                    while (photoCounter < total) {
                                        try {
                                            Thread.sleep(50);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        photoCounter++;

                                        progressText.post(new Runnable() {
                                            public void run() {
                                                progressText.setText(photoCounter + "%");
                                            }
                                        });

                                        if (photoCounter == total) {
                                            // finish screen
                                            String name1 = name1Text.getText().toString();
                                            String name2 = name2Text.getText().toString();
                                            Intent intent = new Intent(getApplicationContext(), LoveFinalActivity.class);
                                            intent.putExtra("name1", name1);
                                            intent.putExtra("name2", name2);
                                            intent.putExtra("counter", photoCounter);
                                            dbHandler.addCouple(name1.toLowerCase(), name2.toLowerCase(), photoCounter, name1.toLowerCase() + name2.toLowerCase());
                                            dataHandler.addCouple(name1, name2, photoCounter, name1 + name2);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }

                                    super.run();
                                }
                            };
                            mThread.start();
                        }

                    } else {
                        // No stored rows at all: the same count to total and the same saving as
                        // the unmatched case.
                        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(nameAnimLayout,
                                PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                                PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                        anim.setDuration(310);
                        anim.setRepeatCount(ObjectAnimator.INFINITE);
                        anim.setRepeatMode(ObjectAnimator.REVERSE);
                        anim.start();
                        mThread = new Thread() {
                            @Override
                            public void run() {
                                while (photoCounter < total) {
                                    try {
                                        Thread.sleep(50);
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    photoCounter++;

                                    progressText.post(new Runnable() {
                                        public void run() {
                                            progressText.setText(photoCounter + "%");
                                        }
                                    });

                                    if (photoCounter == total) {
                                        // finish screen
                                        String name1 = name1Text.getText().toString();
                                        String name2 = name2Text.getText().toString();
                                        Intent intent = new Intent(getApplicationContext(), LoveFinalActivity.class);
                                        intent.putExtra("name1", name1);
                                        intent.putExtra("name2", name2);
                                        intent.putExtra("counter", photoCounter);
                                        dataHandler.addCouple(name1, name2, photoCounter, name1 + name2);
                                        dbHandler.addCouple(name1.toLowerCase(), name2.toLowerCase(), photoCounter, name1.toLowerCase() + name2.toLowerCase());
                                        startActivity(intent);
                                        finish();
                                    }
                                }

                                super.run();
                            }
                        };
                        mThread.start();
                    }

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

        } else {
            // Photo mode only reveals the form; counting waits until Start_test_photo passes its
            // checks.
            String title = "Photo Love Test";
            setTitle(title);
            photoLayout.setVisibility(View.VISIBLE);
            nameLayout.setVisibility(View.GONE);
            photoLayout.startAnimation(animation);
        }


        // Either branch places temp_photo.jpg directly under the app's files directory.
        if ("mounted".equals(Environment.getExternalStorageState()))
            mFileTemp = new File(getFilesDir().getAbsolutePath(), TEMP_PHOTO_FILE_NAME);
        else
            mFileTemp = new File(getFilesDir(), TEMP_PHOTO_FILE_NAME);

        pickImage1.setOnClickListener(v -> launchFirstPicker(v));
        pickImage2.setOnClickListener(v -> launchSecondPicker(v));

    }

    /**
     * Checks the photo form in order: both names empty, first name empty, second name empty,
     * either name under 3 characters, then either photo missing; the first failing check shows its
     * toast and nothing else runs. Example: "Al" and "Beth" with both photos picked gives the
     * 3-character message.
     */
    public void Start_test_photo(View view) {
        Toast toast;
        if ((!name1Edit.getText().toString().equalsIgnoreCase("") || !name2Edit.getText().toString().equalsIgnoreCase(""))) {
            if (!name1Edit.getText().toString().equalsIgnoreCase("")) {
                if (!name2Edit.getText().toString().equalsIgnoreCase("")) {
                    if (name1Edit.getText().toString().length() > 2 && name2Edit.getText().toString().length() > 2) {
                        if ((photo1 != null) && (photo2 != null)) {
                            // Hiding the button means it can no longer be tapped to start a second
                            // counting thread.
                            startButton.setVisibility(View.INVISIBLE);
                            ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(photoAnimLayout,
                                    PropertyValuesHolder.ofFloat("scaleX", 1.2f),
                                    PropertyValuesHolder.ofFloat("scaleY", 1.2f));
                            anim.setDuration(310);
                            anim.setRepeatCount(ObjectAnimator.INFINITE);
                            anim.setRepeatMode(ObjectAnimator.REVERSE);
                            anim.start();
                            mThread = new Thread() {
                                @Override
                                public void run() {
                                    super.run();
                                    while (photoCounter < total) {
                                        try {
                                            Thread.sleep(50);
                                        } catch (InterruptedException e) {
                                            e.printStackTrace();
                                        }
                                        photoCounter++;
                                        photoProgressText.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                photoProgressText.setText(photoCounter + "%");
                                            }
                                        });

                                        if (photoCounter == total) {
                                            // Set just before the hand-off so it reflects the
                                            // photo test when LoveFinalActivity starts.
                                            result_int = 2;
                                            // Snapshots of the ImageViews as drawn, not photo1 and
                                            // photo2 themselves, are PNG-encoded (the quality 100
                                            // is ignored for PNG) and sent as byte arrays under
                                            // bit1 and bit2.
                                            Bitmap bitmap1 = screenShot(pickImage1);
                                            Bitmap bitmap2 = screenShot(pickImage2);
                                            String name1 = name1Edit.getText().toString();
                                            String name2 = name2Edit.getText().toString();
                                            ByteArrayOutputStream bs1 = new ByteArrayOutputStream();
                                            bitmap1.compress(Bitmap.CompressFormat.PNG, 100, bs1);
                                            byte[] byteArray = bs1.toByteArray();
                                            ByteArrayOutputStream bs2 = new ByteArrayOutputStream();
                                            bitmap2.compress(Bitmap.CompressFormat.PNG, 100, bs2);
                                            byte[] byteArray1 = bs2.toByteArray();
                                            Intent intent = new Intent(getApplicationContext(), LoveFinalActivity.class);
                                            intent.putExtra("bit1", byteArray);
                                            intent.putExtra("bit2", byteArray1);
                                            intent.putExtra("name1", name1);
                                            intent.putExtra("name2", name2);
                                            intent.putExtra("counter", photoCounter);
                                            // The photo test records only in dataHandler, not in
                                            // dbHandler, so it does not feed the name-mode lookup.
                                            dataHandler.addCouple(name1, name2, photoCounter, name1 + name2);
                                            startActivity(intent);
                                            finish();
                                        }
                                    }
                                }

                            };
                            mThread.start();
                        } else {
                            toast = Toast.makeText(getApplicationContext(), "Please select photos", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                    } else {
                        toast = Toast.makeText(LoveResultActivity.this, "please enter atleast 3 characters", Toast.LENGTH_SHORT);
                        toast.show();
                    }
                } else {
                    toast = Toast.makeText(LoveResultActivity.this, "Enter your Partner name to test", Toast.LENGTH_SHORT);
                    toast.show();

                }
            } else {
                toast = Toast.makeText(LoveResultActivity.this, "Enter your name to test", Toast.LENGTH_SHORT);
                toast.show();
            }
        } else {
            toast = Toast.makeText(LoveResultActivity.this, "Enter your name and your Partner name to test", Toast.LENGTH_SHORT);
            toast.show();
        }
    }


    /**
     * Saves the decoded picture as PNG into mFileTemp, then opens the cropper for the first photo;
     * a null bitmap from a failed decode makes compress throw inside the try, so the exception is
     * printed and no crop starts.
     */
    private void gotoCrop(Bitmap tempBitmap) {
        try {
            outputStream = new FileOutputStream(mFileTemp);
            tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            startCropImage();

        } catch (Exception e) {
            System.out.println("an exception occured" + e);
            e.printStackTrace();
        } finally {
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Same as gotoCrop, but the crop result comes back under SINGLE_PHOTO_CROP_FROM_CAMERA3 and
     * fills the second slot.
     */
    private void gotoCrop2(Bitmap tempBitmap) {
        try {
            outputStream = new FileOutputStream(mFileTemp);
            tempBitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
            outputStream.flush();
            startCropImage2();

        } catch (Exception e) {
            System.out.println("an exception occurred" + e);
            e.printStackTrace();
        } finally {
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Routes results by request code: 2 and 4 are gallery picks for the first and second photo
     * below API 34, 1 and 3 read the image at tempDir's path for the first and second photo, and 5
     * and 6 are crop results. The ad flag is cleared before the result check, so a cancelled pick
     * clears it too.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        adsUtils.setFullScreenAdShowing(false);
        if (resultCode != RESULT_OK)
            return;
        Bitmap tempBitmap = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        int inSampleSize;
        switch (requestCode) {
            case SINGLE_PHOTO_CROP_FROM_CAMERA2:
                if (resultCode == RESULT_OK) {
                    // A crop result without image-path counts as a failure; the bitmap itself is
                    // read back from mFileTemp, the path that was passed to CropImage.
                    String path = data.getStringExtra("image-path");
                    if (path == null)
                        return;
                    else if (mFileTemp.getPath() != null) {
                        try {
                            // An OutOfMemoryError while decoding is swallowed, which leaves the
                            // previous photo1 and its image in place.
                            photo1 = BitmapFactory.decodeFile(mFileTemp.getPath());
                            pickImage1.setImageBitmap(photo1);
                        } catch (OutOfMemoryError ignored) {
                        }
                    }
                }
                break;

            case SINGLE_PHOTO_CROP_FROM_CAMERA3:
                if (resultCode == RESULT_OK) {
                    String path = data.getStringExtra("image-path");
                    if (path == null)
                        return;
                    if (mFileTemp.getPath() != null) {
                        try {
                            photo2 = BitmapFactory.decodeFile(mFileTemp.getPath());
                            pickImage2.setImageBitmap(photo2);
                        } catch (OutOfMemoryError ignored) {
                        }
                    }
                }
                break;

            case 1:
                // Returns quietly when the temp folder path does not exist.
                if (!tempDir.exists()) return;
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(tempDir.getAbsolutePath(), options);
                int srcWidth = options.outWidth;
                int srcHeight = options.outHeight;
                options.inJustDecodeBounds = false;
                // Smallest power of two at or above the longer side divided by 600, truncated: for
                // 4000x3000, 4000/600 is 6.67, truncated to 6, so inSampleSize becomes 8 and the
                // decode is about 500x375. Sides up to 1199 give a scale of 1 and no downsampling,
                // and a scale above 512 leaves inSampleSize at its default.
                int scale = (int) Math.max(1, Math.max(srcWidth, srcHeight) / 600f);
                for (int i = 0; i < 10; i++) {
                    if (Math.pow(2, i) >= scale) {
                        options.inSampleSize = (int) Math.pow(2, i);
                        break;
                    }
                }
                // Runs synchronously here: onActivityResult is on the UI thread, and runOnUiThread
                // executes the action at once when called from it.
                rotateImage(tempDir.getAbsolutePath());
                tempBitmap = BitmapFactory.decodeFile(tempDir.getAbsolutePath(), options);
                gotoCrop(tempBitmap);

                break;

            case 2:
                if (data != null) {
                    Uri imageUri = data.getData();
                    if (imageUri == null)
                        return;
                    options.inJustDecodeBounds = true;
                    try {
                        // First pass only fills the bounds in options and returns null;
                        // decodeUriStream opens the stream again for the real decode.
                        decodeUriStream(imageUri, options);
                        int srcWidth2 = options.outWidth;
                        int srcHeight2 = options.outHeight;
                        options.inJustDecodeBounds = false;
                        int scale2 = (int) Math.max(1, Math.max(srcWidth2, srcHeight2) / 600f);
                        for (int i = 0; i < 10; i++) {
                            if (Math.pow(2, i) >= scale2) {
                                options.inSampleSize = (int) Math.pow(2, i);
                                break;
                            }
                        }
                        tempBitmap = decodeUriStream(imageUri, options);
                        gotoCrop(tempBitmap);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 3:
                if (requestCode == 3 && resultCode == RESULT_OK) {
                    if (!tempDir.exists())
                        return;
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(tempDir.getAbsolutePath(), options);
                    int srcWidth3 = options.outWidth;
                    int srcHeight3 = options.outHeight;
                    options.inJustDecodeBounds = false;
                    inSampleSize = (int) Math.max(1, Math.max(srcWidth3, srcHeight3) / 600f);
                    for (int i = 0; i < 10; i++) {
                        if (Math.pow(2, i) >= inSampleSize) {
                            options.inSampleSize = (int) Math.pow(2, i);
                            break;
                        }
                    }
                    rotateImage(tempDir.getAbsolutePath());
                    tempBitmap = BitmapFactory.decodeFile(tempDir.getAbsolutePath(), options);
                    gotoCrop2(tempBitmap);
                }
                break;

            // Gallery pick for the second photo; same sizing as request 2, but the crop goes
            // through gotoCrop2.
            case 4:
                if (requestCode == 4 && resultCode == RESULT_OK) {
                    if (data != null) {
                        Uri imageUri1 = data.getData();

                        if (imageUri1 == null)
                            return;
                        options.inJustDecodeBounds = true;
                        try {
                            decodeUriStream(imageUri1, options);
                            int srcWidth4 = options.outWidth;
                            int srcHeight4 = options.outHeight;
                            options.inJustDecodeBounds = false;
                            int scale2 = (int) Math.max(1, Math.max(srcWidth4, srcHeight4) / 600f);
                            for (int i = 0; i < 10; i++) {
                                if (Math.pow(2, i) >= scale2) {
                                    options.inSampleSize = (int) Math.pow(2, i);
                                    break;
                                }
                            }
                            tempBitmap = decodeUriStream(imageUri1, options);
                            gotoCrop2(tempBitmap);

                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }

                    }
                }
                break;
        }
    }

    /**
     * Decodes the image at imagePath, applies the EXIF orientation (6 turns 90 degrees, 8 turns
     * 270, 3 turns 180) and saves the result as JPEG quality 90 in a new timestamped file, then
     * decodes that file back into photo. Failures are printed and leave photo as far as it got.
     */
    private void rotateImage(final String imagePath) {
        runOnUiThread(new Runnable() {
            public void run() {
                photo = decodeFileFromPath(imagePath);
                FileOutputStream fos = null;
                try {
                    ExifInterface exif = new ExifInterface(imagePath);
                    int orientation = exif.getAttributeInt(
                            ExifInterface.TAG_ORIENTATION, 1);
                    Matrix matrix = new Matrix();
                    switch (orientation) {
                        case 6:
                            matrix.postRotate(90);
                            photo = Bitmap.createBitmap(photo, 0, 0,
                                    photo.getWidth(), photo.getHeight(), matrix, true);
                            break;
                        case 8:
                            matrix.postRotate(270);
                            photo = Bitmap.createBitmap(photo, 0, 0,
                                    photo.getWidth(), photo.getHeight(), matrix, true);
                            break;
                        case 3:
                            matrix.postRotate(180);
                            photo = Bitmap.createBitmap(photo, 0, 0,
                                    photo.getWidth(), photo.getHeight(), matrix, true);
                            break;
                        // Other orientations, including the default 1, still make a copy through
                        // the identity matrix.
                        default:
                            photo = Bitmap.createBitmap(photo, 0, 0,
                                    photo.getWidth(), photo.getHeight(), matrix, true);
                            break;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                try {
                    File temp;
                    // The file name uses the current time in milliseconds, so each call writes a
                    // new file; in the mounted branch it goes into a DCIM subfolder of the files
                    // directory.
                    if ("mounted".equals(Environment.getExternalStorageState()))
                        temp = new File(getFilesDir().getAbsolutePath() + "/DCIM/", "image" + new Date().getTime() + ".jpg");
                    else
                        temp = new File(getFilesDir(), "image" + new Date().getTime() + ".jpg");
                    fos = new FileOutputStream(temp);
                    photo.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                    photo = BitmapFactory.decodeFile(temp.getAbsolutePath());
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    try {
                        // fos is still null if opening the file failed; the Throwable catch
                        // swallows that exception as well as any close failure.
                        fos.close();
                    } catch (Throwable temp) {
                    }
                }
            }
        });
    }

    /**
     * Callback of pickLauncher1; the URI is null when the user backs out of the picker, and then
     * only the ad flag is cleared. Otherwise it uses the same two-pass power-of-two sizing as
     * onActivityResult and hands the bitmap to gotoCrop.
     */
    void loadFirstImage(Uri imageUri) {
        adsUtils.setFullScreenAdShowing(false);
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (imageUri != null) {
            options.inJustDecodeBounds = true;
            try {
                // The bounds pass returns no bitmap; only options.outWidth and outHeight matter,
                // and the variable is overwritten below.
                Bitmap bitmap = decodeUriStream(imageUri, options);
                int scale2 = (int) Math.max(1, Math.max(options.outWidth, options.outHeight) / 600f);
                options.inJustDecodeBounds = false;
                for (int i = 0; i < 10; i++) {
                    if (Math.pow(2, i) >= scale2) {
                        options.inSampleSize = (int) Math.pow(2, i);
                        break;
                    }
                }
                bitmap = decodeUriStream(imageUri, options);
                gotoCrop(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Callback of pickLauncher2; identical to loadFirstImage except that the bitmap goes to
     * gotoCrop2 and so fills the second photo.
     */
    void loadSecondImage(Uri imageUri) {
        adsUtils.setFullScreenAdShowing(false);
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (imageUri != null) {
            options.inJustDecodeBounds = true;
            try {
                Bitmap bitmap = decodeUriStream(imageUri, options);
                int scale2 = (int) Math.max(1, Math.max(options.outWidth, options.outHeight) / 600f);
                options.inJustDecodeBounds = false;
                for (int i = 0; i < 10; i++) {
                    if (Math.pow(2, i) >= scale2) {
                        options.inSampleSize = (int) Math.pow(2, i);
                        break;
                    }
                }
                bitmap = decodeUriStream(imageUri, options);
                gotoCrop2(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes a local file in two passes through the content resolver, using a file URI built from
     * the path.
     */
    private Bitmap decodeFileFromPath(String imagePath) {
        Bitmap bitmap = null;
        Uri resultUri = getImageUri(imagePath);
        try {
            InputStream input = getContentResolver().openInputStream(resultUri);
            BitmapFactory.Options onlyBoundsOptions = new BitmapFactory.Options();
            onlyBoundsOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(input, null, onlyBoundsOptions);
            input.close();

            // power-of-two sample size that brings the longer side near 1024 px
            int originalSize = (onlyBoundsOptions.outHeight > 1024)
                    || (onlyBoundsOptions.outWidth > 1024) ? (int) Math
                    .pow(2, (int) Math.round(Math.log(1024
                            / (double) Math.max(onlyBoundsOptions.outHeight,
                            onlyBoundsOptions.outWidth))
                            / Math.log(0.5))) : 1;

            // With the sample size above, a 4000-pixel longer side gives 1024/4000 = 0.256, whose
            // log over log 0.5 is about 1.97, rounded to 2, so inSampleSize is 4 and the result is
            // about 1000 px; a 1500-pixel side gives about 0.55, rounded to 1, so 2 and 750 px.
            // Images with both sides at most 1024 decode at full size.
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inSampleSize = originalSize;
            input = getContentResolver().openInputStream(resultUri);
            bitmap = BitmapFactory.decodeStream(input, null, bitmapOptions);
            input.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // After an IOException the error is printed and the bitmap stays null, which makes
        // rotateImage's createBitmap fail inside its catch.
        return bitmap;
    }

    private Uri getImageUri(String path) {
        return Uri.fromFile(new File(path));
    }

    /**
     * Opens the URI, decodes with the given options and closes the stream whether decoding
     * succeeds or throws. FileNotFoundException comes from openInputStream; with
     * inJustDecodeBounds set the return is null and only the options' out fields are filled. The
     * new Rect receives padding, which is discarded.
     */
    private Bitmap decodeUriStream(Uri uri, BitmapFactory.Options options) throws FileNotFoundException {
        InputStream input = getContentResolver().openInputStream(uri);
        try {
            return BitmapFactory.decodeStream(input, new Rect(), options);
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens CropImage on mFileTemp with scale on and a 1:1 aspect, so the photo comes back square;
     * the result arrives as SINGLE_PHOTO_CROP_FROM_CAMERA2 and fills the first slot.
     */
    private void startCropImage() {
        Intent intent = new Intent(getApplicationContext(), CropImage.class);
        intent.putExtra("image-path", mFileTemp.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        startActivityForResult(intent, SINGLE_PHOTO_CROP_FROM_CAMERA2);
    }

    /**
     * Same cropper setup, but the result arrives as SINGLE_PHOTO_CROP_FROM_CAMERA3 and fills the
     * second slot.
     */
    private void startCropImage2() {
        Intent intent = new Intent(getApplicationContext(), CropImage.class);
        intent.putExtra("image-path", mFileTemp.getPath());
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        startActivityForResult(intent, SINGLE_PHOTO_CROP_FROM_CAMERA3);
    }

    /**
     * Closes only when no count is running; during a count the tap does nothing, and the thread
     * finishes the activity itself when it reaches its target.
     */
    void finishScreen(View v) {
        if (mThread == null || !mThread.isAlive())
            finish();
    }

    /**
     * Sets the ad helper's full-screen flag before leaving for the picker; loadFirstImage or
     * onActivityResult clears it when the result arrives. API 34 and newer use the system photo
     * picker through pickLauncher1, and older versions use an ACTION_PICK intent under request
     * code 2.
     */
    void launchFirstPicker(View view) {
        adsUtils.setFullScreenAdShowing(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build();
            pickLauncher1.launch(request);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 2);
        }
    }

    /**
     * Same as launchFirstPicker for the second photo: pickLauncher2 from API 34, otherwise
     * ACTION_PICK under request code 4.
     */
    void launchSecondPicker(View view) {
        adsUtils.setFullScreenAdShowing(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build();
            pickLauncher2.launch(request);
        } else {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 4);
        }
    }

    /**
     * System back is ignored while the counting thread is alive, matching finishScreen.
     */
    @Override
    public void onBackPressed() {
        if (mThread == null || !mThread.isAlive())
            super.onBackPressed();
    }

    /**
     * The toolbar home button goes through the same guard via onBackPressed; super is still called
     * afterwards for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
            onBackPressed();
        return super.onOptionsItemSelected(item);
    }

}
