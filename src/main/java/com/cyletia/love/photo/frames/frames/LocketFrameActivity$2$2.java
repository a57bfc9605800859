/*
 * Glide target for the second photo slot. It mirrors the first-slot target but writes frameBitmap2
 * and lays out slot two with setLayoutParams2. It also clears the static view reference shared
 * through myTouchListener. A failed load shows a short toast.
 */
package com.cyletia.love.photo.frames.frames;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class LocketFrameActivity$2$2 extends CustomTarget<Bitmap> {

    public final LocketFrameActivity$2 outer; 

    public LocketFrameActivity$2$2(LocketFrameActivity$2 outer) {
        this.outer = outer;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        outer.activity.frameBitmap2 = bitmap;
        // The bitmap is stored before posting, so the layout step that runs later on the main
        // layout's queue sees it.
        outer.activity.mainLayout.post(this::runResourceReady);
    }

    void runResourceReady() {
        outer.activity.setLayoutParams2(outer.activity.category, outer.activity.position);
        outer.activity.galleryImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        outer.activity.galleryImage2Touch.matrixInitialized = false;
        // Unlike the first-slot target, this clears the static selected-view reference shared by
        // all touch listeners.
        myTouchListener.imageview = null;
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) { }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        Toast.makeText(outer.activity.getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
    }
}
