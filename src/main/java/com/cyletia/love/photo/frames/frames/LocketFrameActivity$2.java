/*
 * Runnable that sets up the locket screen. It loads the frame PNG for the activity's position from
 * app storage into the main image and attaches fresh touch listeners to both gallery images. It
 * then requests the first two entries of valueList as bitmaps, one for each slot. Spinners are
 * shown and the images hidden before the loads start. The two CustomTarget classes receive the
 * bitmaps and lay out each slot.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;

class LocketFrameActivity$2 implements Runnable {
    
    public final LocketFrameActivity activity; 

    public LocketFrameActivity$2(LocketFrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StringBuilder mystringBuilder = new StringBuilder();
        
        mystringBuilder.append(this.activity.getFilesDir());
        mystringBuilder.append("/Love/LocketFrame/");
        // Frame files are numbered from one, so position 0 reads Love/LocketFrame/1.png under the
        // files directory.
        mystringBuilder.append(this.activity.position + 1);
        mystringBuilder.append(".png");

        String framePath = mystringBuilder.toString();
        File file = new File(framePath);

        Glide.with(this.activity.getApplicationContext())
                .load(file.getAbsolutePath())
                .into(this.activity.mainImage);

        // The listeners are created before the photo loads start, because both targets reset
        // matrixInitialized on them when a bitmap arrives.
        this.activity.galleryImage1Touch = new myTouchListener(this.activity.galleryImage1, this.activity.category);
        this.activity.galleryImage2Touch = new myTouchListener(this.activity.galleryImage2, this.activity.category, this.activity.getApplicationContext());

        this.activity.galleryImage1.setOnTouchListener(this.activity.galleryImage1Touch);
        this.activity.galleryImage2.setOnTouchListener(this.activity.galleryImage2Touch);

        // valueList needs at least two entries, and the casts require both to be strings.
        String url1 = (String) this.activity.valueList.get(0);
        String url2 = (String) this.activity.valueList.get(1);

        // The spinners show and the images hide while the photos load.
        this.activity.progressBar1.setVisibility(View.VISIBLE);
        this.activity.progressBar2.setVisibility(View.VISIBLE);
        this.activity.galleryImage1.setVisibility(View.GONE);
        this.activity.galleryImage2.setVisibility(View.GONE);

        // Requested target size, in pixels, for both photo decodes.
        int size = 800;

        // Both loads skip Glide's disk and memory caches, so every run decodes the photos afresh.
        Glide.with(this.activity.getApplicationContext())
                .asBitmap()
                .load(url1)
                .override(size, size)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new LocketFrameActivity$2$1(this)); 

        Glide.with(this.activity.getApplicationContext())
                .asBitmap()
                .load(url2)
                .override(size, size)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(new LocketFrameActivity$2$2(this)); 
    }
}
