package com.cyletia.love.photo.frames.mynavigation;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

// import androidx.drawerlayout.widget.DrawerLayout;

// Left out of the build: no release of material has the members that modes 1 and 2 call
// (MaterialMainContainerBackHelper.d, DrawerLayoutUtils.a are another build's obfuscated names).
// import com.google.android.material.internal.ClippableRoundedCornerLayout;
// import com.google.android.material.motion.MaterialMainContainerBackHelper;
// import com.google.android.material.navigation.DrawerLayoutUtils;

/**
 * Animator update listener shared by three view types. Mode decides which handler receives each
 * frame and how target is cast.
 */
public final class NavigationAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final ViewGroup target;

    public NavigationAnimatorUpdateListener(ViewGroup target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int mode = this.mode;
        ViewGroup target = this.target;
        // A target whose type does not match its mode fails with ClassCastException on the first
        // update, not when the listener is built.
        switch (mode) {
            case 0:
                MeowBottomNavigation.onAnimatorUpdate((MeowBottomNavigation) target, valueAnimator);
                return;
            case 1:
                // MaterialMainContainerBackHelper.d((ClippableRoundedCornerLayout) target, valueAnimator);
                return;
            default:
                // DrawerLayoutUtils.a((DrawerLayout) target, valueAnimator);
                return;
        }
    }
}
