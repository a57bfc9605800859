package com.cyletia.love.photo.frames.frames;

import android.app.Dialog;
import android.app.job.JobParameters;
import android.os.Handler;

import com.cyletia.love.photo.frames.loveCalculator.LoveFinalActivity;
import com.cyletia.love.photo.frames.multiPhotoGallery.GalleryView;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;

import java.io.File;

/**
 * Runs one of several deferred tasks chosen by kind. Target and payload must have the types that
 * kind casts to, or run throws ClassCastException.
 */
public final class FrameTaskRunnable implements Runnable {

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
                TemplateFrameActivity.showInterstitialThenShare((TemplateFrameActivity) target, (File) payload);
                break;
            case 1:
                TemplateFrameActivity.saveImageToGallery((TemplateFrameActivity) target, (Handler) payload);
                break;
            case 2:
                TripleFrameActivity.savePosterAndNotify((TripleFrameActivity) target, (Handler) payload);
                break;
            case 3:
                TripleFrameActivity.showInterstitialThenShare((TripleFrameActivity) target, (File) payload);
                break;
            case 4:
                LoveFinalActivity.showLoadingDialog((LoveFinalActivity) target, (String) payload);
                break;
            case 5:
                GalleryView.onGalleryFilled((GalleryView) target, (Dialog) payload);
                break;
            case 6:
                JobInfoSchedulerService.a((JobInfoSchedulerService) target, (JobParameters) payload);
                break;
            // Any kind outside 0 to 6 passes target and payload to RemovalListeners.a.
            default:
                RemovalListeners.a((RemovalListener) target, (RemovalNotification) payload);
                break;

        }

    }
}
