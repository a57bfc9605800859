/*
 * First step of a three-step Glide chain for a chosen Uri. The bitmap delivered here becomes
 * filteredBitmap. Then uri is decoded at a 1000 by 1000 target size, with disk and memory caches
 * skipped, and passed to PipFrame$14$1.
 */
package com.cyletia.love.photo.frames.frames;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class PipFrame$14 extends CustomTarget<Bitmap> {
    public final PipFrame frame;
    /**
     * Image address decoded in the second step.
     */
    public final Uri uri;

    @Override // com.bumptech.glide.request.target.Target
    public void onLoadCleared(@Nullable Drawable drawable) {
    }

    @Override // com.bumptech.glide.request.target.Target
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        // filteredBitmap is set before the second load starts, so it stays in place even if a
        // later step fails.
        this.frame.filteredBitmap = bitmap;
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.frame.getApplicationContext()).asBitmap().load(this.uri).override(1000, 1000)).diskCacheStrategy(DiskCacheStrategy.NONE)).skipMemoryCache(true)).into(new PipFrame$14$1(this));
    }

    public PipFrame$14(PipFrame pipFrame, Uri uri) {
        this.frame = pipFrame;
        this.uri = uri;
    }
}
