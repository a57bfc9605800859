package androidx.room;

import android.os.Handler;

import com.cyletia.love.photo.frames.fragments.Creations;

import java.io.File;

// Shared runnable; the kind chosen at construction selects the target call. Kind 6 lists the
// Creations folder, the only kind the app posts.
public final class e_2 implements Runnable {
    public final Object a;
    public final File b;
    public final int c;
    public final Handler d;

    public e_2(Object target, File file, int kind, Handler handler) {
        this.a = target;
        this.b = file;
        this.c = kind;
        this.d = handler;
    }

    @Override
    public final void run() {
        Creations.listFilesOnHandler((Creations) this.a, this.b, this.d);
    }
}
