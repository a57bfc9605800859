/*
 * Switches the edit tools to brightness. The done button's bottom margin drops to 0, and the
 * selected slot's current bitmap is kept. The brightness tab is marked through text colour, with
 * the other three tabs greyed. The filter list is hidden and currentEffect becomes "brightness".
 * Finally the seek bar is reset and given a new range starting at 0.
 */
package com.cyletia.love.photo.frames.frames;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.cyletia.love.photo.frames.R;

/**
 * Brightness tab: keeps the selected image as baseBitmap and opens the seek bar at -1000..1000;
 * SeekListenerRunnable divides the value by 10.
 */
class TripleFrameActivity$13 implements View.OnClickListener {

    public final TripleFrameActivity activity;
    public final int selectedColor;
    public final int unSelectedColor;

    public TripleFrameActivity$13(TripleFrameActivity tripleFrameActivity, int selectedColor, int unSelectedColor) {
        activity = tripleFrameActivity;
        this.selectedColor = selectedColor;
        this.unSelectedColor = unSelectedColor;
    }

    @Override
    public void onClick(View view) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.doneEditButton.getLayoutParams();
        params.bottomMargin = 0;
        activity.doneEditButton.setLayoutParams(params);
        // Reads the static myTouchListener.imageview, so a slot's view must already be stored
        // there when this tab is tapped.
        Drawable drawable = myTouchListener.imageview.getDrawable();
        // instanceof is false for a null or non-bitmap drawable; in that case baseBitmap keeps its
        // earlier value.
        if (drawable instanceof BitmapDrawable) {
            activity.baseBitmap = ((BitmapDrawable) drawable).getBitmap();
        }
        // All four tabs get their normal icons; only the text colours below show which one is
        // selected.
        activity.brightnessTab.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.brightness), null, null);
        activity.saturationTab.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_baseline_light_mode_24), null, null);
        activity.contrastTab.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_baseline_contrast_24), null, null);
        activity.filterTab.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(activity.getApplicationContext(), R.drawable.ic_baseline_auto_fix_high_24), null, null);
        activity.brightnessTab.setTextColor(selectedColor);
        activity.saturationTab.setTextColor(unSelectedColor);
        activity.contrastTab.setTextColor(unSelectedColor);
        activity.filterTab.setTextColor(unSelectedColor);
        activity.filterRecyclerView.setVisibility(View.GONE);
        activity.currentEffect = "brightness";
        activity.seekBarLayout.setVisibility(View.VISIBLE);
        activity.seekBar.setVisibility(View.VISIBLE);
        activity.doneEditButton.setVisibility(View.VISIBLE);
        // Resetting before setSeekLength stops a previous effect's range or value from carrying
        // over.
        activity.seekBar.reset();
        // After the divide by 10, the ends -1000 and 1000 become -100 and 100, and the centre 0
        // stays 0.
        activity.seekBar.setSeekLength(-1000, 1000, 0, 1.0F);
        activity.seekBar.setValue(0.0F);
    }
}
