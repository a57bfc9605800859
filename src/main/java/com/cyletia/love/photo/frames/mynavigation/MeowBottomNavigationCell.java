/*
 * Inflates its layout into itself, sets the model's icon and puts an oval of the bar's circle
 * colour behind it. onCellClick hands the cell's model to the owning bar, and setLift is the only
 * place where the cell's look changes with selection; the bar sets lift and liftFrom directly
 * while animating.
 */
package com.cyletia.love.photo.frames.mynavigation;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cyletia.love.photo.frames.databinding.MeowNavigationCellBinding;
import com.cyletia.love.photo.frames.multiPhotoGallery.MultiTargetClickListener;

/**
 * One icon of MeowBottomNavigation. Its lift runs from 0 (resting, default colour) to 1 (raised
 * into its circle, selected colour).
 */
public class MeowBottomNavigationCell extends FrameLayout {
    public final MeowBottomNavigation.Model model;
    private final MeowBottomNavigation navigation;
    private final MeowNavigationCellBinding binding;
    float lift;
    float liftFrom;

    MeowBottomNavigationCell(MeowBottomNavigation navigation, MeowBottomNavigation.Model model) {
        super(navigation.getContext());
        this.navigation = navigation;
        this.model = model;
        binding = MeowNavigationCellBinding.inflate(LayoutInflater.from(getContext()), this, true);
        binding.iv.setImageResource(model.icon);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(navigation.circleColor);
        binding.fl.setBackground(circle);
        binding.vCircle.setOnClickListener(new MultiTargetClickListener(this, 1));
        // This must come after setBackground, because setLift changes that background's alpha;
        // starting at 0 hides the circle and leaves the icon resting.
        setLift(0f);
    }

    public static void onCellClick(MeowBottomNavigationCell cell, View view) {
        cell.navigation.onCellClicked(cell.model);
    }

    void setLift(float lift) {
        this.lift = lift;
        // Example: with lift 0.5 on a density 2 screen the circle rises 16 px and its alpha is
        // 127, and the icon keeps the default colour because the switch needs lift above 0.5.
        binding.fl.setTranslationY(-lift * binding.fl.getResources().getDisplayMetrics().density * 16);
        binding.fl.getBackground().setAlpha((int) (lift * 255));
        binding.iv.setImageTintList(ColorStateList.valueOf(lift > 0.5f ? navigation.selectedIconColor : navigation.defaultIconColor));
    }
}
