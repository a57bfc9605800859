/*
 * Click handler that switches the adjustment panel to brightness. It first captures the picture
 * shown in galleryImage as originalBitmap. It then swaps in the icons for the four tool labels,
 * colours the brightness label with colorA and the other three with colorG, sets adjustMode and
 * resets adjustSeekBar to a -1000 to 1000 range at 0. The seek listener installed by PipFrame$11
 * reads adjustMode and originalBitmap on each move, so both are set here before the bar is shown.
 */
package com.cyletia.love.photo.frames.frames;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.cyletia.love.photo.frames.R;

class PipFrame$10 implements View.OnClickListener {
    public final PipFrame frame;
    /**
     * Text colour given to the selected brightness label.
     */
    public final int colorA;
    /**
     * Text colour given to the three unselected labels.
     */
    public final int colorG;

    public PipFrame$10(PipFrame pipFrame, int colorA, int colorG) {
        this.frame = pipFrame;
        this.colorA = colorA;
        this.colorG = colorG;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        PipFrame pipFrame = this.frame;
        // The cast requires the button's parent to supply MarginLayoutParams; the params are set
        // back after zeroing bottomMargin so that the change takes effect.
        ViewGroup.LayoutParams layoutParams = pipFrame.doneButton.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = 0;
        this.frame.doneButton.setLayoutParams(layoutParams);
        Drawable drawable = this.frame.galleryImage.getDrawable();
        // Any other drawable type leaves originalBitmap at its earlier value, and the seek
        // listener keeps filtering that earlier bitmap.
        if (drawable instanceof BitmapDrawable) {
            this.frame.originalBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        Drawable drawable2 = ContextCompat.getDrawable(this.frame.getApplicationContext(), R.drawable.brightness);
        this.frame.brightnessText.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, drawable2, (Drawable) null, (Drawable) null);
        Drawable drawable3 = ContextCompat.getDrawable(this.frame.getApplicationContext(), R.drawable.ic_baseline_light_mode_24);
        this.frame.saturationText.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, drawable3, (Drawable) null, (Drawable) null);
        Drawable drawable4 = ContextCompat.getDrawable(this.frame.getApplicationContext(), R.drawable.ic_baseline_contrast_24);
        this.frame.contrastText.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, drawable4, (Drawable) null, (Drawable) null);
        Drawable drawable5 = ContextCompat.getDrawable(this.frame.getApplicationContext(), R.drawable.ic_baseline_auto_fix_high_24);
        this.frame.filterText.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, drawable5, (Drawable) null, (Drawable) null);
        this.frame.brightnessText.setTextColor(this.colorA);
        this.frame.saturationText.setTextColor(this.colorG);
        this.frame.contrastText.setTextColor(this.colorG);
        this.frame.filterText.setTextColor(this.colorG);
        // The filter list hides while the seek bar, its layout and Done show.
        this.frame.filterRecycler.setVisibility(View.GONE);
        this.frame.adjustMode = "brightness";
        this.frame.seekBarLayout.setVisibility(View.VISIBLE);
        this.frame.adjustSeekBar.setVisibility(View.VISIBLE);
        this.frame.doneButton.setVisibility(View.VISIBLE);
        // The bar is reset before its range is set, and the value 0 puts the thumb at the middle
        // of -1000 to 1000.
        this.frame.adjustSeekBar.reset();
        this.frame.adjustSeekBar.setSeekLength(-1000, 1000, 0, 1.0f);
        this.frame.adjustSeekBar.setValue(0.0f);
    }
}
