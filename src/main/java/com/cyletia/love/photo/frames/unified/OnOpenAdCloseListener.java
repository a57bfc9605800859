/*
 * Callback with a single passActivity method, shaped like OnAdCloseListener.
 */
package com.cyletia.love.photo.frames.unified;

public interface OnOpenAdCloseListener {
    void passActivity();
}
