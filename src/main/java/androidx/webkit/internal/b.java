/*
 * Static one-call wrappers for content-triggered job setup, MediaCodec encryption patterns, a
 * collection spliterator and a toolbar margin; none keeps state.
 */
package androidx.webkit.internal;

import android.app.job.JobInfo;
import android.media.MediaCodec;
import android.net.Uri;
import android.widget.Toolbar;

import java.util.Collection;
import java.util.Spliterator;
import java.util.Spliterators;

public abstract class b {
    /**
     * Caps how long the job may be postponed after the first content change is seen; l sets the
     * quiet time after a change before the job is scheduled.
     */
    public static void C(JobInfo.Builder builder, long maxDelayMs) {
        builder.setTriggerContentMaxDelay(maxDelayMs);
    }

    public static JobInfo.TriggerContentUri a(Uri uri, int flags) {
        return new JobInfo.TriggerContentUri(uri, flags);
    }

    public static MediaCodec.CryptoInfo.Pattern c() {
        return new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public static MediaCodec.CryptoInfo.Pattern d(int blocksToEncrypt, int blocksToSkip) {
        return new MediaCodec.CryptoInfo.Pattern(blocksToEncrypt, blocksToSkip);
    }

    /**
     * Adds SIZED to the given characteristics and takes the size from the collection when
     * traversal begins.
     */
    public static Spliterator i(Collection collection) {
        return Spliterators.spliterator(collection, 1296);
    }

    public static void k() {
    }

    public static void l(JobInfo.Builder builder, long updateDelayMs) {
        builder.setTriggerContentUpdateDelay(updateDelayMs);
    }

    public static void m(JobInfo.Builder builder, JobInfo.TriggerContentUri uri) {
        builder.addTriggerContentUri(uri);
    }

    public static void v(Toolbar toolbar) {
        toolbar.setTitleMarginStart(0);
    }
}
