package com.cyletia.love.photo.frames.frames;

import android.net.Uri;

import java.io.File;

/**
 * First load: installs the touch listener on the photo, shows pip.png of the opened frame and
 * starts the PipFrame$14 chain with the picked photo.
 */
class PipFrame$3 implements Runnable {
    public final PipFrame frame;

    public PipFrame$3(PipFrame pipFrame) {
        this.frame = pipFrame;
    }

    @Override // java.lang.Runnable
    public void run() {
        PipFrame.setGalleryImage1Touch(this.frame, new myTouchListener(this.frame.galleryImage, "pip"));
        this.frame.galleryImage.setOnTouchListener(PipFrame.getGalleryImage1Touch(this.frame));
        File file = new File(this.frame.getFilesDir() + "/Love/Pip/" + (this.frame.currentPosition + 1) + "/pip.png");
        com.bumptech.glide.Glide.with(this.frame.getApplicationContext()).load(file.getAbsolutePath()).into(this.frame.frameImage);
        PipFrame.onImagePicked(this.frame, Uri.fromFile(new File((String) this.frame.valueList.get(0))));
    }
}
