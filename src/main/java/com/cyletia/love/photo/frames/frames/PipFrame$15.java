/*
 * Runnable that starts the gallery load chain. It decodes the first path in
 * GalleryView.listgallery2 at a 1000 by 1000 target size, with disk and memory caches skipped,
 * into PipFrame$15$1.
 */
package com.cyletia.love.photo.frames.frames;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryView;

class PipFrame$15 implements Runnable {
    public final PipFrame frame;

    public PipFrame$15(PipFrame pipFrame) {
        this.frame = pipFrame;
    }

    /**
     * The list must be set and non-empty when this runs; PipFrame$15$1$1 clears it later in the
     * chain.
     */
    @Override // java.lang.Runnable
    public void run() {
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.frame.getApplicationContext()).asBitmap().load(GalleryView.listgallery2.get(0)).override(1000, 1000)).diskCacheStrategy(DiskCacheStrategy.NONE)).skipMemoryCache(true)).into(new PipFrame$15$1(this));
    }
}
