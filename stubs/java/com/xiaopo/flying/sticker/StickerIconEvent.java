// Stand-in for the xiaopo sticker library (not served by any registry we reach). The app keeps its own copy of
// that library's role in com.cyletia.love.photo.frames.sticker; these types are that copy under the library's names.
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public interface StickerIconEvent {
    void onActionDown(StickerView stickerView, MotionEvent event);

    void onActionMove(StickerView stickerView, MotionEvent event);

    void onActionUp(StickerView stickerView, MotionEvent event);
}
