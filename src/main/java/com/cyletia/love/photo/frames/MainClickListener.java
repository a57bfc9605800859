/*
 * Maps clicks on main-screen views to MainActivity navigation: type 0 opens settings, 1 random
 * frames, 2 separate frames, and any other value creations. Each handler receives the clicked
 * view.
 */
package com.cyletia.love.photo.frames;

import android.view.View;

public final class MainClickListener implements View.OnClickListener {
    public final int type;
    public final MainActivity activity;

    public MainClickListener(MainActivity mainActivity, int i) {
        this.type = i;
        this.activity = mainActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                this.activity.openSettings(view);
                return;
            case 1:
                this.activity.openRandomFrames(view);
                return;
            case 2:
                this.activity.openSeparateFrames(view);
                return;
            // Negative types also land here.
            default:
                this.activity.openCreations(view);
                return;
        }
    }
}
