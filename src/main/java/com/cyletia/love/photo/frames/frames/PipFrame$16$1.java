/*
 * Runnable that checks that both files exist and only then decodes target at a 1000 by 1000 target
 * size, with caches skipped, into PipFrame$16$1$1, which later shows tar in frameImage.
 */
package com.cyletia.love.photo.frames.frames;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.io.PrintStream;

/**
 * The constructor stores its first file as tar and its second as target.
 */
class PipFrame$16$1 implements Runnable {
    public final PipFrame$16 task;
    public final File target;
    public final File tar;

    public PipFrame$16$1(PipFrame$16 pipFrame$16, File file, File file2) {
        this.task = pipFrame$16;
        this.tar = file;
        this.target = file2;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Writes tar's existence and target's path to standard output on every run.
        PrintStream printStream = System.out;
        printStream.println("NNN   exist  " + this.tar.exists() + "   " + this.target.getAbsolutePath());
        // If either file is missing, nothing is loaded and no message is shown, so the current
        // frame stays on screen.
        if (this.tar.exists() && this.target.exists()) {
            ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(this.task.frame.getApplicationContext()).asBitmap().load(this.target.getAbsolutePath()).override(1000, 1000)).diskCacheStrategy(DiskCacheStrategy.NONE)).skipMemoryCache(true)).into(new PipFrame$16$1$1(this));
        }
    }
}
