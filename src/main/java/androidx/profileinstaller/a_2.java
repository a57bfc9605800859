/*
 * Defers one call, chosen by kind, until run executes it: kind 2 hands a list and value to
 * AdsFunctionality.writeAllAppsData, kinds 3 to 7 hand a TextView and value to a frame activity's
 * download-progress update, and any kind outside 0 to 7 goes to TripleFrameActivity. Both
 * constructors fill the same four final fields and differ only in whether value comes before or
 * after argument. Casts happen inside run, so a target or argument that doesn't match the kind
 * throws ClassCastException on the thread that runs it, not at construction.
 */
package androidx.profileinstaller;

import android.widget.TextView;

import com.cyletia.love.photo.frames.exit.AdsFunctionality;
import com.cyletia.love.photo.frames.frames.CupsFrameActivity;
import com.cyletia.love.photo.frames.frames.DualFrameActivity;
import com.cyletia.love.photo.frames.frames.LocketFrameActivity;
import com.cyletia.love.photo.frames.frames.RingsFrameActivity;
import com.cyletia.love.photo.frames.frames.SingleFrameActivity;
import com.cyletia.love.photo.frames.frames.TripleFrameActivity;

import java.util.ArrayList;

// Shared runnable; the kind chosen at construction selects the target call.
public final class a_2 implements Runnable {
    public final int kind;
    public final int value;
    public final Object target;
    public final Object argument;

    /**
     * Takes value before argument; the other constructor takes them the other way round and stores
     * the same fields.
     */
    public a_2(Object target, int value, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // Kinds 0 and 1 pass the argument uncast; the callee decides its type.
                // Left out of the build: no release of profileinstaller has DeviceProfileWriter.a or
                // ProfileInstaller.a (another build's obfuscated names).
                // DeviceProfileWriter.a((DeviceProfileWriter) target, value, argument);
                return;
            case 1:
                // ProfileInstaller.a((ProfileInstaller.DiagnosticsCallback) target, value, argument);
                return;
            case 2:
                // Only the raw ArrayList cast is made here, so the list's element type is not
                // checked.
                AdsFunctionality.writeAllAppsData((AdsFunctionality) target, (ArrayList) argument, value);
                return;
            case 3:
                ((CupsFrameActivity) target).updateDownloadPercent((TextView) argument, value);
                return;
            case 4:
                ((DualFrameActivity) target).updateDownloadProgress((TextView) argument, value);
                return;
            case 5:
                ((LocketFrameActivity) target).updateDownloadProgress((TextView) argument, value);
                return;
            case 6:
                ((RingsFrameActivity) target).updateDownloadPercent((TextView) argument, value);
                return;
            case 7:
                ((SingleFrameActivity) target).updateDownloadProgress((TextView) argument, value);
                return;
            // Reached by every kind not matched above, including negative numbers, so an
            // unexpected kind is sent to TripleFrameActivity.
            default:
                TripleFrameActivity.updateDownloadProgress((TripleFrameActivity) target, (TextView) argument, value);
                return;
        }
    }

    public a_2(Object target, Object argument, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
        this.value = value;
    }
}
