/*
 * Second step of the chain begun by PipFrame$14. The photo decoded from uri is cropped through
 * accessCropTo3x5Ratio into maskSourceBitmap. The mask file for currentPosition is then decoded at
 * a 1000 by 1000 target size and handed to PipFrame$14$1$1. This class has no onLoadFailed
 * override, so a failed photo load ends the chain without a toast.
 */
package com.cyletia.love.photo.frames.frames;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;

class PipFrame$14$1 extends CustomTarget<Bitmap> {
    public final PipFrame$14 photoTarget;

    @Override // com.bumptech.glide.request.target.Target
    public void onLoadCleared(@Nullable Drawable drawable) {
    }

    @Override // com.bumptech.glide.request.target.Target
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        this.photoTarget.frame.maskSourceBitmap = PipFrame.accessCropTo3x5Ratio(this.photoTarget.frame, bitmap);
        StringBuilder builder = new StringBuilder().append(this.photoTarget.frame.getFilesDir()).append("/Love/Pip/");
        // The path joins the app files directory, "/Love/Pip/", a part built by appendNumber from
        // currentPosition and "/mask.png". Both caches are skipped, so a mask file rewritten at
        // the same path is decoded again rather than served from cache.
        File file = new File(androidx.activity.result.ScreenHelpers.appendNumber(this.photoTarget.frame.currentPosition, 1, builder, "/mask.png"));
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.photoTarget.frame.getApplicationContext()).asBitmap().load(file.getAbsolutePath()).override(1000, 1000)).diskCacheStrategy(DiskCacheStrategy.NONE)).skipMemoryCache(true)).into(new PipFrame$14$1$1(this));
    }

    public PipFrame$14$1(PipFrame$14 pipFrame$14) {
        this.photoTarget = pipFrame$14;
    }
}
