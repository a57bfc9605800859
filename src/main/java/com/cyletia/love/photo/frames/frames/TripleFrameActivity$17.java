/*
 * Reads the picked image through the ContentResolver, decodes it, and hands the bitmap to
 * TripleFrameActivity$18.replacePhoto.
 */
package com.cyletia.love.photo.frames.frames;

import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Puts the photo picked with the system photo picker into the slot that extraCount marks.
 */
class TripleFrameActivity$17 implements Runnable {

    public final TripleFrameActivity activity;
    public final Uri uri;

    public TripleFrameActivity$17(TripleFrameActivity tripleFrameActivity, Uri uri) {
        activity = tripleFrameActivity;
        this.uri = uri;
    }

    @Override
    public void run() {
        try (InputStream inputStream = activity.getContentResolver().openInputStream(uri)) {
            // decodeStream returns null for data it cannot decode, and replacePhoto leaves every
            // slot unchanged for null.
            TripleFrameActivity$18.replacePhoto(activity, BitmapFactory.decodeStream(inputStream));
        } catch (IOException e) {
            e.printStackTrace();
            // Passing null on an IOException still hides the spinners and shows the three slots.
            TripleFrameActivity$18.replacePhoto(activity, null);
        }
    }
}
