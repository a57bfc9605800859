/*
 * Lets a user drag, pinch-zoom and two-finger rotate an ImageView by editing its image matrix, and
 * also tracks which photo in a dual or triple frame is selected for editing. Selection state lives
 * in static fields, so every instance shares the current image, the per-slot bitmaps, the slot
 * flags and the highlight views; the constructor form used sets which slot views it records. Each
 * touch first updates that selection according to type, then runs the gesture state machine and
 * writes the matrix back to the touched view.
 */
package com.cyletia.love.photo.frames.frames;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;

public class myTouchListener implements View.OnTouchListener {
    /**
     * The multi-view constructors write the static slot views: the six-argument form fills image1
     * and imageview2, the seven-argument form image2 and imageview3, and the eight-argument form
     * image3 and imageview4. The dual and triple paths in onTouch read them, so the matching
     * constructors must run before touches arrive.
     */
    public static ImageView image1 = null;
    /**
     * The photo last touched in any frame type, shared by every instance.
     */
    public static ImageView imageview = null;

    public static ImageView imageview2 = null;
    public static ImageView imageview4 = null;
    public static ImageView image2 = null;
    public static ImageView image3 = null;
    /**
     * A touch on a slot clears the other flags that path handles and sets its own flag only when
     * the seek bar or filter list is visible; the dual path clears just the other of the first two
     * flags.
     */
    public static boolean firstSeekActive = false;
    public static boolean secondSeekActive = false;
    public static boolean thirdSeekActive = false;

    /**
     * Captured from the touched slot's drawable when it is a BitmapDrawable; otherwise the
     * previous value stays.
     */
    public static Bitmap firstBitmap;
    public static Bitmap secondBitmap;
    public static Bitmap thirdBitmap;

    /**
     * newImage, newImage2 and newImage3 record the slot view last touched while a seek bar or
     * filter list was shown.
     */
    public static ImageView newImage2 = null;
    public static ImageView newImage3 = null;
    public static ImageView imageview3 = null;
    public static ImageView newImage = null;
    /**
     * Holds the live transform; startMatrix is the copy taken when a gesture starts, and each move
     * rebuilds from it so steps do not pile up.
     */
    public final Matrix imageMatrix;
    public final Matrix startMatrix = new Matrix();
    /**
     * The first finger's down position; midPoint is the two-finger pivot used for scaling.
     */
    public final PointF startPoint = new PointF();
    public final PointF midPoint = new PointF();
    public final String type;
    public TwoLineSeekBar seekBar;
    public RecyclerView frameList;
    // 0 = idle, 1 = dragging, 2 = pinch zoom / rotate
    public int touchMode;
    /**
     * Set on the first ACTION_DOWN so the view's existing matrix is copied and its scale type
     * switched to MATRIX only once per listener.
     */
    public boolean matrixInitialized = false;
    /**
     * startRotation and startSpacing are the angle in degrees and the distance between the two
     * fingers when the second pointer went down; startSpacing starts at 1.0.
     */
    public float startRotation;
    public float startSpacing;
    /**
     * Non-null only during a two-finger gesture, and its presence enables rotation on move.
     */
    public float[] touchPoints;

    /**
     * Records the touched view as the current image, as in the single-photo frames.
     */
    public myTouchListener(ImageView imageView) {
        this(imageView, "single");
    }

    /**
     * Only the type is kept; the image view argument is not stored.
     */
    public myTouchListener(ImageView imageView, String type) {
        this.imageMatrix = new Matrix();
        this.touchMode = 0;
        this.startRotation = 0.0F;
        this.startSpacing = 1.0F;
        this.touchPoints = null;
        this.type = type;
    }

    public myTouchListener(ImageView imageView, String type, Context context) {
        this.imageMatrix = new Matrix();
        this.touchMode = 0;
        this.startRotation = 0.0F;
        this.startSpacing = 1.0F;
        this.touchPoints = null;
        this.type = type;
    }

    public myTouchListener(ImageView imageView1, ImageView imageView2, LinearLayout linearLayout, TwoLineSeekBar seekBar, RecyclerView frameList, String type) {
        this.imageMatrix = new Matrix();
        this.touchMode = 0;
        this.startRotation = 0.0F;
        this.startSpacing = 1.0F;
        this.touchPoints = null;
        imageview2 = imageView2;
        image1 = imageView1;
        this.seekBar = seekBar;
        this.type = type;
        this.frameList = frameList;
    }

    public myTouchListener(ImageView imageView1, ImageView imageView2, LinearLayout linearLayout, TwoLineSeekBar seekBar, RecyclerView frameList, Context context, String type) {
        this.imageMatrix = new Matrix();
        this.touchMode = 0;
        this.startRotation = 0.0F;
        this.startSpacing = 1.0F;
        this.touchPoints = null;
        imageview3 = imageView2;
        image2 = imageView1;
        this.seekBar = seekBar;
        this.type = type;
        this.frameList = frameList;
    }

    public myTouchListener(ImageView imageView1, ImageView imageView2, LinearLayout linearLayout, TwoLineSeekBar seekBar, RecyclerView frameList, Context context, int index, String type) {
        this.imageMatrix = new Matrix();
        this.touchMode = 0;
        this.startRotation = 0.0F;
        this.startSpacing = 1.0F;
        this.touchPoints = null;
        imageview4 = imageView2;
        image3 = imageView1;
        this.seekBar = seekBar;
        this.type = type;
        this.frameList = frameList;
    }

    /**
     * Throws ClassCastException if the drawable is not a BitmapDrawable.
     */
    private Bitmap convertImageViewToBitmap(ImageView imageView) {
        Drawable drawable = imageView.getDrawable();
        return ((BitmapDrawable) drawable).getBitmap();
    }

    private void dumpEvent(MotionEvent event) {
        String[] names = {"DOWN", "UP", "MOVE", "CANCEL", "OUTSIDE", "POINTER_DOWN", "POINTER_UP", "7?", "8?", "9?"};
        String action = names[event.getAction() & 255];

        int i = 0;
        while (i < event.getPointerCount()) {
            event.getPointerId(i);
            event.getX(i);
            event.getY(i);
            ++i;
            event.getPointerCount();
        }
    }

    /**
     * Needs two pointers. Pointers at (100,200) and (300,400) set point to (200,300).
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0);
        float y = event.getX(1);
        final float v = x + y;
        float y1 = event.getY(0);
        float v1 = v / 2f;
        point.set(v1, (event.getY(1) + y1) / 2.0F);
    }

    /**
     * Angle in degrees of the line from pointer 1 to pointer 0, in the range -180 to 180 from
     * atan2; pointer 0 at (10,10) and pointer 1 at (0,0) give 45.
     */
    private float rotation(MotionEvent event) {
        double radians = Math.atan2(event.getY(0) - event.getY(1), event.getX(0) - event.getX(1));
        return (float) Math.toDegrees(radians);
    }

    // Returns the distance between the first two pointers.
    @SuppressLint("FloatMath")
    private float spacing(MotionEvent value) {
        // Pointers at (0,0) and (3,4) give 5.
        float f1 = value.getX(0);
        float f2 = value.getX(1);
        f1 = f1 - f2;
        f2 = value.getY(0) - value.getY(1);
        return (float) Math.sqrt(f1 * f1 + f2 * f2);
    }

    @Override
    public boolean onTouch(View value, MotionEvent event) {
        // The cast requires this listener to be attached only to ImageViews.
        ImageView touchedView = (ImageView) value;

        Drawable drawable;
        // For single-image frame types the touched view simply becomes the shared current image;
        // no slot flags or bitmaps change.
        if (this.type.equals("single") ||
                this.type.equals("templates") ||
                this.type.equals("cups") ||
                this.type.equals("rings") ||
                this.type.equals("locket") ||
                this.type.equals("pip")) {
            imageview = touchedView;
            System.out.println("kkkkkkkkkkkkkkkkkkkkkkkkkkkkk its touched from an cups" + imageview + "....id " + imageview.getId());
        } else if (this.type.equals("dual")) {
            // Identity comparison against the static slot views picks the slot; a view matching
            // neither leaves the selection unchanged but still gets the gesture below. Slot 1
            // shows imageview2 and hides imageview3.
            if (image1 == touchedView) {
                secondSeekActive = false;
                imageview2.setVisibility(View.VISIBLE);
                imageview3.setVisibility(View.GONE);
                imageview = touchedView;

                // With the seek bar open, the bitmap is captured and
                // the bar is reset to the range -1000 to 1000 at 0. With the filter list open,
                // only the bitmap and image are recorded.
                if (seekBar.getVisibility() == View.VISIBLE) {
                    System.out.println("NNN   seekbar");
                    firstSeekActive = true;
                    drawable = imageview.getDrawable();
                    if (drawable instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        firstBitmap = bitmapDrawable.getBitmap();
                    }
                    newImage = imageview;
                    seekBar.reset();
                    seekBar.setSeekLength(-1000, 1000, 0, 1.0f);
                    seekBar.setValue(0);
                } else if (frameList.getVisibility() == View.VISIBLE) {
                    System.out.println("NNN   filter");

                    firstSeekActive = true;
                    drawable = imageview.getDrawable();
                    if (drawable instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        firstBitmap = bitmapDrawable.getBitmap();
                    }

                    newImage = imageview;
                }
            } else if (image2 == touchedView) {
                // Mirror of slot 1: imageview3 is shown, imageview2 hidden, and results go to
                // secondBitmap and newImage2.
                firstSeekActive = false;
                imageview2.setVisibility(View.GONE);
                imageview3.setVisibility(View.VISIBLE);
                imageview = touchedView;

                if (seekBar.getVisibility() == View.VISIBLE) {
                    System.out.println("NNN   seekbar");
                    secondSeekActive = true;
                    drawable = imageview.getDrawable();
                    if (drawable instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        secondBitmap = bitmapDrawable.getBitmap();
                    }
                    newImage2 = imageview;
                    seekBar.reset();
                    seekBar.setSeekLength(-1000, 1000, 0, 1.0f);
                    seekBar.setValue(0);
                } else if (frameList.getVisibility() == View.VISIBLE) {
                    System.out.println("NNN   filter");
                    secondSeekActive = true;
                    drawable = imageview.getDrawable();
                    if (drawable instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        secondBitmap = bitmapDrawable.getBitmap();
                    }
                    newImage2 = imageview;
                }
            }
        } else if (this.type.equals("triple")) {
            // Triple layout: each slot shows only its own companion view among imageview2,
            // imageview3 and imageview4 and clears the other two slot flags before recording its
            // bitmap.
            if (image1 == touchedView) {
                secondSeekActive = false;
                thirdSeekActive = false;
                imageview2.setVisibility(View.VISIBLE);
                imageview3.setVisibility(View.GONE);
                imageview4.setVisibility(View.GONE);
                imageview = touchedView;


                // Same capture and seek-bar reset rules as the dual path.
                if (seekBar.getVisibility() == View.VISIBLE) {
                    firstSeekActive = true;
                    drawable = imageview.getDrawable();
                    if (drawable instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        firstBitmap = bitmapDrawable.getBitmap();
                    }
                    newImage = imageview;
                    seekBar.reset();
                    seekBar.setSeekLength(-1000, 1000, 0, 1.0f);
                    seekBar.setValue(0);
                } else if (frameList.getVisibility() == View.VISIBLE) {

                    firstSeekActive = true;
                    drawable = imageview.getDrawable();
                    if (drawable instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        firstBitmap = bitmapDrawable.getBitmap();
                    }

                    newImage = imageview;
                }
            } else if (image2 == touchedView) {
                firstSeekActive = false;
                thirdSeekActive = false;

                imageview2.setVisibility(View.GONE);
                imageview3.setVisibility(View.VISIBLE);
                imageview4.setVisibility(View.GONE);
                imageview = touchedView;


                if (seekBar.getVisibility() == View.VISIBLE) {

                    secondSeekActive = true;
                    drawable = imageview.getDrawable();
                    if (drawable instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        secondBitmap = bitmapDrawable.getBitmap();
                    }
                    newImage2 = imageview;
                    seekBar.reset();
                    seekBar.setSeekLength(-1000, 1000, 0, 1.0f);
                    seekBar.setValue(0);
                } else if (frameList.getVisibility() == View.VISIBLE) {
                    secondSeekActive = true;
                    drawable = imageview.getDrawable();
                    if (drawable instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        secondBitmap = bitmapDrawable.getBitmap();
                    }
                    newImage2 = imageview;
                }
            } else if (image3 == touchedView) {
                firstSeekActive = false;
                secondSeekActive = false;
                imageview2.setVisibility(View.GONE);
                imageview3.setVisibility(View.GONE);
                imageview4.setVisibility(View.VISIBLE);
                imageview = touchedView;


                if (seekBar.getVisibility() == View.VISIBLE) {
                    thirdSeekActive = true;
                    drawable = imageview.getDrawable();
                    if (drawable instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        thirdBitmap = bitmapDrawable.getBitmap();
                    }
                    newImage3 = imageview;
                    seekBar.reset();
                    seekBar.setSeekLength(-1000, 1000, 0, 1.0f);
                    seekBar.setValue(0);
                } else if (frameList.getVisibility() == View.VISIBLE) {
                    thirdSeekActive = true;
                    drawable = imageview.getDrawable();
                    if (drawable instanceof BitmapDrawable) {
                        BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                        thirdBitmap = bitmapDrawable.getBitmap();
                    }
                    newImage3 = imageview;
                }
            }
        }

        this.dumpEvent(event);
        // Masking with 255 drops the pointer index bits, so multi-touch actions compare as 0 DOWN,
        // 1 UP, 2 MOVE, 5 POINTER_DOWN and 6 POINTER_UP.
        int action = event.getAction() & 255;
        PointF downPoint = this.startPoint;
        Matrix savedMatrix = this.startMatrix;
        Matrix currentMatrix = this.imageMatrix;

        // DOWN starts a drag, POINTER_DOWN switches to pinch and rotate, MOVE applies whichever
        // mode is active, and UP or POINTER_UP returns to idle.
        if (action != 0) {
            if (action != 1) {
                PointF pivot = this.midPoint;
                if (action == 2) {
                    final int i = this.touchMode;
                    if (i == 1) {
                        // Rebuilding from the saved matrix on each move makes the translation the
                        // total offset from the down point: down at (50,50) and a move to (80,40)
                        // translate by (30,-10).
                        currentMatrix.set(savedMatrix);
                        currentMatrix.postTranslate(event.getX() - downPoint.x, event.getY() - downPoint.y);
                    } else if (i == 2 && event.getPointerCount() == 2) {
                        // Mode 2 acts only while exactly two pointers are down; with a third
                        // finger the matrix is left as it was.
                        float distance = this.spacing(event);
                        currentMatrix.set(savedMatrix);
                        // Scaling is skipped when the fingers are 10 pixels or less apart;
                        // otherwise the factor is current over starting spacing, so 300 over 200
                        // gives 1.5 about the midpoint pivot.
                        if (distance > 10.0F) {
                            distance /= this.startSpacing;
                            currentMatrix.postScale(distance, distance, pivot.x, pivot.y);
                        }

                        // Rotation pivots on the view's centre, not the finger midpoint, and turns
                        // by the angle change since the second finger went down.
                        if (this.touchPoints != null) {
                            final int j = value.getMeasuredWidth();
                            currentMatrix.postRotate(this.rotation(event) - this.startRotation, (float) (j / 2), (float) (value.getMeasuredHeight() / 2));
                        }
                    }
                } else if (action == 5) {
                    // Captures the starting spacing, matrix, pivot and angle that later MOVE
                    // events measure against.
                    this.startSpacing = this.spacing(event);
                    savedMatrix.set(currentMatrix);
                    this.midPoint(pivot, event);
                    this.touchMode = 2;
                    this.touchPoints = new float[4];
                    this.touchPoints[0] = event.getX(0);
                    this.touchPoints[1] = event.getX(1);
                    this.touchPoints[2] = event.getY(0);
                    this.touchPoints[3] = event.getY(1);
                    this.startRotation = this.rotation(event);
                } else {
                    // Lifting either finger ends the gesture; the remaining finger does not drag
                    // until a fresh DOWN resets the start point.
                    if (action == 6) {
                        this.touchMode = 0;
                        this.touchPoints = null;
                    }
                }
            } else {
                this.touchMode = 0;
                this.touchPoints = null;
            }
        } else {
            // On the first DOWN the view's current image matrix seeds imageMatrix, so the picture
            // keeps its place when the scale type becomes MATRIX.
            if (!this.matrixInitialized) {
                currentMatrix.set(touchedView.getImageMatrix());
                touchedView.setScaleType(ImageView.ScaleType.MATRIX);
                this.matrixInitialized = true;
            }

            savedMatrix.set(currentMatrix);
            downPoint.set(event.getX(), event.getY());
            this.touchMode = 1;
            this.touchPoints = null;
        }

        // The matrix is applied on every event, including UP, and returning true keeps the rest of
        // the gesture's events coming to this listener.
        touchedView.setImageMatrix(currentMatrix);
        return true;
    }
}
