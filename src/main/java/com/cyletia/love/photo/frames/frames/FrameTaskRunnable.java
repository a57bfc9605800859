/*
 * One Runnable shared by several screens: the kind code picks a single call, and target and
 * payload are cast to the types that call expects. Kinds 0 to 3 save or share posters from
 * TemplateFrameActivity or TripleFrameActivity, 4 shows a loading dialog with a string, 5 finishes
 * a gallery fill with a dialog, and 6 ends a job.
 */
package com.cyletia.love.photo.frames.frames;

import android.app.Dialog;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Handler;

import com.cyletia.love.photo.frames.loveCalculator.LoveFinalActivity;
import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryView;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalNotification;

import java.io.File;

public final class FrameTaskRunnable implements Runnable {

    /**
     * The caller must pair kind with matching target and payload types; a mismatch only shows up
     * when run() executes, as a ClassCastException.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    public FrameTaskRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;

    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((TemplateFrameActivity) target).showInterstitialThenShare((File) payload);
                break;
            case 1:
                ((TemplateFrameActivity) target).savePoster((Handler) payload);
                break;
            case 2:
                TripleFrameActivity.savePosterAndNotify((TripleFrameActivity) target, (Handler) payload);
                break;
            case 3:
                TripleFrameActivity.showInterstitialThenShare((TripleFrameActivity) target, (File) payload);
                break;
            case 4:
                ((LoveFinalActivity) target).showLoadingDialog((String) payload);
                break;
            case 5:
                ((GalleryView) target).finishGalleryFill((Dialog) payload);
                break;
            case 6:
                ((JobService) target).jobFinished((JobParameters) payload, false);
                break;
            // Any kind outside 0 to 6 hands the notification to the removal listener.
            default:
                ((RemovalListener) target).onRemoval((RemovalNotification) payload);
                break;

        }

    }
}
