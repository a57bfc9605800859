/*
 * Glide target for the first photo slot. On success it stores the decoded bitmap in the activity's
 * filteredBitmap1, then posts $3$1$1 to mainLayout so the slot is resized later on the UI thread.
 * On failure it shows a short "Photo Error" toast. When the load is cleared it does nothing.
 */
package com.cyletia.love.photo.frames.frames;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

class TripleFrameActivity$3$1 extends CustomTarget<Bitmap> {


    public final TripleFrameActivity$3 outer;

    public TripleFrameActivity$3$1(TripleFrameActivity$3 Outer) {
        outer = Outer;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        final TripleFrameActivity activity = outer.activity;

        // The bitmap is stored before the post, so it is already in place when the posted runnable
        // runs.
        activity.filteredBitmap1 = bitmap;

        // The runnable reaches the activity through this target's outer reference, so this target
        // must stay linked to its $3 instance.
        activity.mainLayout.post(new TripleFrameActivity$3$1$1(this));


    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Nothing to release when the load is cleared.
    }
    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        // The base CustomTarget handling runs before the toast.
        super.onLoadFailed(errorDrawable);
        Toast.makeText(outer.activity.getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();

    }
}
