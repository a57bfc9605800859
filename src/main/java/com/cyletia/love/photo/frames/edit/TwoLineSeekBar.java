/*
 * Custom slider view whose value lies in min..max. The constructor reads colours and sizes from
 * styled attributes, onDraw maps values to x with xOf, and onTouchEvent maps the finger's x back
 * to a value. Values from setValue, setSeekLength and touch pass through snap, so they stay a
 * whole number of steps from start and inside the range. setSeekLength changes the range and
 * re-snaps the current value into it. The listener hears only changes made by touch.
 */
package com.cyletia.love.photo.frames.edit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.cyletia.love.photo.frames.R;

/**
 * A centred slider: a line from min to max with a nail at the start value, and a highlighted
 * stretch from the nail to the thumb. Values snap to the step given to setSeekLength.
 */
public class TwoLineSeekBar extends View {

    /**
     * onSeekChanged runs on every move of the user's drag, onSeekStopped when the finger lifts.
     * Values set from code (setValue, reset) report nothing.
     */
    public interface OnSeekChangeListener {
        /**
         * value is already snapped and inside min..max; step is the current step from
         * setSeekLength, passed through unchanged.
         */
        void onSeekChanged(float value, float step);

        void onSeekStopped(float value, float step);
    }

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint highPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint nailPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fixed once constructed; thumbRadius also insets the track at both ends and sets the measured
     * height.
     */
    private final float nailRadius;
    private final float thumbRadius;

    /**
     * Until setSeekLength is called the bar runs from -100 to 100, starts at 0 and moves in steps
     * of 1.
     */
    private int min = -100;
    private int max = 100;
    private int start = 0;
    private float step = 1.0f;
    private float value = 0.0f;
    private OnSeekChangeListener listener;

    public TwoLineSeekBar(Context context) {
        this(context, null);
    }

    public TwoLineSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TwoLineSeekBar);
        linePaint.setColor(a.getColor(R.styleable.TwoLineSeekBar_line_color, Color.LTGRAY));
        linePaint.setStrokeWidth(a.getDimension(R.styleable.TwoLineSeekBar_line_width, 2 * density));
        highPaint.setColor(a.getColor(R.styleable.TwoLineSeekBar_high_color, Color.parseColor("#E91E63")));
        // The highlighted stretch is always twice as thick as the base line, whatever line_width
        // resolved to.
        highPaint.setStrokeWidth(linePaint.getStrokeWidth() * 2);
        nailPaint.setColor(a.getColor(R.styleable.TwoLineSeekBar_nail_color, Color.DKGRAY));
        nailPaint.setStyle(Paint.Style.STROKE);
        nailPaint.setStrokeWidth(a.getDimension(R.styleable.TwoLineSeekBar_nail_stroke_width, 2 * density));
        nailRadius = a.getDimension(R.styleable.TwoLineSeekBar_nail_radius, 5 * density);
        thumbPaint.setColor(a.getColor(R.styleable.TwoLineSeekBar_thumb_color, Color.parseColor("#E91E63")));
        thumbRadius = a.getDimension(R.styleable.TwoLineSeekBar_thumb_radius, 9 * density);
        a.recycle();
    }

    /**
     * Back to the start value of the current range.
     */
    public void reset() {
        // start is stored without passing through snap, so value equals start exactly, even if
        // start lies outside min..max.
        value = start;
        invalidate();
    }

    public void setSeekLength(int min, int max, int start, float step) {
        this.min = min;
        this.max = max;
        this.start = start;
        this.step = step;
        // Re-snapping puts the current value on the new grid: value 37 with range 0..50, start 0
        // and step 10 becomes 0 + round(3.7) * 10 = 40.
        setValue(value);
    }

    public void setValue(float value) {
        this.value = snap(value);
        invalidate();
    }

    public float getValue() {
        return value;
    }

    public void setOnSeekChangeListener(OnSeekChangeListener listener) {
        this.listener = listener;
    }

    private float snap(float v) {
        if (step > 0) {
            // With start 0 and step 25, v = 60 gives round(2.4) = 2, so 50. A step of 0 or less
            // skips rounding and only clamps. Clamping comes last, so min or max can win even when
            // they are off the grid.
            v = start + Math.round((v - start) / step) * step;
        }
        return Math.max(min, Math.min(max, v));
    }

    private float left() {
        // The track is inset by thumbRadius inside the padding, so the thumb circle at either end
        // reaches the padding edge and is not clipped.
        return getPaddingLeft() + thumbRadius;
    }

    private float right() {
        return getWidth() - getPaddingRight() - thumbRadius;
    }

    private float xOf(float v) {
        // Linear map from value to x: with range -100..100, value 0 lands halfway along the track.
        // When min equals max there is no range to divide by, so x is the left end.
        return max == min ? left() : left() + (v - min) / (max - min) * (right() - left());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits the thumb's diameter plus vertical padding; resolveSize lets an exact or
        // smaller size from the parent win.
        int height = (int) (thumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The vertical centre of the padded area, shared by the line, the nail and the thumb.
        float y = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        float nailX = xOf(start);
        float thumbX = xOf(value);
        canvas.drawLine(left(), y, right(), y, linePaint);
        // The highlight runs from the nail to the thumb, so it extends left or right of start
        // depending on which side the value is on.
        canvas.drawLine(nailX, y, thumbX, y, highPaint);
        canvas.drawCircle(nailX, y, nailRadius, nailPaint);
        canvas.drawCircle(thumbX, y, thumbRadius, thumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking over the gesture once a press has
                    // started on the bar.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // A press moves the thumb to the finger as a move does.
            case MotionEvent.ACTION_MOVE:
                float width = right() - left();
                // The finger's fraction along the track, times the range, then snapped. With a 200
                // px track from -100 to 100, a finger 150 px right of left() gives -100 + 0.75 *
                // 200 = 50. A finger past either end gives a fraction below 0 or above 1, which
                // snap clamps. A track of zero width gives min.
                float v = snap(min + (width > 0 ? (event.getX() - left()) / width : 0) * (max - min));
                // Only a real change redraws and notifies, so small moves that snap to the same
                // step make no call.
                if (v != value) {
                    value = v;
                    invalidate();
                    if (listener != null) {
                        listener.onSeekChanged(value, step);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // onSeekStopped fires on lift or cancel even when the drag never changed the
                // value.
                if (listener != null) {
                    listener.onSeekStopped(value, step);
                }
                return true;
            default:
                return true;
        }
    }
}
