package com.cyletia.love.photo.frames.fragments;

import android.os.Handler;

import com.cyletia.love.photo.frames.adapters.ParentRecyclerViewAdapter;

import java.io.File;

/**
 * payload and argument are plain Objects whose real types depend on caseIndex. Case 0 needs
 * SeparateFramesResponseCallback with ParentRecyclerViewAdapter, case 1 needs Creations with File[], and
 * anything else needs SeparateFrames with Handler. A mismatched pair fails with ClassCastException
 * when run, not when constructed.
 */
public final class SeparateFramesTaskRunnable implements Runnable {
    public final int caseIndex;
    public final Object argument;
    public final Object payload;

    public SeparateFramesTaskRunnable(int caseIndex, Object payload, Object argument) {
        this.caseIndex = caseIndex;
        this.payload = payload;
        this.argument = argument;
    }

    @Override
    public final void run() {
        int caseIndex = this.caseIndex;
        Object argument = this.argument;
        Object payload = this.payload;
        switch (caseIndex) {
            case 0:
                SeparateFramesResponseCallback.showAdapter((SeparateFramesResponseCallback) payload, (ParentRecyclerViewAdapter) argument);
                return;
            case 1:
                Creations.showFiles((Creations) payload, (File[]) argument);
                return;
            default:
                SeparateFrames.initFrameFolders((SeparateFrames) payload, (Handler) argument);
                return;
        }
    }
}
