// Stand-in for Google Mobile Ads (not served by any registry we reach): an ad service is not rebuilt. Every load
// answers "no fill" through the callbacks the app registers, so the app's own no-ad paths run.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain, empty view: no banner is ever loaded into it. */
public class AdView extends FrameLayout {
    public AdView(Context context) {
        super(context);
    }

    /** Declared in a layout (activity_calculate_choose). */
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    public void destroy() {
        removeAllViews();
    }
}
