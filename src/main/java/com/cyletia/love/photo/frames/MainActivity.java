/*
 * Main screen that hosts three frame-browsing fragments in one container and switches them by
 * hiding and showing, so each keeps its state. A bottom navigation bar and three text tabs are
 * kept in step. The activity also owns the exit-dialog state shared with the helper classes in
 * this package: the parsed ad list, the tile views, the cached JSON, and the handler that runs the
 * polling chain. onCreate starts a background ads fetch when online; its listener and the
 * back-press callback later read the cache file, parse it with getAdsArrayListData and load icons
 * through setGridViewContents.
 */
package com.cyletia.love.photo.frames;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyletia.love.photo.frames.exit.AdsData;
import com.cyletia.love.photo.frames.exit.AdsFunctionality;
import com.cyletia.love.photo.frames.exit.ThreadCompleteListener;
import com.cyletia.love.photo.frames.fragments.Creations;
import com.cyletia.love.photo.frames.fragments.RandomFrames;
import com.cyletia.love.photo.frames.fragments.SeparateFrames;
import com.cyletia.love.photo.frames.multiPhotoGallery.SettingsActivity;
import com.cyletia.love.photo.frames.mynavigation.MeowBottomNavigation;
import com.google.android.gms.ads.AdSize;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {

    /**
     * Set by AdsThreadListener when the background exit fetch finishes, and polled by
     * ExitCheckRunnable. Being static, it is shared by every instance of this activity.
     */
    public static boolean exitThreadCompleted;
    public static String URL_SERVER = "https://storage.example/exitpage/allapps_curve.txt";
    public static String URL_NUMBERS_SERVER = "https://storage.example/exitpage/main_exit_numbers.txt";
    /**
     * JSON field names read from each entry of the exit_ads array; all are required except the
     * local icon path.
     */
    public static String KEY_APP_NAME ="app_name";
    public static String KEY_APP_ICON_LINK = "app_icon_link";
    public static String KEY_APP_PLAY_STORE_LINK = "app_play_store_link";
    public static String KEY_VERSION_NUMBER = "version_number";
    public static String KEY_LOCAL_PATH_FOR_APP_ICON="local_path_for_app_icon";
    public File dualFrameDir;
    public File singleFrameDir;
    public MeowBottomNavigation bottomNavigation;
    public TextView settingsTab;
    public TextView personsTab;
    public TextView homeTab;
    /**
     * Current exit-dialog entries, where index i feeds tile i. setExitAdsData replaces the whole
     * list, and ThumbnailListener patches single indices when an icon load fails.
     */
    private ArrayList<AdsData> exitAdsDataFromPhoneArrayList;
    /**
     * Raw text of the cache file as last read by the back-press handler.
     */
    public String selectedAdsData;
    public ThreadCompleteListener adsListener;
    /**
     * Created together with the activity on the UI thread, so runnables posted to it, such as
     * ExitCheckRunnable, run there; onDestroy clears it.
     */
    public final Handler handler = new Handler();
    /**
     * Six parallel tables: slot i uses imageViewIds[i] and nameViewIds[i] for its views, and
     * storeLinks[i], appNames[i] and fallbackIcons[i] when no cached entry is usable, so all of
     * them must keep the same length.
     */
    public final int[] imageViewIds = {R.id.img1o, R.id.img2o, R.id.img3o, R.id.img4o, R.id.img5o, R.id.img6o};
    public final int[] nameViewIds = {R.id.name1o, R.id.name2o, R.id.name3o, R.id.name4o, R.id.name5o, R.id.name6o};
    public final String[] storeLinks = {"market://details?id=best.live_wallpapers.photo_audio_album", "market://details?id=best.live_wallpapers.face_projector_photo_frames", "market://details?id=best.blurbackground.DSLReffect", "market://details?id=best.live_wallpapers.name_on_birthday_cake_pro", "market://details?id=best.live_wallpapers.name_on_anniversary_cake", "market://details?id=best.live_wallpapers.name_on_birthday_greetings"};
    public final String[] appNames = {"Photo Audio Album", "Face Projector", "Blur Background Photo Editor", "Photo On Birthday Cake", "Name On Anniversary Cake", "Birthday Greeting Card Maker"};
    public final int[] fallbackIcons = {R.drawable.app7, R.drawable.app8, R.drawable.app9, R.drawable.app10, R.drawable.app11, R.drawable.app12};
    /**
     * Raw list of MyView, filled on each back press and cleared once the sheet is shown.
     */
    public final ArrayList gridViews = new ArrayList<>();
    public final RandomFrames randomFramesFragment = new RandomFrames();
    public final SeparateFrames separateFramesFragment = new SeparateFrames();
    public Creations creationsFragment = new Creations();
    public final FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Tracks the visible fragment so that switchFragment knows which one to hide; it starts as the
     * home fragment.
     */
    public Fragment currentFragment = separateFramesFragment;

    public MainActivity() {
        MyApplication.getInstance().getGalaxyAdsUtils();
    }

    public static boolean isExitThreadCompleted() {
        return exitThreadCompleted;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        try {
            TextView tvJ = findViewById(R.id.title);
            @NonNull String str = "Love Photo Frames";
            float widthM = tvJ.getPaint().measureText(str);
            float heightT = tvJ.getTextSize();
            // The gradient runs from the text's top-left corner to (text width, text size), and
            // the four colours are spread evenly because positions is null; CLAMP extends the end
            // colours beyond that box.
            @NonNull LinearGradient lG = new LinearGradient(0f, 0f, widthM, heightT, new int[]{
                    Color.parseColor("#E11594"),  // Pink
                    Color.parseColor("#64B678"),  // Green
                    Color.parseColor("#478AEA"),  // Blue
                    Color.parseColor("#8446CC")}, // Purple
                    null, Shader.TileMode.CLAMP);
            tvJ.getPaint().setShader(lG);
        } catch (Exception e) {
            // Any failure here, such as a missing title view, is rethrown and aborts onCreate.
            throw new RuntimeException(e);
        }
        bottomNavigation = findViewById(R.id.bottomNavigation);
        personsTab = findViewById(R.id.persons);
        homeTab = findViewById(R.id.homes);
        ImageView methods = findViewById(R.id.navigation);
        AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotation);
        settingsTab = findViewById(R.id.settings);

        bottomNavigation.show(2, true);
        bottomNavigation.setBackgroundColor(0);
        // Frame folders live in internal storage; mkdirs also creates the shared Love parent
        // folder when it is missing.
        singleFrameDir = new File(getFilesDir() + "/Love/SingleFrame");
        dualFrameDir = new File(getFilesDir() + "/Love/DualFrame");
        if(!singleFrameDir.exists()){
            singleFrameDir.mkdirs();
        }
        if(!dualFrameDir.exists())
            dualFrameDir.mkdirs();

        methods.setOnClickListener(v -> openSettings(v));

        homeTab.setTextColor(Color.parseColor("#E11594"));

        //Menu icon
        bottomNavigation.add(new MeowBottomNavigation.Model(1, R.drawable.home));
        bottomNavigation.add(new MeowBottomNavigation.Model(2, R.drawable.star));
        bottomNavigation.add(new MeowBottomNavigation.Model(3, R.drawable.creation));

        // Default fragment
        currentFragment = separateFramesFragment;
        FragmentTransaction initialTransaction = fragmentManager.beginTransaction();
        // After recreation the fragment manager restores fragments under these tags; removing them
        // first stops them from stacking under the fresh instances held in the fields.
        for (String restoredTag : new String[]{"1", "2", "3"}) {
            Fragment restored = fragmentManager.findFragmentByTag(restoredTag);
            if (restored != null)
                initialTransaction.remove(restored);
        }
        // Tag "2" matches the home menu id and is the same tag that switchFragment uses for this
        // fragment.
        initialTransaction.add(R.id.container, currentFragment, "2").commit();

        personsTab.setOnClickListener(v -> openRandomFrames(v));

        homeTab.setOnClickListener(v -> openSeparateFrames(v));

        settingsTab.setOnClickListener(v -> openCreations(v));

        // Menu ids map to screens: 1 is random frames with personsTab highlighted, 2 is separate
        // frames with homeTab, and 3 is creations with settingsTab; any other id changes nothing.
        bottomNavigation.setOnClickMenuListener(item -> {
            Fragment newFragment;
            String tag;
            switch (item.getId()) {
                case 1 -> {
                    homeTab.setTextColor(Color.parseColor("#FF000000"));
                    settingsTab.setTextColor(Color.parseColor("#FF000000"));
                    newFragment = randomFramesFragment;

                    personsTab.setTextColor(Color.parseColor("#E11594"));
                    tag = "1";
                }
                case 2 -> {
                    personsTab.setTextColor(Color.parseColor("#FF000000"));
                    settingsTab.setTextColor(Color.parseColor("#FF000000"));
                    newFragment = separateFramesFragment;
                    homeTab.setTextColor(Color.parseColor("#E11594"));
                    tag = "2";
                }
                case 3 -> {
                    homeTab.setTextColor(Color.parseColor("#FF000000"));
                    personsTab.setTextColor(Color.parseColor("#FF000000"));
                    if (creationsFragment == null) {
                        creationsFragment = new Creations();
                    }
                    newFragment = creationsFragment;
                    settingsTab.setTextColor(Color.parseColor("#E11594"));
                    tag = "3";
                }
                default -> {
                    return null;
                }
            }
            switchFragment(newFragment, tag);
            return null;
        });
        // Notification permission needs a runtime grant only from API 33 on, so older versions
        // skip the request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 101);
            }
        }

        getAds();

        // Registered with this activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new ExitBackPressedCallback(this));

    }


    /**
     * Converts the screen width to dp for an anchored adaptive banner; for example, 1080 px at
     * density 2.625 gives 411.4, which the cast truncates to 411 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);
        // Anchored adaptive banner size for the current orientation
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                getApplicationContext(), adWidth);
    }


    static ArrayList<AdsData> getExitAdsData(MainActivity mainActivity) {
        return mainActivity.exitAdsDataFromPhoneArrayList;
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();

        // Drops every pending callback, including the ExitCheckRunnable polling loop, so the 2 s
        // reposting stops together with the activity.
        if (handler != null)
            handler.removeCallbacksAndMessages(null);
    }

    /**
     * The text-tab handlers switch the fragment and then call updateBottomNavigation to move the
     * bar and colour the labels to match.
     */
    public void openSeparateFrames(View view) {
        switchFragment(separateFramesFragment, "2");
        updateBottomNavigation(2);
    }

    public void openRandomFrames(View view) {
        switchFragment(randomFramesFragment, "1");
        updateBottomNavigation(1);
    }

    public void openSettings(View view) {
        Intent settings = new Intent(getApplicationContext(), SettingsActivity.class);
        startActivity(settings);
    }

    public void openCreations(View view) {
        if (creationsFragment == null) {
            creationsFragment = new Creations();
        }
        switchFragment(creationsFragment, "3");
        updateBottomNavigation(3);
    }

    /**
     * Hides the current fragment, then shows the target if it is already added or adds it under
     * its tag otherwise. Fragments are never removed, so each one keeps its view state.
     */
    private void switchFragment(Fragment newFragment, String tag) {
        FragmentTransaction transaction;

        if (newFragment.isAdded()) {
            transaction = fragmentManager.beginTransaction()
                    .hide(currentFragment)
                    .show(newFragment);
        } else {
            transaction = fragmentManager.beginTransaction()
                    .hide(currentFragment)
                    .add(R.id.container, newFragment, tag);
        }

        transaction.commit();
        currentFragment = newFragment;

        try {
            // Check if the newly shown fragment is Creations
            if (newFragment instanceof Creations && newFragment.isAdded()) {
                Creations historyFragmentInstance = (Creations) newFragment;
                historyFragmentInstance.onFragmentVisible();
            }
        } catch (Exception ex) {
            String msg = ex.getMessage();
            System.out.println(msg);
        }
    }

    /**
     * Stores the list reference itself, so the list the caller built becomes the one the tiles and
     * listeners read.
     */
    static void setExitAdsData(MainActivity mainActivity, ArrayList<AdsData> adsDataList) {
        mainActivity.exitAdsDataFromPhoneArrayList = adsDataList;
    }

    static ArrayList parseAdsData(MainActivity mainActivity, String s) {
        return mainActivity.getAdsArrayListData(s);
    }

    /**
     * Parses {"exit_ads":[...]} into AdsData entries. Malformed JSON, a missing exit_ads array, or
     * a missing required key in any entry throws JSONException, which ends parsing and returns the
     * entries read so far. For example, three entries where the second lacks app_name yield a list
     * with one item.
     */
    private ArrayList<AdsData> getAdsArrayListData(String adsData) {
        ArrayList<AdsData> adsDataArrayList = new ArrayList<AdsData>();
        try {
            JSONObject jsonObject = new JSONObject(adsData);
            if (jsonObject == JSONObject.NULL)
                return adsDataArrayList;
            JSONArray jsonArray = jsonObject.getJSONArray("exit_ads");
            if (jsonArray == null || jsonArray.length() <= 0)
                return adsDataArrayList;
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject innerJSONObject = jsonArray.getJSONObject(i);
                if (innerJSONObject == JSONObject.NULL)
                    continue;
                AdsData adsDataObject = new AdsData();
                adsDataObject.setAppName(innerJSONObject.getString(KEY_APP_NAME));
                adsDataObject.setAppIconServerLink(innerJSONObject.getString(KEY_APP_ICON_LINK));
                // The local icon path is optional: a missing key is caught here, and the entry is
                // kept without that path.
                try {
                    String localPath = innerJSONObject.getString(KEY_LOCAL_PATH_FOR_APP_ICON);
                    if (localPath != null)
                        adsDataObject.setPhonePathForAppIcon(localPath);

                } catch (Exception err) {
                    err.printStackTrace();
                }
                adsDataObject.setAppPlayStoreLink(innerJSONObject.getString(KEY_APP_PLAY_STORE_LINK));
                // version_number must be numeric; org.json's getInt also accepts a numeric string.
                adsDataObject.setVersionNumber(innerJSONObject.getInt(KEY_VERSION_NUMBER));
                adsDataArrayList.add(adsDataObject);
            }
        } catch (JSONException err) {
            err.printStackTrace();
        }
        return adsDataArrayList;
    }

    public static void refreshGridViewContents(MainActivity activity){
        activity.setGridViewContents();
    }

    /**
     * Starts an icon load for each tile that has an entry at the same index, while extra tiles
     * keep their current image. For example, six tiles and four entries load tiles 0 to 3 only.
     */
    private void setGridViewContents() {
        for (int i = 0; i < gridViews.size(); i++) {
            final MyView gridView = (MyView) gridViews.get(i);
            if (i < exitAdsDataFromPhoneArrayList.size()) {
                try {
                    // The icon is read from the entry's local path with disk caching off, so a
                    // rewritten file is read afresh; ThumbnailListener sets the label and click
                    // target once the load succeeds or fails.
                    Glide.with(getApplicationContext())
                            .load("file://" + exitAdsDataFromPhoneArrayList.get(i).getPhonePathForAppIcon())
                            .dontAnimate()
                            .diskCacheStrategy(DiskCacheStrategy.NONE)
                            .listener(new ThumbnailListener(MainActivity.this, gridView, i))
                            .into(gridView.icon);
                } catch (Exception e) {

                }
            }
        }
    }

    public static class MyView {
        public ImageView icon;
        public TextView label;
    }

    /**
     * Moves the bar's indicator and highlights the matching label; ids outside 1 to 3 only move
     * the indicator.
     */
    private void updateBottomNavigation(int selectedId) {
        bottomNavigation.show(selectedId, true);
        switch (selectedId) {
            case 1 -> {
                personsTab.setTextColor(Color.parseColor("#E11594"));
                homeTab.setTextColor(Color.parseColor("#FF000000"));
                settingsTab.setTextColor(Color.parseColor("#FF000000"));
            }
            case 2 -> {
                homeTab.setTextColor(Color.parseColor("#E11594"));
                personsTab.setTextColor(Color.parseColor("#FF000000"));
                settingsTab.setTextColor(Color.parseColor("#FF000000"));
            }
            case 3 -> {
                settingsTab.setTextColor(Color.parseColor("#E11594"));
                personsTab.setTextColor(Color.parseColor("#FF000000"));
                homeTab.setTextColor(Color.parseColor("#FF000000"));
            }
        }
    }

    public void getAds() {
        // Offline launches start no fetch and create no listener.
        if (MyApplication.isOnline(getApplicationContext())) {
            adsListener = new AdsThreadListener(MainActivity.this);
            // The fetch reports completion to AdsThreadListener, which reloads the tiles or raises
            // exitThreadCompleted.
            new AdsFunctionality(getApplicationContext(), adsListener).start();
        }
    }


    /**
     * Reads the exit-ads cache file under the app's files directory into one string; readLine
     * drops line breaks, so lines are joined directly. Returns an empty string if the file is
     * absent or a read error occurs, and callers treat that as no data.
     */
    public String getSelectedAdsDataFromPhone() {
        StringBuilder text = new StringBuilder();
        String phonePath = getFilesDir().getPath() + "/AdsCache/exitAds.txt";
        File exitFile = new File(phonePath);
        if (exitFile.exists()) {
            BufferedReader br = null;
            try {
                br = new BufferedReader(new FileReader(exitFile));
                String line;
                while ((line = br.readLine()) != null)
                text.append(line);
            } catch (IOException err) {
                err.printStackTrace();
                // A failed read discards any partial text, so callers never parse half a file.
                if (text.length() > 0)
                    text.setLength(0);
            } finally {
                // The reader is closed on every path, including after a read error.
                if (br != null)
                    try {
                        br.close();
                    } catch (IOException err) {
                        err.printStackTrace();
                    }
            }
        }
        return text.toString();
    }
}
