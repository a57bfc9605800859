package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

/**
 * Icon event for the edit icon; all actions are ignored.
 *
 */

public class EditIconEvent implements StickerIconEvent {
    /**
     * All three handlers are empty, so touches on this icon change nothing.
     */
    @Override
    public void onActionDown(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionMove(StickerView stickerView, MotionEvent event) {

    }

    @Override
    public void onActionUp(StickerView stickerView, MotionEvent event) {

    }
}
