// Stand-in for Google Mobile Ads (not served by any registry we reach): an ad service is not rebuilt. Every load
// answers "no fill" through the callbacks the app registers, so the app's own no-ad paths run.
package com.google.android.gms.ads;

public class AdError {
    private final int code;
    private final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
