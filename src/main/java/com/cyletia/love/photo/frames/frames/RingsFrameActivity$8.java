package com.cyletia.love.photo.frames.frames;

import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryView;

import java.io.File;

/**
 * Loads the one photo picked in the in-app gallery into the slot myTouchListener.imageview names,
 * so imageview must be non-null when this runs.
 */
class RingsFrameActivity$8 implements Runnable {
    public final RingsFrameActivity activity;

    public RingsFrameActivity$8(RingsFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String path = GalleryView.listgallery2.get(0);
        if (myTouchListener.imageview == activity.gallery1View) {
            Glide.with(activity.getApplicationContext()).asBitmap().load(path).override(800, 800).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new RingsFrameActivity$8$1(this));
        } else {
            new RingsFrameActivity$7(activity, Uri.fromFile(new File(path))).run();
            GalleryView.listgallery2 = null;
        }
    }
}
