// Stand-in for Google Mobile Ads (not served by any registry we reach): an ad service is not rebuilt. Every load
// answers "no fill" through the callbacks the app registers, so the app's own no-ad paths run.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    /** The one answer of this stand-in: no ad to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError() {
        super(ERROR_CODE_NO_FILL, "No fill.");
    }
}
