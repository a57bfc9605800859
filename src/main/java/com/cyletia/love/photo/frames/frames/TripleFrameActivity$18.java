package com.cyletia.love.photo.frames.frames;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryView;

/**
 * Puts the photo picked in the gallery, GalleryView.listgallery2[0], into the slot that extraCount
 * marks.
 */
class TripleFrameActivity$18 implements Runnable {

    public final TripleFrameActivity activity;

    public TripleFrameActivity$18(TripleFrameActivity tripleFrameActivity) {
        activity = tripleFrameActivity;
    }

    /**
     * Slot 0, 1 or 2 gets the bitmap and is laid out again; a null bitmap changes no slot. The
     * spinners are removed either way.
     */
    public static void replacePhoto(TripleFrameActivity activity, Bitmap bitmap) {
        if (bitmap != null) {
            if (activity.extraCount == 0) {
                activity.filteredBitmap1 = bitmap;
                activity.setLayoutParams(activity.category, activity.position);
                activity.galleryImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (activity.extraCount == 1) {
                activity.filteredBitmap2 = bitmap;
                activity.setLayoutParams2(activity.category, activity.position);
                activity.galleryImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
            } else if (activity.extraCount == 2) {
                activity.filteredBitmap3 = bitmap;
                activity.setLayoutParams3(activity.category, activity.position);
                activity.galleryImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }
        activity.progressBar1.setVisibility(View.GONE);
        activity.progressBar2.setVisibility(View.GONE);
        activity.progressBar3.setVisibility(View.GONE);
        activity.galleryImage1.setVisibility(View.VISIBLE);
        activity.galleryImage2.setVisibility(View.VISIBLE);
        activity.galleryImage3.setVisibility(View.VISIBLE);
    }

    @Override
    public void run() {
        replacePhoto(activity, BitmapFactory.decodeFile(GalleryView.listgallery2.get(0)));
        // Cleared, so a later result without a new pick loads nothing.
        GalleryView.listgallery2 = null;
    }
}
