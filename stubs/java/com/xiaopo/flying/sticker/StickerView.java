// Stand-in for the xiaopo sticker library (not served by any registry we reach). The app keeps its own copy of
// that library's role in com.cyletia.love.photo.frames.sticker; these types are that copy under the library's names.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.util.AttributeSet;

public class StickerView extends com.cyletia.love.photo.frames.sticker.StickerView {
    public StickerView(Context context) {
        super(context);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
