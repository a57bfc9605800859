package com.cyletia.love.photo.frames.frames;

import android.net.Uri;

import java.io.File;

/**
 * First load: installs the touch listener on the photo, shows pip.png of the opened frame and
 * starts the PipFrame$14 chain with the picked photo.
 */
class PipFrame$3 implements Runnable {
    public final PipFrame this$0;

    public PipFrame$3(PipFrame pipFrame) {
        this.this$0 = pipFrame;
    }

    @Override // java.lang.Runnable
    public void run() {
        PipFrame.setGalleryImage1Touch(this.this$0, new myTouchListener(this.this$0.galleryImage, "pip"));
        this.this$0.galleryImage.setOnTouchListener(PipFrame.getGalleryImage1Touch(this.this$0));
        File file = new File(this.this$0.getFilesDir() + "/Love/Pip/" + (this.this$0.currentPosition + 1) + "/pip.png");
        com.bumptech.glide.Glide.with(this.this$0.getApplicationContext()).load(file.getAbsolutePath()).into(this.this$0.frameImage);
        PipFrame.onImagePicked(this.this$0, Uri.fromFile(new File((String) this.this$0.valueList.get(0))));
    }
}
