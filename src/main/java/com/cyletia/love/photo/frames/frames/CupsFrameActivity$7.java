package com.cyletia.love.photo.frames.frames;

import android.app.Dialog;
import android.view.View;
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

/**
 * Opens the horizontal frame list. Picking an item previews a frame without applying it.
 */
class CupsFrameActivity$7 implements View.OnClickListener {
    public final CupsFrameActivity activity;

    public CupsFrameActivity$7(CupsFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.stickerContainer.removeAllViews();
        activity.frameListLayout.setVisibility(View.VISIBLE);
        activity.frameRecyclerView.setHasFixedSize(true);
        activity.frameRecyclerView.setLayoutManager(new LinearLayoutManager(activity.getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // A new adapter and click listener are built on every open.
        AllRecyclerAdapter adapter = new AllRecyclerAdapter(activity.getApplicationContext(), activity.frameThumbnails, activity.folderName, activity.firstImagePoints, activity.secondImagePoints, null, true);
        activity.frameRecyclerView.setAdapter(adapter);

        adapter.setAllFrameItemClickListener(new AllRecyclerAdapter.AllFrameItemClickListener() {
            @Override
            public void allFrameItemClicked(int position, String foldername, final List<Point> list, final List<Point> list2, List<Point> list3) {
                // The position is recorded even when the frame is not cached locally yet.
                activity.selectedFrame = position;
                // Positions are zero-based and file names one-based: position 0 loads
                // ".../Love/CupsFrame/1.png".
                File file = new File(activity.getFilesDir() + "/Love/CupsFrame/" + (position + 1) + ".png");
                if (file.exists()) {
                    Glide.with(activity.getApplicationContext()).load(file.getAbsolutePath()).into(activity.frameImage);
                    // Only the cached-file path marks a preview and relayouts the two photo slots.
                    activity.framePreviewed = 1;
                    activity.setLayoutParams(foldername, position);
                    activity.setLayoutParams2(foldername, position);
                    // Each slot's scale type and its touch listener's fitCenter flag are reset
                    // together so they stay consistent.
                    activity.firstImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    CupsFrameActivity.getFirstTouchListener(activity).fitCenter = false;
                    activity.secondImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    CupsFrameActivity.getSecondTouchListener(activity).fitCenter = false;
                } else if (NetworkUtil.isNetworkAvailable(activity.getApplicationContext())) {
                    // frameUrls must hold an entry for every position in the list.
                    String str = (String) activity.frameUrls.get(position);
                    System.out.println("NNN  frame   " + str);
                    CupsFrameActivity.downloadFrame(activity, str, foldername, position);
                } else {
                    // Reached only when the frame is not cached and there is no network.
                    Dialog dialog = new Dialog(activity);
                    dialog.requestWindowFeature(1);
                    if (dialog.getWindow() != null) {
                        androidx.activity.result.a_2.y(0, dialog.getWindow());
                    }
                    dialog.setContentView(R.layout.check_internet_dialog);
                    View view = (MaterialButton) dialog.findViewById(R.id.btn_yes);
                    dialog.setCancelable(false);
                    view.setOnClickListener(new CupsFrameActivity$7$1$1(dialog));
                    dialog.show();
                }
            }
        });
    }
}
