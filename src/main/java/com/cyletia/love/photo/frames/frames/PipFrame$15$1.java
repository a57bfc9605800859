/*
 * Second step of the chain begun by PipFrame$15. The first gallery image, loaded by path, is
 * stored as filteredBitmap. Every path in GalleryView.listgallery2 is then turned into a file Uri.
 * The first Uri is decoded again at a 1000 by 1000 target size, with caches skipped, into
 * PipFrame$15$1$1.
 */
package com.cyletia.love.photo.frames.frames;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryView;

import java.util.ArrayList;
import java.util.Iterator;

class PipFrame$15$1 extends CustomTarget<Bitmap> {
    public final PipFrame$15 task;

    @Override // com.bumptech.glide.request.target.Target
    public void onLoadCleared(@Nullable Drawable drawable) {
    }

    @Override // com.bumptech.glide.request.target.Target
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        this.task.frame.filteredBitmap = bitmap;
        // listgallery2 must be non-null and hold at least one path, or the iterator or get(0)
        // throws; only element 0 of the built list is used.
        ArrayList arrayList = new ArrayList();
        Iterator<String> it = GalleryView.listgallery2.iterator();
        while (it.hasNext()) {
            arrayList.add(Uri.parse("file://" + it.next()));
        }
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.task.frame.getApplicationContext()).asBitmap().load((Uri) arrayList.get(0)).override(1000, 1000)).diskCacheStrategy(DiskCacheStrategy.NONE)).skipMemoryCache(true)).into(new PipFrame$15$1$1(this));
    }

    public PipFrame$15$1(PipFrame$15 pipFrame$15) {
        this.task = pipFrame$15;
    }

    /**
     * A failure shows a toast and ends the chain; the touch matrix is not reset.
     */
    @Override // com.bumptech.glide.request.target.CustomTarget, com.bumptech.glide.request.target.Target
    public void onLoadFailed(@Nullable Drawable drawable) {
        super.onLoadFailed(drawable);
        Toast.makeText(this.task.frame.getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
    }
}
