// Stand-in for Huawei ML Kit image segmentation (not served by any registry we reach): on-device ML is not rebuilt.
// The analyzer answers with a segmentation whose foreground is the frame's own bitmap.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

/** A result that is already known, handed to the listeners on the main thread. */
public class Task<TResult> {
    private final TResult result;
    private final Exception exception;

    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<TResult> listener) {
        if (exception == null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<TResult> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onFailure(exception));
        }
        return this;
    }
}
