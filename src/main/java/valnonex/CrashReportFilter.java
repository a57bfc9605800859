/*
 * A file name filter that hands each directory and name to one of two Crashlytics persistence
 * checks, using b for kind 0 and d for every other kind, and returns that check's answer.
 */
package valnonex;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

/** @noinspection ALL*/
public final class CrashReportFilter implements FilenameFilter {
    public CrashReportFilter(int kind) {
        this.kind = kind;
    }

    public final int kind;

    @Override
    public final boolean accept(File file, String s) {
        switch (this.kind) {
            case 0:
                return CrashlyticsReportPersistence.b(file, s);
            default:
                return CrashlyticsReportPersistence.d(file, s);
        }
    }
}
