/*
 * Passes system broadcasts that carry a "reason" extra on to one listener: "homekey" calls
 * onHomePressed and "recentapps" calls onRecentAppPressed. Which broadcasts arrive depends on the
 * IntentFilter that the caller gives startWatch. The listener can be set before or after
 * startWatch, because onReceive reads the field on each broadcast.
 */
package com.cyletia.love.photo.frames;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

/**
 * Tells its listener when the Home or the Recents key closes the system dialogs, between
 * startWatch and stopWatch.
 */
public class HomeWatcher {
    private Context context;
    private OnHomePressedListener listener;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String reason = intent.getStringExtra("reason");
            // Broadcasts that arrive with no listener set, with no reason, or with any other
            // reason value are dropped.
            if (listener == null || reason == null) {
                return;
            }
            if (reason.equals("homekey")) {
                listener.onHomePressed();
            } else if (reason.equals("recentapps")) {
                listener.onRecentAppPressed();
            }
        }
    };

    public interface OnHomePressedListener {
        void onHomePressed();

        void onRecentAppPressed();
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    public void startWatch(Context context, IntentFilter filter) {
        this.context = context;
        ContextCompat.registerReceiver(context, receiver, filter, ContextCompat.RECEIVER_EXPORTED);
    }

    public void stopWatch() {
        // The null check lets stopWatch run before startWatch or more than once; clearing context
        // makes a repeat call do nothing rather than unregister the same receiver twice, which
        // would throw.
        if (context != null) {
            context.unregisterReceiver(receiver);
            context = null;
        }
    }
}
