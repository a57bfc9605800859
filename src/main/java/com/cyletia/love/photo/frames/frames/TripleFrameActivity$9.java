/*
 * Opens the frame picker. It shows tripleFramesLayout with a horizontal list that
 * AllRecyclerAdapter builds from the activity's thumbs, category and three point lists. Choosing a
 * frame stores its position. If the frame PNG is already under getFilesDir()/Love/TripleFrame, it
 * is applied at once. If it is missing, frames.get(position) is downloaded through startDownload
 * when the network is available, and a non-cancelable no-internet dialog appears otherwise.
 * Applying a frame loads it into mainImage, resizes all three slots for the chosen type and
 * position, and resets each slot's touch listener.
 */
package com.cyletia.love.photo.frames.frames;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.adapters.AllRecyclerAdapter;
import com.cyletia.love.photo.frames.pojo.Point;
import com.google.android.material.button.MaterialButton;
import com.huawei.hms.framework.common.NetworkUtil;

import java.io.File;
import java.util.List;

class TripleFrameActivity$9 implements View.OnClickListener {

    public final TripleFrameActivity activity;

    public TripleFrameActivity$9(TripleFrameActivity tripleFrameActivity) {
        activity = tripleFrameActivity;
    }

    @Override
    public void onClick(View view) {
        activity.stickerView.removeAllViews();
        activity.galleryImage4.setVisibility(View.GONE);
        activity.galleryImage5.setVisibility(View.GONE);
        activity.galleryImage6.setVisibility(View.GONE);
        activity.tripleFramesLayout.setVisibility(View.VISIBLE);
        // Lets the RecyclerView skip re-measuring itself when adapter items change.
        activity.tripleFramesRecyclerview.setHasFixedSize(true);
        activity.tripleFramesRecyclerview.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));

        // A new adapter and click listener are built on every tap of the button.
        AllRecyclerAdapter adapter = new AllRecyclerAdapter(
                activity.getApplicationContext(),
                activity.thumbs,activity.category,
                activity.points,activity.secondPoints,activity.thirdPoints,false);

        activity.tripleFramesRecyclerview.setAdapter(adapter);

        adapter.setAllFrameItemClickListener(new AllRecyclerAdapter.AllFrameItemClickListener() {

            @Override
            public void allFrameItemClicked(int position, String type , List<Point>pointList ,List<Point>pointList1,List<Point>pointList2) {
                // position is updated before the file check, so it changes even when a download
                // starts or the network is down.
                activity.position = position;


                // Uses the same numbering as the first load: list position 2 maps to 3.png.
                String frame2 = activity.getFilesDir()+"/Love/TripleFrame/"+(position + 1)+".png";
                File imageFile = new File(frame2);
                if (imageFile.exists()) {

                    Glide.with(activity.getApplicationContext())
                            .load(imageFile.getAbsolutePath())
                            .into(activity.mainImage);

                    // slotChangeCount is set only when the frame file already exists.
                    activity.slotChangeCount = 1;

                    // All three slots are sized with the type the adapter reports, not
                    // activity.category.
                    activity.setLayoutParams(type,position);

                    activity.setLayoutParams2(type,position);

                    activity.setLayoutParams3(type,position);

                    activity.galleryImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    myTouchListener touchListener1 = TripleFrameActivity.getGalleryImage1Touch(activity);

                    // Each flag is cleared after its slot is resized, so the listener treats its
                    // matrix as not yet set up for the new size.
                    touchListener1.matrixInitialized = false;

                    activity.galleryImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    myTouchListener touchListener2 = TripleFrameActivity.getGalleryImage2Touch(activity);

                    touchListener2.matrixInitialized = false;

                    activity.galleryImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    myTouchListener touchListener3 = TripleFrameActivity.getGalleryImage3Touch(activity);

                    touchListener3.matrixInitialized = false;

                }
                else {
                    // A frame that is not stored locally needs the network. Without it, no
                    // download is attempted.
                    if (NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {

                        // Look up the frame to download for this position
                        String frame = activity.frames.get(position);
                        // Writes the frame entry to standard output.
                        System.out.println("NNN  frame   "+frame);
                        // Start the download
                        TripleFrameActivity.startDownload(activity, frame, type, position);

                    } else {

                        // Show the no-internet dialog
                        final Dialog dialog = new Dialog(activity);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        if (dialog.getWindow() != null) {
                            // getWindow() can return null, so the transparent background is set
                            // only when a window exists.
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        }
                        // The content view must be set before findViewById, or btn_yes would not
                        // be found and okButton would be null.
                        dialog.setContentView(R.layout.check_internet_dialog);
                        MaterialButton okButton = dialog.findViewById(R.id.btn_yes);
                        // A non-cancelable dialog ignores the back key and outside touches, so the
                        // OK button is the only way to close it.
                        dialog.setCancelable(false);
                        okButton.setOnClickListener(new TripleFrameActivity$9$1$1(dialog));
                        dialog.show();

                    }

                }

            }
        });

    }
}
