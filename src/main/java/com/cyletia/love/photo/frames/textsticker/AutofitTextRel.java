/*
 * Builds the box from an auto-sizing TextView inset by half a handle and two round handle views in
 * opposite corners. Body touches drag the view by the finger's screen offset since ACTION_DOWN,
 * while touches on the scale handle resize and rotate it about its centre, with the distance and
 * angle taken at the handle's ACTION_DOWN. Both gestures keep their start in downX and downY, so
 * each move relies on the down step of its own gesture. Each phase goes to an optional
 * TouchEventListener.
 */
package com.cyletia.love.photo.frames.textsticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * A movable text box: its text shrinks or grows to fill the box. Dragging the box moves it; the
 * handle at the bottom right scales and rotates it, the one at the top left deletes it. The frame
 * and handles show while it is being edited and hide with setBorderVisibility(false).
 */
public class AutofitTextRel extends RelativeLayout {

    /**
     * Body gestures report the touch callbacks and end with onTouchMoveUpClick for a tap within
     * the slop; handle gestures report the scale callbacks and then the rotate callbacks, in
     * pairs.
     */
    public interface TouchEventListener {
        void onTouchDown(View view);

        void onTouchUp(View view);

        void onTouchMove(View view);

        void onTouchMoveUpClick(View view);

        void onRotateDown(View view);

        void onRotateMove(View view);

        void onRotateUp(View view);

        void onScaleDown(View view);

        void onScaleMove(View view);

        void onScaleUp(View view);

        void onDelete();
    }

    private final TextView textView;
    private final View deleteHandle;
    private final View scaleHandle;
    private final GradientDrawable border = new GradientDrawable();
    /**
     * This is four dp in pixels: a drag shorter than this still counts as a tap.
     */
    private final int touchSlop;
    private TouchEventListener listener;
    private float downRawX, downRawY, downX, downY, downDistance, downAngle, downRotation, centerX, centerY;
    private int downWidth, downHeight;
    private boolean moved;

    @SuppressLint("ClickableViewAccessibility")
    public AutofitTextRel(Context context) {
        super(context);
        int handleSize = dp(24);
        touchSlop = dp(4);
        border.setStroke(dp(1), Color.WHITE);

        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        // The text size is chosen between 8 and 200 sp in 1 sp steps to fit the TextView, whose
        // bounds follow the box's size.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 8, 200, 1, TypedValue.COMPLEX_UNIT_SP);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // A margin of half a handle puts each border corner at a handle's centre: 24 dp handles
        // give a 12 dp margin.
        textParams.setMargins(handleSize / 2, handleSize / 2, handleSize / 2, handleSize / 2);
        addView(textView, textParams);

        deleteHandle = handle(context, "#E53935");
        LayoutParams deleteParams = new LayoutParams(handleSize, handleSize);
        deleteParams.addRule(ALIGN_PARENT_TOP);
        deleteParams.addRule(ALIGN_PARENT_LEFT);
        addView(deleteHandle, deleteParams);

        scaleHandle = handle(context, "#1E88E5");
        LayoutParams scaleParams = new LayoutParams(handleSize, handleSize);
        scaleParams.addRule(ALIGN_PARENT_BOTTOM);
        scaleParams.addRule(ALIGN_PARENT_RIGHT);
        addView(scaleHandle, scaleParams);

        deleteHandle.setOnClickListener(v -> {
            // The view leaves its parent before onDelete runs, and only when the parent is a
            // ViewGroup.
            if (getParent() instanceof ViewGroup) {
                ((ViewGroup) getParent()).removeView(this);
            }
            if (listener != null) {
                listener.onDelete();
            }
        });
        // The handle consumes its own events, so its drags never reach onBodyTouch.
        scaleHandle.setOnTouchListener(this::onHandleTouch);
        setOnTouchListener(this::onBodyTouch);
    }

    private static View handle(Context context, String color) {
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.parseColor(color));
        circle.setStroke(2, Color.WHITE);
        View view = new View(context);
        view.setBackground(circle);
        return view;
    }

    private int dp(int value) {
        // Rounds to whole pixels, e.g. 24 dp at density 2.75 gives 66 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }

    public void setTextInfo(TextInfo info) {
        textView.setText(info.getTEXT());
        // Reusing the existing params keeps the parent's own params type.
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(info.getWIDTH(), info.getHEIGHT());
        }
        params.width = info.getWIDTH();
        params.height = info.getHEIGHT();
        setLayoutParams(params);
        setX(info.getPOS_X());
        setY(info.getPOS_Y());
    }

    public void setTextFont(String assetPath) {
        textView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), assetPath));
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setBorderVisibility(boolean visible) {
        // Hiding drops the border by clearing the text background; handles set to GONE also stop
        // taking touches.
        textView.setBackground(visible ? border : null);
        deleteHandle.setVisibility(visible ? VISIBLE : GONE);
        scaleHandle.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setOnTouchCallbackListener(TouchEventListener listener) {
        this.listener = listener;
    }

    private boolean onBodyTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Touching the body shows the frame; nothing in this class hides it again.
                setBorderVisibility(true);
                // Raw screen coordinates are used because the view itself moves under the finger.
                downRawX = event.getRawX();
                downRawY = event.getRawY();
                downX = getX();
                downY = getY();
                moved = false;
                if (listener != null) listener.onTouchDown(this);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downRawX;
                float dy = event.getRawY() - downRawY;
                // E.g. with a 4 px slop, dx 3 and dy 3 give a distance of 4.24, which marks the
                // gesture as moved.
                moved |= Math.hypot(dx, dy) > touchSlop;
                setX(downX + dx);
                setY(downY + dy);
                if (listener != null) listener.onTouchMove(this);
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onTouchUp(this);
                    if (!moved) listener.onTouchMoveUpClick(this);
                }
                return true;
            // ACTION_CANCEL ends here as well, so a cancelled drag reports no onTouchUp.
            default:
                return true;
        }
    }

    /**
     * The box keeps its centre: its size follows the finger's distance from the centre and its
     * rotation the finger's angle around it.
     */
    private boolean onHandleTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                int[] parentOnScreen = new int[2];
                ((View) getParent()).getLocationOnScreen(parentOnScreen);
                // The parent's screen position plus getX and half the size gives the centre in the
                // same screen coordinates as getRawX; rotation keeps that centre, because the view
                // turns about it.
                centerX = parentOnScreen[0] + getX() + getWidth() / 2f;
                centerY = parentOnScreen[1] + getY() + getHeight() / 2f;
                downDistance = (float) Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY);
                downAngle = angle(event);
                downRotation = getRotation();
                downWidth = getWidth();
                downHeight = getHeight();
                downX = getX();
                downY = getY();
                if (listener != null) {
                    listener.onScaleDown(this);
                    listener.onRotateDown(this);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                // Scale is the current distance from the centre over the distance at down: 100 px
                // then 150 px gives 1.5, so a 200 by 100 box becomes 300 by 150; a zero start
                // distance keeps the scale at 1.
                float scale = downDistance > 0 ? (float) Math.hypot(event.getRawX() - centerX, event.getRawY() - centerY) / downDistance : 1f;
                ViewGroup.LayoutParams params = getLayoutParams();
                params.width = Math.max(dp(48), Math.round(downWidth * scale));
                params.height = Math.max(dp(48), Math.round(downHeight * scale));
                setLayoutParams(params);
                // Moving by half the size change keeps the centre: growing from 200 to 300 shifts
                // x left by 50.
                setX(downX + (downWidth - params.width) / 2f);
                setY(downY + (downHeight - params.height) / 2f);
                // The added rotation is the finger's change of angle; a jump of 360 where atan2
                // wraps past 180 degrees leaves the visible angle the same.
                setRotation(downRotation + angle(event) - downAngle);
                if (listener != null) {
                    listener.onScaleMove(this);
                    listener.onRotateMove(this);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onScaleUp(this);
                    listener.onRotateUp(this);
                }
                return true;
            default:
                return true;
        }
    }

    private float angle(MotionEvent event) {
        // Gives degrees from the box centre, with 0 pointing right and values growing clockwise
        // because screen y grows downward.
        return (float) Math.toDegrees(Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX));
    }
}
