/*
 * Handles a tap on a frame in the picker list. If that frame's PNG already exists in internal
 * storage, it is shown at once and both photo slots are laid out again. If the file is missing but
 * a network is available, the download goes to downloadFrame with the matching URL. Otherwise a
 * no-internet dialog that cannot be cancelled is shown.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.Window;
import android.graphics.Color;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.adapters.AllRecyclerAdapter;
import com.cyletia.love.photo.frames.pojo.Point;
import com.google.android.material.button.MaterialButton;
import com.huawei.hms.framework.common.NetworkUtil;

import java.io.File;
import java.util.List;

class RingsFrameActivity$3 implements AllRecyclerAdapter.AllFrameItemClickListener {
    public final RingsFrameActivity activity;

    public RingsFrameActivity$3(RingsFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void allFrameItemClicked(int position, String category, List<Point> list1, List<Point> list2, List<Point> list3) {
        // selectedIndex is updated before any branch, so it points at the tapped frame even when
        // the download path or dialog runs; the confirm and back paths copy it into lastIndex.
        this.activity.selectedIndex = position;
        // Zero-based position against one-based file names: tapping position 4 looks for
        // ".../RingsFrame/5.png".
        File file = new File(this.activity.getFilesDir() + "/Love/RingsFrame/" + (position + 1) + ".png");
        if (file.exists()) {
            Glide.with(this.activity.getApplicationContext()).load(file.getAbsolutePath()).into(this.activity.mainImageView);
            // pendingReset1 is set before both layout calls run.
            this.activity.pendingReset1 = 1;
            // Both slots are laid out with the category passed in with the tap, not
            // activity.category.
            this.activity.setLayoutParams(category, position);
            this.activity.setLayoutParams2(category, position);
            this.activity.gallery1View.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The matrix flag is cleared for each slot after its scale type is set, so both slots
            // reset, not only the one that changed.
            this.activity.galleryImage1Touch.matrixInitialized = false;
            this.activity.gallery2View.setScaleType(ImageView.ScaleType.CENTER_CROP);
            this.activity.galleryImage2Touch.matrixInitialized = false;
        } else if (NetworkUtil.isNetworkAvailable(this.activity.getApplicationContext())) {
            // frameUrls is indexed by the same zero-based position as the file name, so position 4
            // downloads entry 4 for file 5.png.
            String downloadPath = (String) this.activity.frameUrls.get(position);
            System.out.println("NNN  frame   " + downloadPath);
            this.activity.downloadFrame(downloadPath, category, position);
        } else {
            Dialog dialog = new Dialog(this.activity);
            // No title, and a transparent window background.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // getWindow() can return null, so the transparent background is applied only when a
            // window exists.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            dialog.setContentView(R.layout.check_internet_dialog);
            MaterialButton btnYes = dialog.findViewById(R.id.btn_yes);
            // The dialog cannot be cancelled, so the yes button is the only way to close it.
            dialog.setCancelable(false);
            btnYes.setOnClickListener(new RingsFrameActivity$3$1(dialog));
            dialog.show();
        }
    }
}
