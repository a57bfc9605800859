package com.cyletia.love.photo.frames.frames;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.cyletia.love.photo.frames.R;

/**
 * Switches the edit panel into brightness mode; colorA marks the selected tab, colorG the other
 * three.
 */
class PipFrame$10 implements View.OnClickListener {
    public final PipFrame this$0;
    public final int val$colorA;
    public final int val$colorG;

    public PipFrame$10(PipFrame pipFrame, int colorA, int colorG) {
        this.this$0 = pipFrame;
        this.val$colorA = colorA;
        this.val$colorG = colorG;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        PipFrame pipFrame = this.this$0;
        ViewGroup.LayoutParams layoutParams = pipFrame.doneButton.getLayoutParams();
        ((ViewGroup.MarginLayoutParams) layoutParams).bottomMargin = 0;
        this.this$0.doneButton.setLayoutParams(layoutParams);
        // Only a BitmapDrawable replaces originalBitmap; otherwise the previous originalBitmap
        // stays the base for every adjustment.
        Drawable drawable = this.this$0.galleryImage.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            this.this$0.originalBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        Drawable drawable2 = ContextCompat.getDrawable(this.this$0.getApplicationContext(), R.drawable.brightness);
        this.this$0.brightnessText.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, drawable2, (Drawable) null, (Drawable) null);
        Drawable drawable3 = ContextCompat.getDrawable(this.this$0.getApplicationContext(), R.drawable.ic_baseline_light_mode_24);
        this.this$0.saturationText.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, drawable3, (Drawable) null, (Drawable) null);
        Drawable drawable4 = ContextCompat.getDrawable(this.this$0.getApplicationContext(), R.drawable.ic_baseline_contrast_24);
        this.this$0.contrastText.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, drawable4, (Drawable) null, (Drawable) null);
        Drawable drawable5 = ContextCompat.getDrawable(this.this$0.getApplicationContext(), R.drawable.ic_baseline_auto_fix_high_24);
        this.this$0.filterText.setCompoundDrawablesWithIntrinsicBounds((Drawable) null, drawable5, (Drawable) null, (Drawable) null);
        this.this$0.brightnessText.setTextColor(this.val$colorA);
        this.this$0.saturationText.setTextColor(this.val$colorG);
        this.this$0.contrastText.setTextColor(this.val$colorG);
        this.this$0.filterText.setTextColor(this.val$colorG);
        // The filter list hides while the seek bar, its layout and Done show.
        this.this$0.filterRecycler.setVisibility(View.GONE);
        // Set before the seek bar shows, so the listener in PipFrame$11 takes the brightness
        // branch.
        this.this$0.adjustMode = "brightness";
        this.this$0.seekBarLayout.setVisibility(View.VISIBLE);
        this.this$0.adjustSeekBar.setVisibility(View.VISIBLE);
        this.this$0.doneButton.setVisibility(View.VISIBLE);
        this.this$0.adjustSeekBar.reset();
        // Range is -1000..1000 starting at 0; the brightness branch divides by 10, so 550 becomes
        // 55.
        this.this$0.adjustSeekBar.setSeekLength(-1000, 1000, 0, 1.0f);
        this.this$0.adjustSeekBar.setValue(0.0f);
    }
}
