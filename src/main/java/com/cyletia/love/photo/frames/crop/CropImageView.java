package com.cyletia.love.photo.frames.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a picture fitted in the view with a crop box over it. Dragging inside the box moves it,
 * dragging one of its corners sizes it while the opposite corner stays put. With an aspect set the
 * box keeps that width to height ratio.
 */
public class CropImageView extends ImageView {
    private Bitmap mBitmap;
    private int mAspectX;
    private int mAspectY;
    /** Where the picture shows, and the crop box, both in view coordinates. */
    private final RectF mImageRect = new RectF();
    private final RectF mBox = new RectF();
    private final Paint mShade = new Paint();
    private final Paint mFrame = new Paint();
    private final float mHandle;
    /** 0 idle, 1 moving the box, 2 sizing it from the corner opposite (mAnchorX, mAnchorY). */
    private int mMode;
    private float mLastX, mLastY, mAnchorX, mAnchorY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mShade.setColor(0x99000000);
        mFrame.setColor(Color.WHITE);
        mFrame.setStyle(Paint.Style.STROKE);
        mFrame.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        mHandle = 24 * getResources().getDisplayMetrics().density;
    }

    /**
     * Shows bitmap with a box in the middle covering four fifths of it; aspect values of 0 leave
     * the box free.
     */
    public void setImage(Bitmap bitmap, int aspectX, int aspectY) {
        mBitmap = bitmap;
        mAspectX = aspectX;
        mAspectY = aspectY;
        setImageBitmap(bitmap);
        resetBox();
    }

    /** Turns the picture by degrees (a multiple of 90) and starts a new box. */
    public void rotate(int degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        setImage(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true), mAspectX, mAspectY);
    }

    /** The part of the picture under the box, in the picture's own pixels. */
    public Bitmap getCroppedBitmap() {
        float scale = mImageRect.width() / mBitmap.getWidth();
        int left = Math.max(0, Math.round((mBox.left - mImageRect.left) / scale));
        int top = Math.max(0, Math.round((mBox.top - mImageRect.top) / scale));
        int width = Math.max(1, Math.min(mBitmap.getWidth() - left, Math.round(mBox.width() / scale)));
        int height = Math.max(1, Math.min(mBitmap.getHeight() - top, Math.round(mBox.height() / scale)));
        return Bitmap.createBitmap(mBitmap, left, top, width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetBox();
    }

    private void resetBox() {
        if (mBitmap == null || getWidth() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        float w = mBitmap.getWidth() * scale, h = mBitmap.getHeight() * scale;
        mImageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        float boxW = w * 4 / 5, boxH = h * 4 / 5;
        if (mAspectX > 0 && mAspectY > 0) {
            boxH = boxW * mAspectY / mAspectX;
            if (boxH > h * 4 / 5) {
                boxH = h * 4 / 5;
                boxW = boxH * mAspectX / mAspectY;
            }
        }
        mBox.set(mImageRect.centerX() - boxW / 2, mImageRect.centerY() - boxH / 2, mImageRect.centerX() + boxW / 2, mImageRect.centerY() + boxH / 2);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMode = 0;
                float[][] corners = {{mBox.left, mBox.top}, {mBox.right, mBox.top}, {mBox.left, mBox.bottom}, {mBox.right, mBox.bottom}};
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(x - corners[i][0]) < mHandle && Math.abs(y - corners[i][1]) < mHandle) {
                        mMode = 2;
                        mAnchorX = corners[3 - i][0];
                        mAnchorY = corners[3 - i][1];
                    }
                }
                if (mMode == 0 && mBox.contains(x, y)) {
                    mMode = 1;
                }
                mLastX = x;
                mLastY = y;
                return mMode != 0;
            case MotionEvent.ACTION_MOVE:
                if (mMode == 1) {
                    float dx = Math.max(mImageRect.left - mBox.left, Math.min(mImageRect.right - mBox.right, x - mLastX));
                    float dy = Math.max(mImageRect.top - mBox.top, Math.min(mImageRect.bottom - mBox.bottom, y - mLastY));
                    mBox.offset(dx, dy);
                } else if (mMode == 2) {
                    sizeBox(x, y);
                }
                mLastX = x;
                mLastY = y;
                invalidate();
                return true;
            default:
                mMode = 0;
                return true;
        }
    }

    /** Sizes the box between the anchor and (x, y), kept inside the picture and the aspect. */
    private void sizeBox(float x, float y) {
        float dirX = x < mAnchorX ? -1 : 1, dirY = y < mAnchorY ? -1 : 1;
        float maxW = dirX < 0 ? mAnchorX - mImageRect.left : mImageRect.right - mAnchorX;
        float maxH = dirY < 0 ? mAnchorY - mImageRect.top : mImageRect.bottom - mAnchorY;
        float w = Math.min(maxW, Math.max(mHandle, Math.abs(x - mAnchorX)));
        float h = Math.min(maxH, Math.max(mHandle, Math.abs(y - mAnchorY)));
        if (mAspectX > 0 && mAspectY > 0) {
            h = w * mAspectY / mAspectX;
            if (h > maxH) {
                h = maxH;
                w = h * mAspectX / mAspectY;
            }
        }
        mBox.set(Math.min(mAnchorX, mAnchorX + dirX * w), Math.min(mAnchorY, mAnchorY + dirY * h), Math.max(mAnchorX, mAnchorX + dirX * w), Math.max(mAnchorY, mAnchorY + dirY * h));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        canvas.drawRect(0, 0, getWidth(), mBox.top, mShade);
        canvas.drawRect(0, mBox.bottom, getWidth(), getHeight(), mShade);
        canvas.drawRect(0, mBox.top, mBox.left, mBox.bottom, mShade);
        canvas.drawRect(mBox.right, mBox.top, getWidth(), mBox.bottom, mShade);
        canvas.drawRect(mBox, mFrame);
    }
}
