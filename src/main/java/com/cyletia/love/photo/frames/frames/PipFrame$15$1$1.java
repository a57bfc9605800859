/*
 * Third step of the chain begun by PipFrame$15. The first gallery image, decoded from its file
 * Uri, is cropped through accessCropTo3x5Ratio into maskSourceBitmap. Then the mask file for
 * currentPosition is loaded into PipFrame$15$1$1$1, and GalleryView.listgallery2 is cleared.
 */
package com.cyletia.love.photo.frames.frames;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryView;

import java.io.File;

class PipFrame$15$1$1 extends CustomTarget<Bitmap> {
    public final PipFrame$15$1 photoTarget;

    @Override // com.bumptech.glide.request.target.Target
    public void onLoadCleared(@Nullable Drawable drawable) {
    }

    @Override // com.bumptech.glide.request.target.Target
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        this.photoTarget.task.frame.maskSourceBitmap = PipFrame.accessCropTo3x5Ratio(this.photoTarget.task.frame, bitmap);
        StringBuilder builder = new StringBuilder().append(this.photoTarget.task.frame.getFilesDir()).append("/Love/Pip/");
        // The path joins the files directory, "/Love/Pip/", the appendNumber part for
        // currentPosition and "/mask.png". Both caches are skipped, so a rewritten file is read
        // again.
        File file = new File(androidx.activity.result.ScreenHelpers.appendNumber(this.photoTarget.task.frame.currentPosition, 1, builder, "/mask.png"));
        ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.photoTarget.task.frame.getApplicationContext()).asBitmap().load(file.getAbsolutePath()).override(1000, 1000)).diskCacheStrategy(DiskCacheStrategy.NONE)).skipMemoryCache(true)).into(new PipFrame$15$1$1$1(this));
        // The list is cleared once the mask load has started, so PipFrame$15 needs it filled again
        // before its next run reads get(0).
        GalleryView.listgallery2 = null;
    }

    public PipFrame$15$1$1(PipFrame$15$1 pipFrame$15$1) {
        this.photoTarget = pipFrame$15$1;
    }

    @Override // com.bumptech.glide.request.target.CustomTarget, com.bumptech.glide.request.target.Target
    public void onLoadFailed(@Nullable Drawable drawable) {
        // A failure here skips the clearing step, so listgallery2 keeps its paths.
        super.onLoadFailed(drawable);
        Toast.makeText(this.photoTarget.task.frame.getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
    }
}
