/*
 * Click handler for replacing a photo. When galleryImage3 or galleryImage4 is showing, it records
 * which one in adInterval, clears the stickers, hides both views and opens an image picker.
 * Otherwise it stores 5 in adInterval and shows a toast asking the user to touch an image first.
 */
package com.cyletia.love.photo.frames.frames;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryActivity;

class DualFrameActivity$4 implements View.OnClickListener {

    public final DualFrameActivity activity;

    public DualFrameActivity$4(DualFrameActivity dualFrameActivity) {
        this.activity = dualFrameActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DualFrameActivity dualFrameActivity = this.activity;


        if (dualFrameActivity.galleryImage3.isShown() || dualFrameActivity.galleryImage4.isShown()) {
            // If both views are shown, galleryImage3 wins and adInterval becomes 0. Only
            // galleryImage4 showing gives 1.
            if (dualFrameActivity.galleryImage3.isShown()) {
                dualFrameActivity.adInterval = 0;
            } else {
                dualFrameActivity.adInterval = 1;
            }
            dualFrameActivity.disableSticker();
            dualFrameActivity.stickerView.removeAllViews();
            // adInterval must be set before these lines, because hiding the views makes the
            // isShown test it came from false.
            dualFrameActivity.galleryImage3.setVisibility(View.GONE);
            dualFrameActivity.galleryImage4.setVisibility(View.GONE);

            // Android 14+ uses the system photo picker, older versions the in-app gallery
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                dualFrameActivity.pickMediaLauncher.launch(new PickVisualMediaRequest.Builder().setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
            } else {
                // The in-app gallery gets three fixed string extras, keyed photos, type and cate.
                // Its result returns through galleryLauncher, as the system picker's returns
                // through pickMediaLauncher.
                Intent intent = new Intent(dualFrameActivity.getApplicationContext(), GalleryActivity.class);
                intent.putExtra("photos", "dualphoto");
                intent.putExtra("type", "multi");
                intent.putExtra("cate", "individual");
                dualFrameActivity.galleryLauncher.launch(intent);
            }

        } else {
            // When neither view is shown, 5 is stored instead of 0 or 1 and no picker opens.
            dualFrameActivity.adInterval = 5;
            Toast.makeText(dualFrameActivity.getApplicationContext(), "Touch any Image.? You want to replace", Toast.LENGTH_SHORT).show();
        }
    }
}
