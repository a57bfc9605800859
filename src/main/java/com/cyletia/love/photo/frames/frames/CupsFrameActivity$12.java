package com.cyletia.love.photo.frames.frames;

import android.net.Uri;

import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryView;

import java.io.File;

/**
 * Puts the photo picked in the in-app gallery (its first and only entry) into the touched slot.
 */
class CupsFrameActivity$12 implements Runnable {
    public final CupsFrameActivity activity;

    public CupsFrameActivity$12(CupsFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new CupsFrameActivity$11(activity, Uri.fromFile(new File(GalleryView.listgallery2.get(0)))).run();
        GalleryView.listgallery2 = null;
    }
}
