package com.cyletia.love.photo.frames.frames;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.PrintStream;

/**
 * The constructor stores its first file as val$tar and its second as val$target.
 */
class PipFrame$16$1 implements Runnable {
    public final PipFrame$16 this$1;
    public final File val$target;
    public final File val$tar;

    public PipFrame$16$1(PipFrame$16 pipFrame$16, File file, File file2) {
        this.this$1 = pipFrame$16;
        this.val$tar = file;
        this.val$target = file2;
    }

    @Override // java.lang.Runnable
    public void run() {
        PrintStream printStream = System.out;
        printStream.println("NNN   exist  " + this.val$tar.exists() + "   " + this.val$target.getAbsolutePath());
        // If either file is missing, nothing loads, the image stays as it was and loading is left
        // unchanged.
        if (this.val$tar.exists() && this.val$target.exists()) {
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.this$1.this$0.getApplicationContext()).asBitmap().load(this.val$target.getAbsolutePath()).override(1000, 1000)).diskCacheStrategy(DiskCacheStrategy.NONE)).skipMemoryCache(true)).into(new PipFrame$16$1$1(this));
        }
    }
}
