/*
 * Starts picking a new photo for the PIP slot; the result comes back to PipFrame through
 * pickMediaLauncher or previewLauncher, whichever was launched.
 */
package com.cyletia.love.photo.frames.frames;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;

import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryActivity;

/**
 * Photo button: the system photo picker on API 34 and above, the in-app gallery below it. The
 * gallery gets the raw "points" JSON and answers through GalleryView.listgallery2.
 */
class PipFrame$4 implements View.OnClickListener {
    public final PipFrame frame;
    public final String pipFrames;

    public PipFrame$4(PipFrame pipFrame, String pipFrames) {
        this.frame = pipFrame;
        this.pipFrames = pipFrames;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Stickers are deselected before the picker opens.
        this.frame.disableSticker();
        // UPSIDE_DOWN_CAKE is API level 34.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            this.frame.pickMediaLauncher.launch(new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE).build());
        } else {
            // The extras give the gallery the screen type "pip", multi-photo mode, the category,
            // the current frame position and the points string held by this listener.
            Intent intent = new Intent(this.frame.getApplicationContext(), GalleryActivity.class);
            intent.putExtra("photos", "pip");
            intent.putExtra("type", "multi");
            intent.putExtra("cate", this.frame.category);
            intent.putExtra("pos", this.frame.currentPosition);
            intent.putExtra("points", this.pipFrames);
            // Its result arrives in previewLauncher's callback and not here.
            this.frame.previewLauncher.launch(intent);
        }
    }
}
