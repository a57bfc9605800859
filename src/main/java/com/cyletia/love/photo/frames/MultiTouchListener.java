package com.cyletia.love.photo.frames;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Moves, pinch-zooms and rotates the touched view through its translation, scale and rotation.
 * The events are measured in the parent's frame, so each step adds to what the view already has.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private final Vector2D prevSpan = new Vector2D();
    private float prevX, prevY;
    private int prevPointers;

    public MultiTouchListener(Context context) {
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        MotionEvent parentEvent = MotionEvent.obtain(event);
        parentEvent.transform(view.getMatrix());
        int pointers = parentEvent.getPointerCount();
        float x = parentEvent.getX(0);
        float y = parentEvent.getY(0);
        if (pointers >= 2) {
            x = (x + parentEvent.getX(1)) / 2;
            y = (y + parentEvent.getY(1)) / 2;
        }
        Vector2D span = new Vector2D();
        if (pointers >= 2) {
            span.set(parentEvent.getX(1) - parentEvent.getX(0), parentEvent.getY(1) - parentEvent.getY(0));
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && pointers == prevPointers) {
            view.setTranslationX(view.getTranslationX() + x - prevX);
            view.setTranslationY(view.getTranslationY() + y - prevY);
            if (pointers >= 2 && prevSpan.length() > 0 && span.length() > 0) {
                float scale = span.length() / prevSpan.length();
                view.setScaleX(view.getScaleX() * scale);
                view.setScaleY(view.getScaleY() * scale);
                Vector2D from = new Vector2D();
                from.set(prevSpan);
                Vector2D to = new Vector2D();
                to.set(span);
                view.setRotation(view.getRotation() + Vector2D.getAngle(from, to));
            }
        }
        // A finger going down starts the next step from the fingers now on the view; after a finger
        // goes up the next move only takes the new starting point.
        prevX = x;
        prevY = y;
        prevSpan.set(span);
        boolean lifted = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP || action == MotionEvent.ACTION_CANCEL;
        prevPointers = lifted ? 0 : pointers;
        parentEvent.recycle();
        return true;
    }
}
