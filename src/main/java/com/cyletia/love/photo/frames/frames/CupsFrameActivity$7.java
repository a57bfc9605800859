/*
 * Opens the horizontal frame chooser and handles taps on its thumbnails. A tap records the
 * position in currentPos. If the frame is already stored in the app's files directory, it is
 * applied; if not, it is fetched through downloadFrame when a network is available, and otherwise
 * a non-cancelable no-internet dialog is shown. Applying a frame reloads mainImage, repositions
 * both photo slots through setLayoutParams and setLayoutParams2, and resets their scaling. A tap
 * only previews the frame: CupsFrameActivity$8 confirms it into selectedPos, and
 * CupsFrameActivity$9 reverts to selectedPos.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.Window;
import android.graphics.Color;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.adapters.AllRecyclerAdapter;
import com.cyletia.love.photo.frames.pojo.Point;
import com.huawei.hms.framework.common.NetworkUtil;

import java.io.File;
import java.util.List;

class CupsFrameActivity$7 implements View.OnClickListener {
    public final CupsFrameActivity activity;

    public CupsFrameActivity$7(CupsFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.stickerView.removeAllViews();
        activity.cupsFramesLayout.setVisibility(View.VISIBLE);
        activity.framesRecycler.setHasFixedSize(true);
        // A new layout manager and adapter are created on every click and replace the previous
        // ones, so the item listener below is attached fresh each time.
        activity.framesRecycler.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        AllRecyclerAdapter adapter = new AllRecyclerAdapter(activity.getApplicationContext(), activity.thumbs, activity.category, activity.points1, activity.points2, null, true);
        activity.framesRecycler.setAdapter(adapter);

        adapter.setAllFrameItemClickListener(new AllRecyclerAdapter.AllFrameItemClickListener() {
            @Override
            public void allFrameItemClicked(int position, String foldername, final List<Point> list, final List<Point> list2, List<Point> list3) {
                // Set before any branch, so the position is recorded even when the frame is then
                // downloaded or the offline dialog is shown.
                activity.currentPos = position;
                // Stored frames are numbered from 1: position 0 maps to Love/CupsFrame/1.png under
                // the files directory, and position 4 maps to 5.png.
                File file = new File(activity.getFilesDir() + "/Love/CupsFrame/" + (position + 1) + ".png");
                if (file.exists()) {
                    Glide.with(activity.getApplicationContext()).load(file.getAbsolutePath()).into(activity.mainImage);
                    activity.gallery1Mode = 1;
                    activity.setLayoutParams(foldername, position);
                    activity.setLayoutParams2(foldername, position);
                    // Each slot's scale type and its touch listener's matrixInitialized flag are reset
                    // together so they stay consistent.
                    activity.gallery1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    activity.galleryImage1Touch.matrixInitialized = false;
                    activity.gallery2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    activity.galleryImage2Touch.matrixInitialized = false;
                } else if (NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
                    // frameNames must hold an entry for every position in the list.
                    String str = (String) activity.frameNames.get(position);
                    System.out.println("NNN  frame   " + str);
                    activity.downloadFrame(str, foldername, position);
                } else {
                    Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    if (dialog.getWindow() != null) {
                        androidx.activity.result.ScreenHelpers.setWindowBackground(Color.TRANSPARENT, dialog.getWindow());
                    }
                    dialog.setContentView(R.layout.check_internet_dialog);
                    View view = dialog.findViewById(R.id.btn_yes);
                    // Not cancelable, so back presses and outside taps do not close it; only the
                    // btn_yes listener dismisses it.
                    dialog.setCancelable(false);
                    view.setOnClickListener(new CupsFrameActivity$7$1$1(dialog));
                    dialog.show();
                }
            }
        });
    }
}
