/*
 * Receives the media scanner's report that a saved file has been scanned, and forwards the path
 * and URI to the handler of the screen the kind names. Kinds 0 to 9 each have a branch, and any
 * other value goes to LoveFinalActivity. Every target is a static method, so the listener holds no
 * activity and needs only the kind.
 */
package com.cyletia.love.photo.frames.editor;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.cyletia.love.photo.frames.frames.CupsFrameActivity;
import com.cyletia.love.photo.frames.frames.DualFrameActivity;
import com.cyletia.love.photo.frames.frames.LocketFrameActivity;
import com.cyletia.love.photo.frames.frames.PipFrame;
import com.cyletia.love.photo.frames.frames.RingsFrameActivity;
import com.cyletia.love.photo.frames.frames.SingleFrameActivity;
import com.cyletia.love.photo.frames.frames.TemplateFrameActivity;
import com.cyletia.love.photo.frames.frames.TripleFrameActivity;
import com.cyletia.love.photo.frames.loveCalculator.LoveFinalActivity;

public final class EditorScanCompletedListener implements MediaScannerConnection.OnScanCompletedListener {

    public final int kind;

    public EditorScanCompletedListener(int i) {
        this.kind = i;
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        // The targets differ in parameter order. QuotesEditActivity, LocketFrameActivity, PipFrame
        // and TripleFrameActivity take the URI before the path, and the rest take the path first.
        // A new branch must follow its own target's signature.
        switch (this.kind) {
            case 0:
                EditorActivity.logScanResult(str, uri);
                return;
            case 1:
                QuotesEditActivity.callLogScanCompleted(uri, str);
                return;
            case 2:
                CupsFrameActivity.logScanned(str, uri);
                return;
            case 3:
                DualFrameActivity.logScanResult(str, uri);
                return;
            case 4:
                LocketFrameActivity.onMediaScanned(uri, str);
                return;
            case 5:
                PipFrame.onPosterScanned(uri, str);
                return;
            case 6:
                RingsFrameActivity.logScanResult(str, uri);
                return;
            case 7:
                SingleFrameActivity.logScanResult(str, uri);
                return;
            case 8:
                TemplateFrameActivity.logScanResult(str, uri);
                return;
            case 9:
                TripleFrameActivity.logMediaScanned(uri, str);
                return;
            default:
                // Reached by any kind outside 0 to 9, including negative values.
                LoveFinalActivity.logScanResult(str, uri);
                return;
        }
    }
}
