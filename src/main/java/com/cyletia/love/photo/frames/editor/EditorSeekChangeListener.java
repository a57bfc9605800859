package com.cyletia.love.photo.frames.editor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.cyletia.love.photo.frames.edit.TwoLineSeekBar;

/**
 * Applies the adjustment named by adjustMode to adjustBitmap, the picture captured when the
 * adjustment was opened, and shows the result as a new bitmap. Each move starts again from
 * adjustBitmap, so moves do not accumulate, and the next adjustment reads the shown bitmap.
 */
public class EditorSeekChangeListener implements TwoLineSeekBar.OnSeekChangeListener {

    public final EditorActivity activity;

    public EditorSeekChangeListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSeekChanged(float value, float step) {
        Bitmap source = activity.adjustBitmap;
        if (source == null) {
            return;
        }
        ColorMatrix colorMatrix = new ColorMatrix();
        if ("saturation".equals(activity.adjustMode)) {
            // -500..500 maps to 0..2: greyscale at -500, unchanged at 0.
            colorMatrix.setSaturation((value + 500F) / 500F);
        } else if ("contrast".equals(activity.adjustMode)) {
            // -1000..1000 maps to a scale of 0..2 around mid-grey 127.5.
            float scale = (value + 1000F) / 1000F;
            float translate = (1F - scale) * 127.5F;
            colorMatrix.set(new float[]{scale, 0, 0, 0, translate, 0, scale, 0, 0, translate, 0, 0, scale, 0, translate, 0, 0, 0, 1, 0});
        } else if ("brightness".equals(activity.adjustMode)) {
            // -1000..1000 maps to an offset of -255..255 on R, G and B.
            float translate = value * 255F / 1000F;
            colorMatrix.set(new float[]{1, 0, 0, 0, translate, 0, 1, 0, 0, translate, 0, 0, 1, 0, translate, 0, 0, 0, 1, 0});
        }
        Bitmap adjusted = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        new Canvas(adjusted).drawBitmap(source, 0, 0, paint);
        activity.selectedImageView.setImageBitmap(adjusted);
    }

    @Override
    public void onSeekStopped(float value, float step) {
    }
}
