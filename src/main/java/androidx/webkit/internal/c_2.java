/*
 * Static one-call wrappers for notification channels under two fixed ids, receiver registration
 * with a fixed flag, job constraints and BitmapFactory.Options color fields. A channel built by a
 * or c only takes effect once passed to NotificationManager.createNotificationChannel, and b or z
 * return null until that has happened for their id.
 */
package androidx.webkit.internal;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;

public abstract class c_2 {
    public static void B(JobInfo.Builder builder, boolean requires) {
        builder.setRequiresStorageNotLow(requires);
    }

    /**
     * outColorSpace and outConfig are outputs the decoder fills; clearing them drops values left
     * from an earlier decode with the same options.
     */
    public static void C(BitmapFactory.Options options) {
        options.outColorSpace = null;
    }

    public static void D(BitmapFactory.Options options) {
        options.outConfig = null;
    }

    public static NotificationChannel a(int importance) {
        return new NotificationChannel("offline_notification_channel", "AdMob Offline Notifications", importance);
    }

    public static NotificationChannel b(NotificationManager manager) {
        return manager.getNotificationChannel("offline_notification_channel");
    }

    public static NotificationChannel c(String name) {
        return new NotificationChannel("com.google.android.gms.availability", name, 4);
    }

    /**
     * With a null receiver nothing is registered; the current sticky broadcast matching the filter
     * is returned, or null if there is none.
     */
    public static Intent d(Context context, IntentFilter filter) {
        return context.registerReceiver(null, filter, 4);
    }

    public static void n() {
    }

    public static void o(NotificationChannel channel) {
        channel.setShowBadge(false);
    }

    public static void q(JobInfo.Builder builder, boolean requires) {
        builder.setRequiresBatteryNotLow(requires);
    }

    public static void r(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter, 4);
    }

    public static void s(BitmapFactory.Options options) {
        options.inPreferredColorSpace = null;
    }

    public static void t(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static NotificationChannel z(NotificationManager manager) {
        return manager.getNotificationChannel("com.google.android.gms.availability");
    }
}
