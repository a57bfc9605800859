package com.cyletia.love.photo.frames.editor;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Receives the picked photo: it becomes the picture that Cancel restores, and the capture layout
 * is fitted to its aspect ratio inside the space the aspect layout has on screen.
 */
public class EditorImageTarget extends CustomTarget<Bitmap> {

    public final EditorActivity activity;

    public EditorImageTarget(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
        EditorActivity.original_width = bitmap.getWidth();
        EditorActivity.original_height = bitmap.getHeight();
        activity.restoreBitmap = bitmap;
        activity.selectedImageView.setImageBitmap(bitmap);
        LinearLayout aspect = EditorActivity.getAspect(activity);
        // Posted so that the aspect layout has its size from the screen before the fit is made.
        aspect.post(() -> {
            Point size = AspectRatio.checkAspectRatio(bitmap.getWidth(), bitmap.getHeight(), aspect.getWidth(), aspect.getHeight());
            ViewGroup.LayoutParams params = activity.captureLayout.getLayoutParams();
            params.width = size.x;
            params.height = size.y;
            activity.captureLayout.setLayoutParams(params);
        });
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        Toast.makeText(activity.getApplicationContext(), "Photo Error", Toast.LENGTH_SHORT).show();
    }
}
