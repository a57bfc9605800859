/*
 * Replace-photo button. When one of the overlay images galleryImage4, galleryImage5 or
 * galleryImage6 is showing, it records the matching slot in extraCount (0, 1 or 2). It then clears
 * the stickers and overlays and opens a picker: the system photo picker through pickImageLauncher
 * on API 34 and above, and GalleryActivity through galleryLauncher on older versions. When no
 * overlay is showing, extraCount is set to 5 and a toast asks the user to touch an image.
 */
package com.cyletia.love.photo.frames.frames;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryActivity;

class TripleFrameActivity$4 implements View.OnClickListener {

    public final TripleFrameActivity activity;

    public TripleFrameActivity$4(TripleFrameActivity tripleFrameActivity) {
        activity = tripleFrameActivity;
    }

    @Override
    public void onClick(View view) {
        if (activity.galleryImage4.isShown() || activity.galleryImage5.isShown() || activity.galleryImage6.isShown()) {
            // The checks run in order, so the lowest slot wins when several overlays are shown.
            // With both 4 and 6 visible, extraCount becomes 0.
            if (activity.galleryImage4.isShown()){
                activity.extraCount = 0;
            }
            else if (activity.galleryImage5.isShown()){
                activity.extraCount = 1;
            }
            else {
                activity.extraCount = 2;
            }

            // extraCount is read from isShown() before the overlays are hidden below, because
            // after that every check would return false.
            activity.disableSticker();
            activity.stickerView.removeAllViews();
            activity.galleryImage4.setVisibility(View.GONE);
            activity.galleryImage5.setVisibility(View.GONE);
            activity.galleryImage6.setVisibility(View.GONE);


            // UPSIDE_DOWN_CAKE is API level 34, so only those devices use the image-only system
            // picker.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                activity.pickImageLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
            } else {
                final Intent imageIntent = new Intent(activity.getApplicationContext(), GalleryActivity.class);
                // These string extras describe the request to GalleryActivity, and its result
                // returns through galleryLauncher.
                imageIntent.putExtra("photos","triplephoto");
                imageIntent.putExtra("type","multi");
                imageIntent.putExtra("cate","individual");
                activity.galleryLauncher.launch(imageIntent);
            }
        } else {
            // 5 lies outside the 0–2 slot range set above.
            activity.extraCount = 5;
            Toast.makeText(activity.getApplicationContext(), "Touch any Image.? You want to replace", Toast.LENGTH_SHORT).show();
        }
    }

}
