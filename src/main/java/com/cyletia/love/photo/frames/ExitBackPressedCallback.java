/*
 * Replaces the default back action with an exit bottom sheet listing six apps. On each back press
 * it builds the tiles and loads the ad entries, either from the cache file or from the activity's
 * built-in arrays. It then starts their icon loads, starts ExitCheckRunnable polling for the
 * background exit fetch, and shows the sheet with cancel and exit buttons. MainActivity's tile
 * list is filled here and emptied again once the sheet is shown.
 */
package com.cyletia.love.photo.frames;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.activity.OnBackPressedCallback;
import androidx.cardview.widget.CardView;

import com.cyletia.love.photo.frames.exit.AdsData;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;

class ExitBackPressedCallback extends OnBackPressedCallback {
    public final MainActivity activity;

    ExitBackPressedCallback(MainActivity activity) {
        // Enabled from the start, so every back press reaches handleOnBackPressed instead of
        // closing the activity.
        super(true);
        this.activity = activity;
    }

    public static void finishAppClick(ExitBackPressedCallback backPressedCallback, View v) {
        System.gc();
        Runtime.getRuntime().gc();
        // Requests a garbage collection, then finishes the activity that sits behind the sheet.
        backPressedCallback.activity.finish();
    }

    @Override
    public void handleOnBackPressed() {

        MainActivity mainActivity = activity;
        BottomSheetDialog exitDialog = new BottomSheetDialog(mainActivity, R.style.BottomSheetDialog);

        View exitDialogView = LayoutInflater.from(activity).inflate(
                R.layout.exit_dialog_layout,
                (CardView) mainActivity.findViewById(R.id.cardView)
        );

        Animation animation = AnimationUtils.loadAnimation(mainActivity, R.anim.tilt);

        MaterialButton exitApp = exitDialogView.findViewById(R.id.btn_exit);
        MaterialButton cancel = exitDialogView.findViewById(R.id.btn_cancel);

        // One MyView per slot; imageViewIds and nameViewIds are parallel, so slot i pairs the i-th
        // icon with the i-th label, and every icon runs the same tilt animation.
        for (int i = 0; i < mainActivity.imageViewIds.length; i++) {
            MainActivity.MyView gridView = new MainActivity.MyView();
            gridView.icon = exitDialogView.findViewById(mainActivity.imageViewIds[i]);
            gridView.label = exitDialogView.findViewById(mainActivity.nameViewIds[i]);
            gridView.icon.startAnimation(animation);
            mainActivity.gridViews.add(gridView);
        }

        exitDialogView.findViewById(R.id.cardView).setBackground(mainActivity.getResources().getDrawable(R.drawable.bg_xml));

        // The fallback branch below appends to this list, so resetting it first keeps a second
        // back press from doubling the six built-in entries.
        MainActivity.setExitAdsData(mainActivity, new ArrayList<>());

        try {
            mainActivity.selectedAdsData = mainActivity.getSelectedAdsDataFromPhone();
        } catch (Exception err) {
            err.printStackTrace();
        }

        if (mainActivity.selectedAdsData != null && mainActivity.selectedAdsData.length() > 0) {
            MainActivity.setExitAdsData(mainActivity, MainActivity.parseAdsData(mainActivity, mainActivity.selectedAdsData));
        } else {
            // Without cached data, each entry gets only a store link and a name, taken from the
            // parallel storeLinks and appNames arrays.
            for (int i = 0; i < mainActivity.storeLinks.length; i++) {
                AdsData adsData = new AdsData();
                adsData.setAppPlayStoreLink(mainActivity.storeLinks[i]);
                adsData.setAppName(mainActivity.appNames[i]);
                MainActivity.getExitAdsData(mainActivity).add(adsData);
            }
        }

        MainActivity.refreshGridViewContents(mainActivity);

        // Even with a delay of 0 this runs only after the method returns and the sheet is shown;
        // ExitCheckRunnable then polls every 2 s until the exit fetch is done.
        mainActivity.handler.postDelayed(new ExitCheckRunnable(this), 0L);


        cancel.setOnClickListener(new DismissClickListener(exitDialog));

        exitApp.setOnClickListener(v -> finishAppClick(this, v));

        exitDialog.setContentView(exitDialogView);
        exitDialog.setCancelable(true);
        exitDialog.show();

        // Each ThumbnailListener keeps its own MyView, so clearing the list here does not stop
        // icon loads that have already started.
        mainActivity.gridViews.clear();

    }
}
