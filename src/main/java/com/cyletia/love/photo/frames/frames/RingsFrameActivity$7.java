/*
 * Loads a picked photo URI into whichever slot was last touched. The slot is chosen from the id of
 * the static imageview, and the matching target stores the bitmap and lays out the slots. Both
 * branches decode at up to 800 by 800 with caching off.
 */
package com.cyletia.love.photo.frames.frames;

import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cyletia.love.photo.frames.R;

class RingsFrameActivity$7 implements Runnable {
    public final RingsFrameActivity activity;
    public final Uri uri;

    public RingsFrameActivity$7(RingsFrameActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }

    @Override
    public void run() {
        // imageview must be non-null here. A gallery1 id goes to the first slot's target, and any
        // other view, not only gallery2, goes to the second.
        if (myTouchListener.imageview.getId() == R.id.gallery1) {
            // Disk and memory caches are skipped, so the same URI picked twice is decoded again
            // each time.
            Glide.with(this.activity.getApplicationContext()).asBitmap().load(this.uri).override(800, 800).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new RingsFrameActivity$7$1(this));
        } else {
            Glide.with(this.activity.getApplicationContext()).asBitmap().load(this.uri).override(800, 800).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(new RingsFrameActivity$7$2(this));
        }
    }
}
