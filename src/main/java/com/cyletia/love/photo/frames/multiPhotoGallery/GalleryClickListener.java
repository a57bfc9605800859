/*
 * Sends a click on the gallery screen to GalleryActivity: mode 0 runs the back handler that closes
 * the screen, any other mode opens the dialog leading to app settings.
 */
package com.cyletia.love.photo.frames.multiPhotoGallery;

import android.view.View;

public final class GalleryClickListener implements View.OnClickListener {
    public final int mode;
    public final GalleryActivity activity;

    public GalleryClickListener(GalleryActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        GalleryActivity context = this.activity;
        switch (i) {
            case 0:
                GalleryActivity.onBackButtonClick(context, view);
                return;
            default:
                GalleryActivity.onAllPhotosClick(context, view);
                return;
        }
    }
}
