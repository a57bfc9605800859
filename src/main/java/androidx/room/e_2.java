package androidx.room;

import android.os.Handler;

import com.cyletia.love.photo.frames.fragments.Creations;

import java.io.File;

// Shared runnable; the kind chosen at construction selects the target call. Kind 6 lists the
// Creations folder, the only kind the app posts.
public final class e_2 implements Runnable {
    public final Object target;
    public final File file;
    public final int kind;
    public final Handler handler;

    public e_2(Object target, File file, int kind, Handler handler) {
        this.target = target;
        this.file = file;
        this.kind = kind;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Creations.listFilesOnHandler((Creations) this.target, this.file, this.handler);
    }
}
