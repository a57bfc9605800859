/*
 * Stickers are kept in a list and drawn in order after the child views, so later stickers cover
 * earlier ones, and hit tests walk the list backwards. handlingSticker is the single selection. At
 * ACTION_DOWN a touch picks the mode and snapshots the sticker's matrix, and each move rebuilds
 * the matrix from that snapshot plus the gesture's total change since it began. locked turns off
 * both the frame drawing and the touch handling.
 */
package com.cyletia.love.photo.frames.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer over the picture that holds stickers. Touching a sticker selects it; one finger drags
 * it, two fingers scale and rotate it, the corner icons delete it (top left) or scale and rotate
 * it (bottom right). The stickers are drawn with the view, so drawing the picture's layout into a
 * bitmap puts them into the saved picture; disable() hides the selection frame first.
 */
public class StickerView extends FrameLayout {
    /**
     * Gesture modes; mode returns to NONE at every down and at the end of each gesture.
     */
    private static final int NONE = 0, DRAG = 1, TWO_FINGERS = 2, ICON_ZOOM = 3, ICON_DELETE = 4;

    private final List<Sticker> stickers = new ArrayList<>();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint zoomPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconMarkPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Drawn radius of the two corner icons, 12 dp; the touch area around each icon is 1.5 times
     * this radius.
     */
    private final float iconRadius;
    /**
     * The handled sticker's matrix when the current gesture began; every move replaces the matrix
     * with this snapshot plus the total change, rather than adding one step at a time.
     */
    private final Matrix downMatrix = new Matrix();
    private Sticker handlingSticker;
    private boolean locked;
    private boolean constrained;
    private int mode = NONE;
    /**
     * The pivot (midX, midY), the distance and the angle at gesture start are used for scaling and
     * rotating; downX and downY are used for dragging.
     */
    private float downX, downY, downDistance, downAngle, midX, midY;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        iconRadius = 12 * density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(1.5f * density);
        borderPaint.setColor(Color.WHITE);
        deletePaint.setColor(Color.parseColor("#E53935"));
        zoomPaint.setColor(Color.parseColor("#1E88E5"));
        iconMarkPaint.setColor(Color.WHITE);
        iconMarkPaint.setStrokeWidth(2 * density);
        iconMarkPaint.setStyle(Paint.Style.STROKE);
    }

    /**
     * Adds the sticker in the middle of the view, at up to half the view's size, and selects it.
     * The tag is kept as the sticker's hint.
     */
    public void addSticker(Sticker sticker, String tag) {
        sticker.setHint(tag);
        // Before the first layout the size is 0, which would give a scale of 0, so the call is
        // posted and retried after layout.
        if (getWidth() == 0 || getHeight() == 0) {
            post(() -> addSticker(sticker, tag));
            return;
        }
        // Example: a 400×600 sticker in a 1000×800 view gets min(1, 500/400, 400/600) ≈ 0.667,
        // becomes about 267×400 and is moved to about (367, 200) so it sits centred; small
        // stickers keep scale 1.
        float scale = Math.min(1f, Math.min(getWidth() / 2f / sticker.getWidth(), getHeight() / 2f / sticker.getHeight()));
        sticker.matrix.reset();
        sticker.matrix.postScale(scale, scale);
        sticker.matrix.postTranslate((getWidth() - sticker.getWidth() * scale) / 2f, (getHeight() - sticker.getHeight() * scale) / 2f);
        stickers.add(sticker);
        // The newest sticker is selected, so its frame and icons show at once.
        handlingSticker = sticker;
        invalidate();
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    /**
     * Keeps the centre of a moved sticker inside the view.
     */
    public void setConstrained(boolean constrained) {
        this.constrained = constrained;
    }

    /**
     * Deselects, so no frame or icon is drawn. Safe to call from any thread.
     */
    public void disable() {
        handlingSticker = null;
        postInvalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        // The field is read once into a local, because disable may clear it from another thread
        // between the check and the drawing.
        Sticker sticker = handlingSticker;
        if (sticker != null && !locked) {
            float[] c = sticker.getMappedCorners();
            for (int i = 0; i < 8; i += 2) {
                // The modulo closes the outline: the last edge runs from the bottom-left corner
                // back to the top-left one.
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], borderPaint);
            }
            float r = iconRadius / 2;
            // The delete icon sits on corner 0 (top left) as a circle with a cross, and the zoom
            // icon on corner 2 (bottom right) as a ring inside a circle; both follow the sticker's
            // rotation.
            canvas.drawCircle(c[0], c[1], iconRadius, deletePaint);
            canvas.drawLine(c[0] - r, c[1] - r, c[0] + r, c[1] + r, iconMarkPaint);
            canvas.drawLine(c[0] - r, c[1] + r, c[0] + r, c[1] - r, iconMarkPaint);
            canvas.drawCircle(c[4], c[5], iconRadius, zoomPaint);
            canvas.drawCircle(c[4], c[5], r, iconMarkPaint);
        }
    }

    private boolean onIcon(float iconX, float iconY, float x, float y) {
        // With density 2, iconRadius is 24 px, so a touch within 36 px of the icon's centre
        // counts.
        return Math.hypot(iconX - x, iconY - y) <= iconRadius * 1.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false refuses the touch, so a locked layer lets every gesture reach the views
        // below it.
        if (locked) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = NONE;
                if (handlingSticker != null) {
                    float[] c = handlingSticker.getMappedCorners();
                    // Icons are tested before the stickers, so a touch on an icon that lies
                    // outside the sticker's box still acts on it; where both icons overlap, delete
                    // wins.
                    if (onIcon(c[0], c[1], x, y)) {
                        mode = ICON_DELETE;
                    } else if (onIcon(c[4], c[5], x, y)) {
                        // The icon gesture scales and rotates around the sticker's centre,
                        // measuring the finger's distance and angle from that point.
                        float[] center = handlingSticker.getMappedCenter();
                        midX = center[0];
                        midY = center[1];
                        downDistance = distance(midX, midY, x, y);
                        downAngle = angle(midX, midY, x, y);
                        mode = ICON_ZOOM;
                    }
                }
                if (mode == NONE) {
                    handlingSticker = null;
                    // The list is walked from the end, so the topmost sticker under the finger is
                    // chosen.
                    for (int i = stickers.size() - 1; i >= 0; i--) {
                        if (stickers.get(i).contains(x, y)) {
                            handlingSticker = stickers.get(i);
                            mode = DRAG;
                            break;
                        }
                    }
                }
                invalidate();
                if (handlingSticker == null) {
                    // Nothing here: the touch goes on to the views under this layer.
                    return false;
                }
                // Snapshot taken at touch down; drags and icon gestures are measured against it.
                downMatrix.set(handlingSticker.matrix);
                downX = x;
                downY = y;
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Only the second finger starts the two-finger mode; a third finger leaves the
                // current mode and snapshot unchanged.
                if (handlingSticker != null && event.getPointerCount() == 2) {
                    // The pivot is the midpoint at the moment the second finger lands, and it
                    // stays fixed, so moving both fingers together does not pan the sticker.
                    midX = (event.getX(0) + event.getX(1)) / 2;
                    midY = (event.getY(0) + event.getY(1)) / 2;
                    downDistance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    downAngle = angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
                    downMatrix.set(handlingSticker.matrix);
                    mode = TWO_FINGERS;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (handlingSticker == null) {
                    return true;
                }
                Matrix matrix = handlingSticker.matrix;
                if (mode == DRAG) {
                    matrix.set(downMatrix);
                    // The offset is the total since touch down: down at (100, 100) and now at
                    // (130, 90) moves the snapshot by (30, -10).
                    matrix.postTranslate(x - downX, y - downY);
                    constrain(handlingSticker);
                } else if (mode == TWO_FINGERS && event.getPointerCount() >= 2) {
                    // Example: fingers 100 px apart at the start and 150 px now, with the angle
                    // gone from 30 to 75 degrees, scale the snapshot by 1.5 and turn it 45 degrees
                    // around the pivot.
                    scaleAndRotate(matrix, distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1)),
                            angle(event.getX(0), event.getY(0), event.getX(1), event.getY(1)));
                } else if (mode == ICON_ZOOM) {
                    scaleAndRotate(matrix, distance(midX, midY, x, y), angle(midX, midY, x, y));
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                // The gesture ends; the finger left down starts nothing until the next touch.
                mode = NONE;
                return true;
            case MotionEvent.ACTION_UP:
                // Deletion happens when the finger lifts, and only if it is still on the delete
                // icon, so sliding off the icon cancels it.
                if (mode == ICON_DELETE && handlingSticker != null) {
                    float[] c = handlingSticker.getMappedCorners();
                    if (onIcon(c[0], c[1], x, y)) {
                        stickers.remove(handlingSticker);
                        handlingSticker = null;
                        invalidate();
                    }
                }
                mode = NONE;
                return true;
            default:
                // Any other action, such as ACTION_CANCEL, ends the gesture without deleting
                // anything.
                mode = NONE;
                return true;
        }
    }

    private void scaleAndRotate(Matrix matrix, float distance, float angle) {
        matrix.set(downMatrix);
        // A start distance of zero (a finger put down on the centre, or two pointers at one spot)
        // would divide by zero, so scaling is skipped and only rotation applies.
        if (downDistance > 0) {
            float scale = distance / downDistance;
            matrix.postScale(scale, scale, midX, midY);
        }
        // atan2 angles lie between -180 and 180, so a turn across the left horizontal gives for
        // example -170 - 170 = -340 degrees, which is the same rotation as +20.
        matrix.postRotate(angle - downAngle, midX, midY);
    }

    private void constrain(Sticker sticker) {
        if (!constrained) {
            return;
        }
        float[] center = sticker.getMappedCenter();
        // Clamps the centre into the view: a centre at (-30, 50) in a 400-wide view moves by (30,
        // 0). Only dragging calls this, so scaling and rotating are not constrained.
        float dx = Math.max(0, Math.min(getWidth(), center[0])) - center[0];
        float dy = Math.max(0, Math.min(getHeight(), center[1])) - center[1];
        sticker.matrix.postTranslate(dx, dy);
    }

    private static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    private static float angle(float x1, float y1, float x2, float y2) {
        // Angles are in degrees with y pointing down, so a positive change is clockwise on screen,
        // the same direction postRotate uses.
        return (float) Math.toDegrees(Math.atan2(y2 - y1, x2 - x1));
    }
}
