package androidx.browser.trusted;

import android.os.Handler;

import com.cyletia.love.photo.frames.editor.QuotesEditActivity;
import com.cyletia.love.photo.frames.frames.PipFrame;

import java.io.File;

/**
 * Shared runnable; the kind chosen at construction selects the call, made on the target (b) with
 * the argument (c).
 */
public final class d implements Runnable {
    public final int a;
    public final Object b;
    public final Object c;

    public d(int kind, Object target, Object argument) {
        this.a = kind;
        this.b = target;
        this.c = argument;
    }

    @Override
    public final void run() {
        switch (this.a) {
            case 16:
                QuotesEditActivity.callShowAdThenShare((QuotesEditActivity) this.b, (File) this.c);
                return;
            case 17:
                QuotesEditActivity.callSaveBitmapToFile((QuotesEditActivity) this.b, (Handler) this.c);
                return;
            case 24:
                PipFrame.onSavePoster((PipFrame) this.b, (Handler) this.c);
                return;
            default:
                PipFrame.onPosterSaved((PipFrame) this.b, (File) this.c);
                return;
        }
    }
}
