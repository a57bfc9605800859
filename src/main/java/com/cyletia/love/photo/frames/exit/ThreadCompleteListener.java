/*
 * Callback pair notified when the exit or the main thread finishes.
 */
package com.cyletia.love.photo.frames.exit;

 public interface ThreadCompleteListener {

    void notifyOfExitThreadComplete();

    void notifyOfMainThreadComplete();

}
