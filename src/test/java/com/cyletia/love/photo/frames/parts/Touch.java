package com.cyletia.love.photo.frames.parts;

import android.view.MotionEvent;
import android.view.View;

/** Builds touch events with one or more pointers: xy holds x0, y0, x1, y1, ... */
final class Touch {
    private Touch() {
    }

    static MotionEvent event(int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    static int second(int action) {
        return action | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
    }

    /** Sends the events to the view as the window would. Returns what the first (down) event got. */
    static boolean send(View view, MotionEvent... events) {
        boolean first = view.dispatchTouchEvent(events[0]);
        for (int i = 1; i < events.length; i++) {
            view.dispatchTouchEvent(events[i]);
        }
        return first;
    }
}
