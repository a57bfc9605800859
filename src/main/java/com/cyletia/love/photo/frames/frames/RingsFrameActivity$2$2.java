/*
 * Glide target for the second photo slot's initial load. It mirrors the first slot's target but
 * writes bitmap2 and posts the second slot's layout step. A failed load only shows a toast.
 */
package com.cyletia.love.photo.frames.frames;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class RingsFrameActivity$2$2 extends CustomTarget<Bitmap> {
    public final RingsFrameActivity$2 outerRef;

    public RingsFrameActivity$2$2(RingsFrameActivity$2 outer) {
        this.outerRef = outer;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap arg0, @Nullable Transition<? super Bitmap> arg1) {
        // bitmap2 is set before posting, so setLayoutParams2 in the posted step already sees it.
        this.outerRef.activity.bitmap2 = arg0;
        // Posting defers the layout to a later message on the main thread instead of running it
        // inside the Glide callback.
        this.outerRef.activity.mainLayout.post(new RingsFrameActivity$2$2$1(this));
    }

    @Override
    public void onLoadCleared(@Nullable Drawable arg0) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // Only a toast follows; layout, scale type and the matrix flag are left unchanged.
        super.onLoadFailed(errorDrawable);
        // On failure bitmap2 keeps its previous value.
        Toast.makeText(this.outerRef.activity.getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
    }
}
