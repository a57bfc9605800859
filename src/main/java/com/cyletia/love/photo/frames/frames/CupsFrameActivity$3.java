/*
 * Click handler for replacing a photo in the cups frame. It acts only once a photo slot has been
 * touched: it clears the stickers, then opens an image picker whose result goes to one of the
 * activity's launchers.
 */
package com.cyletia.love.photo.frames.frames;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryActivity;

class CupsFrameActivity$3 implements View.OnClickListener {
    public final CupsFrameActivity activity;

    public CupsFrameActivity$3(CupsFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        // A null myTouchListener.imageview means no slot has been touched yet, so no picker opens
        // and a toast prompts the user instead.
        if (myTouchListener.imageview != null) {
            activity.stickerView.removeAllViews();
            activity.disableSticker();

            // API 34 and later use the system photo picker, limited to images; older versions go
            // through GalleryActivity and albumLauncher.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                activity.pickImageLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
            } else {
                Intent gallery = new Intent(activity.getApplicationContext(), GalleryActivity.class);
                gallery.putExtra("photos", "cupsphoto");
                gallery.putExtra("type", "multi");
                gallery.putExtra("cate", "individual");
                activity.albumLauncher.launch(gallery);
            }
        } else {
            Toast.makeText(activity.getApplicationContext(), "Touch any image you want to replace", Toast.LENGTH_SHORT).show();
        }
    }
}
