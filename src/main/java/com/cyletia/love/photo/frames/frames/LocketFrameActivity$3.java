/*
 * Handles a tap on a frame in the frame list. It records the tapped position and then takes one of
 * three paths. If the frame PNG for that position already exists in app storage, the frame is
 * shown and both photo slots are laid out again. Otherwise, when a network is available, the
 * frame's link is passed to the activity's download method. With no network, a dialog asks the
 * user to check the connection.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.Window;
import android.graphics.Color;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.adapters.AllRecyclerAdapter;
import com.cyletia.love.photo.frames.pojo.Point;
import com.google.android.material.button.MaterialButton;
import com.huawei.hms.framework.common.NetworkUtil;

import java.io.File;
import java.util.List;

class LocketFrameActivity$3 implements AllRecyclerAdapter.AllFrameItemClickListener {
    public final LocketFrameActivity activity;

    public LocketFrameActivity$3(LocketFrameActivity locketFrameActivity) {
        this.activity = locketFrameActivity;
    }

    static void dismissDialog(Dialog dialog, View v) {
        dialog.dismiss();
    }

    @Override
    public void allFrameItemClicked(int position, String category, List<Point> gridPoints, List<Point> gridPoints1, List<Point> gridPoints2) {
        // Stored before any branch, so the back handler and the photo targets use the tapped
        // position even while its frame is still missing or downloading.
        this.activity.currentPosition = position;
        System.out.println("NNN  data position   " + position);
        // Uses the same numbering as the initial load, so position 2 maps to 3.png.
        File f = new File(this.activity.getFilesDir() + "/Love/LocketFrame/" + (position + 1) + ".png");

        if (f.exists()) {
            Glide.with(this.activity.getApplicationContext())
                    .load(f.getAbsolutePath())
                    .into(this.activity.mainImage);

            this.activity.isImageReset = true;
            
            // Both slots are laid out with the category passed in by the adapter, not the
            // activity's stored category field.
            activity.setLayoutParams(category, position);
            
            activity.setLayoutParams2(category, position);

            this.activity.galleryImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The first slot is center-cropped and its matrix flag is reset; the next lines do the
            // same for the second slot.
            this.activity.galleryImage1Touch.matrixInitialized = false;
            
            this.activity.galleryImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.activity.galleryImage2Touch.matrixInitialized = false;
        } else if (NetworkUtil.isNetworkAvailable(this.activity.getApplicationContext())) {
            // The frames list needs an entry at this position, and the cast assumes String elements.
            String frameLink = (String) this.activity.frames.get(position);

            System.out.println("NNN  frame   " + frameLink);
            // The link, the category and the position go to the activity, which handles the
            // download.
            activity.downloadFrame(frameLink, category, position);
        } else {
            
            // Offline case: a dialog is shown, and the frame and layouts stay unchanged.
            Dialog dialog = new Dialog(this.activity);

            // No title, and a transparent window background.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            
           
            dialog.setContentView(R.layout.check_internet_dialog);
            MaterialButton yesBtn = dialog.findViewById(R.id.btn_yes);

            // The dialog is not cancelable, so it closes only through its yes button.
            dialog.setCancelable(false);
            yesBtn.setOnClickListener(v -> dismissDialog(dialog, v));
            dialog.show();


        }
    }
}
