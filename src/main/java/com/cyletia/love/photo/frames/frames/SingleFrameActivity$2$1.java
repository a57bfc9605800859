/*
 * The bitmap is stored on the activity at once, and the slot is laid out later in a runnable
 * posted to mainLayout. handleResourceReady is the layout step: it sets galleryRescaleFlag, lays
 * the slot out for category "single" at currentPosition and centre-crops the image.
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

/**
 * Glide target for the picked photo: keeps the bitmap, then lays the slot out from the main
 * layout's queue through FrameStartRunnable case 2.
 */
class SingleFrameActivity$2$1 extends CustomTarget<Bitmap> {

    public final SingleFrameActivity activity;

    public SingleFrameActivity$2$1(SingleFrameActivity activity) {
        this.activity = activity;
    }

    public static void handleResourceReady(SingleFrameActivity$2$1 target) {
        SingleFrameActivity activity = target.activity;
        // Set to 1 before setLayoutParams runs.
        activity.galleryRescaleFlag = 1;
        activity.setLayoutParams("single", activity.currentPosition);
        activity.galleryImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        // Stored before the post, so the posted step finds the new bitmap.
        activity.filteredBitmap = bitmap;
        // Posting queues the layout step to run on the UI thread after this callback returns.
        activity.mainLayout.post(new FrameStartRunnable(this, 2));
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // A failed load leaves filteredBitmap and the slot as they were.
        Toast.makeText(activity.getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
    }
}
