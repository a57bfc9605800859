/*
 * Wraps single permission and WebView platform calls in static helpers. Most ask a given activity
 * whether Android advises showing a rationale before requesting READ_MEDIA_IMAGES. FramesActivity
 * can also be asked about READ_MEDIA_VISUAL_USER_SELECTED, any Context can be checked for
 * ACCESS_MEDIA_LOCATION, and one helper builds a WebMessage. No state is kept, so calls can come
 * in any order.
 */
package androidx.webkit.internal;

import android.content.Context;
import android.webkit.WebMessage;
import android.webkit.WebMessagePort;

import com.cyletia.love.photo.frames.FramesActivity;
import com.cyletia.love.photo.frames.editor.EditorActivity;
import com.cyletia.love.photo.frames.editor.QuotesEditActivity;
import com.cyletia.love.photo.frames.frames.CupsFrameActivity;
import com.cyletia.love.photo.frames.frames.DualFrameActivity;
import com.cyletia.love.photo.frames.frames.LocketFrameActivity;
import com.cyletia.love.photo.frames.frames.PipFrame;
import com.cyletia.love.photo.frames.frames.RingsFrameActivity;
import com.cyletia.love.photo.frames.frames.SingleFrameActivity;
import com.cyletia.love.photo.frames.frames.TemplateFrameActivity;
import com.cyletia.love.photo.frames.frames.TripleFrameActivity;

public abstract class a_2 {
    /**
     * Returns true only when the framework advises an explanation, typically after an earlier
     * denial that was not a permanent refusal; false on a first request or once the permission is
     * granted.
     */
    public static boolean A(TripleFrameActivity triple) {
        return triple.shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES");
    }

    /**
     * Asks about the partial photo access permission; FramesActivity has both this and q, covering
     * user-selected and full image access.
     */
    public static boolean D(FramesActivity frames) {
        return frames.shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_VISUAL_USER_SELECTED");
    }

    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED rather than a boolean, so
     * callers must compare the int.
     */
    public static int a(Context context) {
        return context.checkSelfPermission("android.permission.ACCESS_MEDIA_LOCATION");
    }

    /**
     * The message carries the string plus any ports, whose ownership moves to the receiving side
     * once the message is posted.
     */
    public static WebMessage d(String message, WebMessagePort[] webMessagePorts) {
        return new WebMessage(message, webMessagePorts);
    }

    public static void i() {
    }

    public static boolean q(FramesActivity frames) {
        return frames.shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES");
    }

    /**
     * Same check as A and q, with one helper per activity type so each caller passes its own
     * instance.
     */
    public static boolean r(EditorActivity editorActivity) {
        return editorActivity.shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES");
    }

    public static boolean s(QuotesEditActivity quotesEditActivity) {
        return quotesEditActivity.shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES");
    }

    public static boolean t(CupsFrameActivity cupsFrameActivity) {
        return cupsFrameActivity.shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES");
    }

    public static boolean u(DualFrameActivity dualFrameActivity) {
        return dualFrameActivity.shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES");
    }

    public static boolean v(LocketFrameActivity locketFrameActivity) {
        return locketFrameActivity.shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES");
    }

    public static boolean w(PipFrame pipFrame) {
        return pipFrame.shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES");
    }

    public static boolean x(RingsFrameActivity ringsFrameActivity) {
        return ringsFrameActivity.shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES");
    }

    public static boolean y(SingleFrameActivity singleFrameActivity) {
        return singleFrameActivity.shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES");
    }

    public static boolean z(TemplateFrameActivity templateFrameActivity) {
        return templateFrameActivity.shouldShowRequestPermissionRationale("android.permission.READ_MEDIA_IMAGES");
    }
}
