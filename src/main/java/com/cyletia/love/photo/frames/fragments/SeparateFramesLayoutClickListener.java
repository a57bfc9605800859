/*
 * Carries six LinearLayouts and a SeparateFrames owner into one of five static animate…Navigation
 * methods on SeparateFrames, chosen by caseIndex. Every target receives the same owner, the six
 * layouts in first-to-sixth order, and the clicked view. Instances built for one screen can
 * therefore share the same layout references and differ only in their index.
 */
package com.cyletia.love.photo.frames.fragments;

import android.view.View;
import android.widget.LinearLayout;

public final class SeparateFramesLayoutClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final LinearLayout fifthLayout;
    public final LinearLayout firstLayout;
    public final LinearLayout fourthLayout;
    public final LinearLayout secondLayout;
    public final SeparateFrames owner;
    public final LinearLayout sixthLayout;
    public final LinearLayout thirdLayout;

    /**
     * The layouts are stored in parameter order and forwarded in that same order. Because all six
     * share one type, swapping two arguments here swaps them in every target call without any
     * compile error.
     */
    public SeparateFramesLayoutClickListener(SeparateFrames owner, LinearLayout firstLayout, LinearLayout secondLayout, LinearLayout thirdLayout, LinearLayout fourthLayout, LinearLayout fifthLayout, LinearLayout sixthLayout, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.thirdLayout = thirdLayout;
        this.fourthLayout = fourthLayout;
        this.fifthLayout = fifthLayout;
        this.sixthLayout = sixthLayout;
    }

    @Override
    public final void onClick(View view) {
        // Indices 0 to 3 reach the Templates, PhotoCollage, LoveCalc and Quotes handlers. Any
        // other value reaches animatePipNavigation. The index is final, so an instance's target
        // never changes after construction.
        switch (caseIndex) {
            case 0:
                SeparateFrames.animateTemplatesNavigation(owner, firstLayout, secondLayout, thirdLayout, fourthLayout, fifthLayout, sixthLayout, view);
                return;
            case 1:
                SeparateFrames.animatePhotoCollageNavigation(owner, firstLayout, secondLayout, thirdLayout, fourthLayout, fifthLayout, sixthLayout, view);
                return;
            case 2:
                SeparateFrames.animateLoveCalcNavigation(owner, firstLayout, secondLayout, thirdLayout, fourthLayout, fifthLayout, sixthLayout, view);
                return;
            case 3:
                SeparateFrames.animateQuotesNavigation(owner, firstLayout, secondLayout, thirdLayout, fourthLayout, fifthLayout, sixthLayout, view);
                return;
            default:
                SeparateFrames.animatePipNavigation(owner, firstLayout, secondLayout, thirdLayout, fourthLayout, fifthLayout, sixthLayout, view);
                return;
        }
    }
}
