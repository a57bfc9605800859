/*
 * Click handler that opens the dual-frame picker and loads the frame the user chooses. onClick
 * clears stickers and the extra image views, shows dualFramesLayout and binds a horizontal
 * AllRecyclerAdapter built from the activity's thumbs, category and point lists. It registers a
 * FrameItemAdapterCallback built with 1 as the item-click listener, and onFrameItemClicked
 * forwards picks to loadFrame. loadFrame shows the frame PNG from app storage when the file
 * exists. Otherwise it downloads the frame when a network is available, or shows a no-internet
 * dialog.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.Window;
import android.graphics.Color;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.adapters.AllRecyclerAdapter;
import com.google.android.material.button.MaterialButton;
import com.huawei.hms.framework.common.NetworkUtil;

import java.io.File;
import java.util.List;

class DualFrameActivity$9 implements View.OnClickListener {

    public final DualFrameActivity activity;

    // Called when a frame is picked in the adapter
    public static void onFrameItemClicked(DualFrameActivity$9 listener, int position, String category, List points1, List points2, List thumbs) {
        listener.loadFrame(position, category, points1, points2, thumbs);
    }

    public DualFrameActivity$9(DualFrameActivity dualFrameActivity) {
        this.activity = dualFrameActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DualFrameActivity dualFrameActivity = this.activity;

        dualFrameActivity.stickerView.removeAllViews();

        dualFrameActivity.galleryImage3.setVisibility(View.GONE);
        dualFrameActivity.galleryImage4.setVisibility(View.GONE);

        dualFrameActivity.dualFramesLayout.setVisibility(View.VISIBLE);
        // setHasFixedSize tells RecyclerView that adapter content changes do not alter its own
        // size, so it can skip relayout of the whole list.
        dualFrameActivity.dualFramesRecycler.setHasFixedSize(true);
        dualFrameActivity.dualFramesRecycler.setLayoutManager(new LinearLayoutManager(dualFrameActivity.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // A new adapter and layout manager are built on each click from the activity's current
        // lists, replacing the previous ones.
        AllRecyclerAdapter adapter = new AllRecyclerAdapter(dualFrameActivity.getApplicationContext(),
                dualFrameActivity.thumbs,
                dualFrameActivity.category,
                dualFrameActivity.points1,
                dualFrameActivity.points2,
                null,
                false
        );
        dualFrameActivity.dualFramesRecycler.setAdapter(adapter);
        adapter.setAllFrameItemClickListener(new FrameItemAdapterCallback(1, this));
    }

    private void loadFrame(int position, String category, List points1, List points2, List thumbs) {
        DualFrameActivity dualFrameActivity = this.activity;
        // currentPosition is stored before the file check, so it changes even when the frame still
        // has to be downloaded or the device is offline.
        dualFrameActivity.currentPosition = position;
        // File names are one-based: position 0 maps to filesDir/Love/DualFrame/1.png, and position
        // 4 maps to 5.png.
        String filePath = dualFrameActivity.getFilesDir() + "/Love/DualFrame/" + (position + 1) + ".png";
        File file = new File(filePath);
        if (file.exists()) {

            // Glide loads the image asynchronously, so the slot resizing below runs before the
            // frame image is actually on screen.
            Glide.with(dualFrameActivity.getApplicationContext()).load(file.getAbsolutePath()).into(dualFrameActivity.mainImage);

            // Only a locally present frame sets frameLoaded1. Both photo slots are sized for the
            // category and position, cropped to fill, and their touch matrices are set up again on
            // the next touch.
            dualFrameActivity.frameLoaded1 = 1;

            dualFrameActivity.setLayoutParams(category, position);
            dualFrameActivity.setLayoutParams2(category, position);

            dualFrameActivity.galleryImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            dualFrameActivity.galleryImage1Touch.matrixInitialized = false;

            dualFrameActivity.galleryImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            dualFrameActivity.galleryImage2Touch.matrixInitialized = false;

        } else {
            if (NetworkUtil.isNetworkAvailable(dualFrameActivity.getApplicationContext())) {

                // The download name comes from frameNames at the same position as the adapter
                // item, so frameNames needs at least position + 1 entries or get throws.
                String uploadFile = (String) dualFrameActivity.frameNames.get(position);
                System.out.println("NNN  frame   " + uploadFile);
                dualFrameActivity.downloadFrame(uploadFile, category, position, points1, points2);
            } else {
                // Offline with no local file: nothing is loaded and frameLoaded1 keeps its
                // previous value; the only effect is this modal dialog.
                Dialog dialog = new Dialog(dualFrameActivity);
                // The no-title feature must be requested before setContentView. The transparent background lets the layout draw its own shape.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                if (dialog.getWindow() != null) {
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                }
                dialog.setContentView(R.layout.check_internet_dialog);
                // findViewById returns the button only because setContentView has already inflated
                // the layout.
                MaterialButton materialButton = dialog.findViewById(R.id.btn_yes);
                // With setCancelable(false), the back button and taps outside don't close the
                // dialog; only btn_yes closes it, through DualFrameActivity$9$1.
                dialog.setCancelable(false);
                materialButton.setOnClickListener(new DualFrameActivity$9$1(dialog));
                dialog.show();
            }
        }
    }
}
