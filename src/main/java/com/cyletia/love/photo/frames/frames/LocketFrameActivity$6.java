/*
 * Runnable that loads the image GalleryView last selected, held as a static string, and decodes it
 * to 800×800 with Glide's caches off. It sends the bitmap to the first-slot or second-slot target,
 * depending on which gallery image was touched last.
 */
package com.cyletia.love.photo.frames.frames;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyletia.love.photo.frames.R;
import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryView;

class LocketFrameActivity$6 implements Runnable {
    public final LocketFrameActivity activity;

    public LocketFrameActivity$6(LocketFrameActivity locketFrameActivity) {
        this.activity = locketFrameActivity;
    }

    @Override
    public void run() {
        // The source comes from GalleryView's static field, not a constructor argument, so it must
        // be set before this runs.
        String uriAsString = GalleryView.individualStringImage;
        int id1 = myTouchListener.imageview.getId();
        int galleryImage1Id = R.id.galleryImage1;

        RequestBuilder<Bitmap> loadRequest = 
            Glide.with(this.activity.getApplicationContext())
            .asBitmap()
            .load(uriAsString)
            .override(800, 800)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true);

        // Views other than galleryImage1 fall through to the second-slot target.
        if (id1 == galleryImage1Id) {
            loadRequest.into(new LocketFrameActivity$6$1(this));
        } else {
            loadRequest.into(new LocketFrameActivity$6$2(this));
        }
    }
}
