package com.cyletia.love.photo.frames.loveCalculator;

import android.view.animation.Animation;

/**
 * Animation listener that swaps the contents of the two name fields once the swap animation
 * finishes.
 */
class NameMatchActivity$1 implements Animation.AnimationListener {
    public final NameMatchActivity activity;

    public NameMatchActivity$1(NameMatchActivity nameMatchActivity) {
        this.activity = nameMatchActivity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both branches swap the same way, for example "Ann"/"Bob" becomes "Bob"/"Ann". setText
        // fires the length watchers on both fields.
        if (this.activity.swapState == 1) {
            this.activity.tempName1 = this.activity.name2Input.getText().toString();
            this.activity.tempName2 = this.activity.name1Input.getText().toString();
            this.activity.name1Input.setText(this.activity.tempName1);
            this.activity.name2Input.setText(this.activity.tempName2);
            this.activity.swapState = 2;
        } else if (this.activity.swapState == 2) {
            this.activity.tempName1 = this.activity.name2Input.getText().toString();
            this.activity.tempName2 = this.activity.name1Input.getText().toString();
            this.activity.name1Input.setText(this.activity.tempName1);
            this.activity.name2Input.setText(this.activity.tempName2);
            this.activity.swapState = 1;
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
