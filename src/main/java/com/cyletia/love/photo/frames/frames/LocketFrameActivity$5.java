/*
 * Runnable that loads a picked image URI as an 800×800 bitmap with caching off. It sends the
 * bitmap to the slot the user last touched: the first-slot target when that view is galleryImage1,
 * otherwise the second-slot target.
 */
package com.cyletia.love.photo.frames.frames;

import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyletia.love.photo.frames.R;

class LocketFrameActivity$5 implements Runnable {
    public final Uri imageUri;
    public final LocketFrameActivity activity;

    public LocketFrameActivity$5(LocketFrameActivity locketFrameActivity, Uri uri) {
        this.activity = locketFrameActivity;
        this.imageUri = uri;
    }

    @Override
    public void run() {
        // myTouchListener.imageview must be set before run, because its id is read here to choose
        // the slot.
        int id1 = myTouchListener.imageview.getId();
        int i = R.id.galleryImage1;
        int i2 = 800;
        RequestBuilder<Bitmap> loadRequest = Glide.with(this.activity.getApplicationContext())
                .asBitmap()
                .load(this.imageUri)
                .override(i2, i2)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true);



        // Any view id other than galleryImage1 goes to the second-slot target.
        if (id1 == i) {
            loadRequest.into(new LocketFrameActivity$5$1(this));
        } else{
            loadRequest.into(new LocketFrameActivity$5$2(this));
        }
    }


}
