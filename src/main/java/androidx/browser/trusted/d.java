/*
 * Runnable that puts off one static call on a QuotesEditActivity or PipFrame until it runs. The
 * kind fixed at construction picks the call and how the target and the argument are cast, so the
 * caller must pair each kind with matching object types.
 */
package androidx.browser.trusted;

import android.os.Handler;

import com.cyletia.love.photo.frames.editor.QuotesEditActivity;
import com.cyletia.love.photo.frames.frames.PipFrame;

import java.io.File;

/**
 * Shared runnable; the kind chosen at construction selects the call, made on the target with the
 * argument.
 */
public final class d implements Runnable {
    public final int kind;
    public final Object target;
    public final Object argument;

    public d(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Only 16, 17 and 24 have their own call; any other kind falls to the default, where the
        // target must be a PipFrame and the argument a File, or the cast throws
        // ClassCastException.
        switch (this.kind) {
            case 16:
                QuotesEditActivity.callShowAdThenShare((QuotesEditActivity) this.target, (File) this.argument);
                return;
            case 17:
                QuotesEditActivity.callSaveBitmapToFile((QuotesEditActivity) this.target, (Handler) this.argument);
                return;
            case 24:
                PipFrame.onSavePoster((PipFrame) this.target, (Handler) this.argument);
                return;
            default:
                PipFrame.onPosterSaved((PipFrame) this.target, (File) this.argument);
                return;
        }
    }
}
