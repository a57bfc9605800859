package com.cyletia.love.photo.frames.crop;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;

/**
 * Activity that tells its listeners when it starts, stops and is destroyed, so a background job
 * can show, hide and drop its progress dialog with the screen.
 */
public class MonitoredActivity extends AppCompatActivity {
    private final ArrayList<LifeCycleAdapter> mListeners = new ArrayList<>();

    public static class LifeCycleAdapter {
        public void onActivityDestroyed(MonitoredActivity activity) {
        }

        public void onActivityStarted(MonitoredActivity activity) {
        }

        public void onActivityStopped(MonitoredActivity activity) {
        }
    }

    public void addLifeCycleListener(LifeCycleAdapter listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeLifeCycleListener(LifeCycleAdapter listener) {
        mListeners.remove(listener);
    }

    // Each loop walks a copy, because a listener may remove itself while it is told.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (LifeCycleAdapter listener : new ArrayList<>(mListeners)) {
            listener.onActivityDestroyed(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (LifeCycleAdapter listener : new ArrayList<>(mListeners)) {
            listener.onActivityStarted(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (LifeCycleAdapter listener : new ArrayList<>(mListeners)) {
            listener.onActivityStopped(this);
        }
    }
}
