/*
 * Builds a class loader that searches the given classpath before its parent, and lets an activity
 * appear over the lock screen.
 */
package androidx.webkit.internal;

import android.app.Activity;

import dalvik.system.DelegateLastClassLoader;

public abstract class d {
    public static DelegateLastClassLoader d(String classpath, ClassLoader parent) {
        return new DelegateLastClassLoader(classpath, parent);
    }

    public static void e() {
    }

    public static void f(Activity activity) {
        activity.setShowWhenLocked(true);
    }
}
