/*
 * Sets up the frame screen. It shows the frame PNG for selectedPos from internal storage and
 * creates a touch listener for each photo slot. It then hides both slots behind progress
 * indicators and starts two independent Glide bitmap loads for the first two valueList entries.
 * Each load finishes in its own target, which stores the bitmap and posts that slot's layout step,
 * so the two slots can complete in either order.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

class RingsFrameActivity$2 implements Runnable {
    public final RingsFrameActivity activity;

    public RingsFrameActivity$2(RingsFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Frame files are numbered from 1: a selectedPos of 0 maps to filesDir +
        // "/Love/RingsFrame/1.png".
        File file = new File(this.activity.getFilesDir() + "/Love/RingsFrame/" + (this.activity.selectedPos + 1) + ".png");
        Glide.with(this.activity.getApplicationContext()).load(file.getAbsolutePath()).into(this.activity.mainImageView);
        // Listeners are stored before the photo loads start because the load callbacks read them
        // back as galleryImage1Touch and galleryImage2Touch.
        this.activity.galleryImage1Touch = new myTouchListener(this.activity.gallery1View, this.activity.category);
        // Only the second slot's listener is built with the application context.
        this.activity.galleryImage2Touch = new myTouchListener(this.activity.gallery2View, this.activity.category, this.activity.getApplicationContext());
        this.activity.gallery1View.setOnTouchListener(this.activity.galleryImage1Touch);
        this.activity.gallery2View.setOnTouchListener(this.activity.galleryImage2Touch);
        // valueList must hold at least two entries, or get(1) throws IndexOutOfBoundsException,
        // and each entry is cast to String.
        String url1 = (String) this.activity.valueList.get(0);
        String url2 = (String) this.activity.valueList.get(1);
        // The slots are hidden and the spinners shown before the loads start, so a slot does not
        // appear before its bitmap exists.
        this.activity.progressLeft.setVisibility(View.VISIBLE);
        this.activity.progressRight.setVisibility(View.VISIBLE);
        this.activity.gallery1View.setVisibility(View.GONE);
        this.activity.gallery2View.setVisibility(View.GONE);
        // override(800, 800) bounds the decoded size, and with both caches skipped each run
        // decodes the photo again from its source.
        Glide.with(this.activity.getApplicationContext())
                .asBitmap()
                .load(url1)
                .override(800, 800)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new RingsFrameActivity$2$1(this));

        // This load is independent of the first: a failure in one still lets the other slot fill.
        Glide.with(this.activity.getApplicationContext())
                .asBitmap()
                .load(url2)
                .override(800, 800)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new RingsFrameActivity$2$2(this));
    }
}
