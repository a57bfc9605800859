/*
 * Lets the caller continue once an interstitial closes or is skipped.
 */
package com.cyletia.love.photo.frames.unified;

public interface OnAdCloseListener {
    void passActivity();
}
