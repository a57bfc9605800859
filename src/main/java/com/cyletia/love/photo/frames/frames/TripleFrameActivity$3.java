/*
 * Sets up the triple-frame screen. It loads the frame PNG for the current position into mainImage,
 * builds and attaches one myTouchListener per photo slot, then starts three Glide bitmap loads for
 * the first three entries of values. Each load reports to its own CustomTarget ($3$1, $3$2, $3$3),
 * which stores the bitmap and posts a runnable that sizes the slot and resets its listener. Those
 * runnables read the listeners through the getGalleryImageNTouch accessors, so the listeners are
 * stored before any load starts.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

class TripleFrameActivity$3 implements Runnable {

    public final TripleFrameActivity activity;

    public TripleFrameActivity$3(TripleFrameActivity tripleFrameActivity) {
        this.activity = tripleFrameActivity;
    }

    @Override
    public void run() {
        // Frame files are numbered from 1 while position counts from 0, so position 0 loads
        // Love/TripleFrame/1.png under getFilesDir().
        String frame = activity.getFilesDir() + "/Love/TripleFrame/" + (activity.position + 1) + ".png";
        File file = new File(frame);

        Glide.with(activity.getApplicationContext())
                .load(file.getAbsolutePath())
                .into(activity.mainImage);


        // Each listener pairs a slot with one overlay image (1 with 4, 2 with 5, 3 with 6) and
        // shares seekBarLayout, seekBar and filterRecyclerView. The three listeners use different
        // constructor overloads.
        myTouchListener touch1 = new myTouchListener(activity.galleryImage1,
                activity.galleryImage4,
                activity.seekBarLayout,
                activity.seekBar,
                activity.filterRecyclerView,
                activity.category);

        TripleFrameActivity.setGalleryImage1Touch(activity, touch1);

        myTouchListener touch2 = new myTouchListener(activity.galleryImage2,
                activity.galleryImage5,
                activity.seekBarLayout,
                activity.seekBar,
                activity.filterRecyclerView,
                activity.getApplicationContext(),
                activity.category);

        TripleFrameActivity.setGalleryImage2Touch(activity, touch2);

        myTouchListener touch3 = new myTouchListener(activity.galleryImage3,
                activity.galleryImage6,
                activity.seekBarLayout,
                activity.seekBar,
                activity.filterRecyclerView,
                activity.getApplicationContext(), 0,
                activity.category);

        TripleFrameActivity.setGalleryImage3Touch(activity, touch3);

        // The listeners are attached only after all three are stored, by reading them back through
        // the getters.
        activity.galleryImage1.setOnTouchListener(TripleFrameActivity.getGalleryImage1Touch(activity));
        activity.galleryImage2.setOnTouchListener(TripleFrameActivity.getGalleryImage2Touch(activity));
        activity.galleryImage3.setOnTouchListener(TripleFrameActivity.getGalleryImage3Touch(activity));

        // values must hold at least three entries, or get(2) throws IndexOutOfBoundsException.
        String uri1 = activity.values.get(0);
        String uri2 = activity.values.get(1);
        String uri3 = activity.values.get(2);

        activity.progressBar1.setVisibility(View.VISIBLE);
        activity.progressBar2.setVisibility(View.VISIBLE);
        activity.progressBar3.setVisibility(View.VISIBLE);

        activity.galleryImage1.setVisibility(View.GONE);
        activity.galleryImage2.setVisibility(View.GONE);
        activity.galleryImage3.setVisibility(View.GONE);

        // Each load is capped at 800x800 and skips both the disk and memory caches, so every call
        // decodes its source again.
        Glide.with(activity.getApplicationContext())
                .asBitmap()
                .load(uri1)
                .override(800,800)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new TripleFrameActivity$3$1(this));


        // Same settings as the first load, but the result goes to slot two's target.
        Glide.with(activity.getApplicationContext())
                .asBitmap()
                .load(uri2)
                .override(800,800)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new TripleFrameActivity$3$2(this));


        // The third load feeds $3$3, which fills filteredBitmap3.
        Glide.with(activity.getApplicationContext())
                .asBitmap()
                .load(uri3)
                .override(800,800)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new TripleFrameActivity$3$3(this));
    }
}
