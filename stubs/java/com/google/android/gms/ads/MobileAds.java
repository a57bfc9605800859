// Stand-in for Google Mobile Ads (not served by any registry we reach): an ad service is not rebuilt. Every load
// answers "no fill" through the callbacks the app registers, so the app's own no-ad paths run.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    public static void initialize(Context context) {
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
