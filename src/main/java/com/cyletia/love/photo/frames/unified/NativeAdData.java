/*
 * Holds one native ad and a loaded flag. GalaxyAdsUtils sets both from its load callbacks; until
 * then getNativeAd returns null and isAdLoaded returns false.
 */
package com.cyletia.love.photo.frames.unified;

import com.google.android.gms.ads.nativead.NativeAd;

public class NativeAdData {
    private boolean isAdLoaded;
    private NativeAd nativeAd;

    public NativeAd getNativeAd() {
        return this.nativeAd;
    }

    public boolean isAdLoaded() {
        return this.isAdLoaded;
    }

    public void setAdLoaded(boolean isAdLoaded) {
        this.isAdLoaded = isAdLoaded;
    }

    public void setNativeAppAd(NativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }
}
