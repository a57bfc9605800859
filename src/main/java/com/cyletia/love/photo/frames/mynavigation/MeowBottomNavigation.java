/*
 * Cells are created in add and laid out with equal weight in a bottom-aligned row; the selection
 * is held in selectedId, not in the cells. show snapshots each cell's current lift and drives one
 * ValueAnimator from 0 to 1, and onAnimatorUpdate moves every cell from its snapshot toward 1 if
 * it is selected, or toward 0 otherwise. A tap reaches onCellClicked, which animates a change of
 * selection and then notifies the listener.
 */
package com.cyletia.love.photo.frames.mynavigation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.cyletia.love.photo.frames.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Bottom bar of icon cells. The selected cell's icon rises into a circle; a tap selects the cell
 * and reports its model to the click listener.
 */
public class MeowBottomNavigation extends FrameLayout {
    public final ArrayList<MeowBottomNavigationCell> cells = new ArrayList<>();
    private final LinearLayout cellsLayout;
    /**
     * The id to select; show() may name it before its model is added.
     */
    private int selectedId = -1;
    /**
     * Only one lift animation runs at a time; show cancels the previous one before starting its
     * own.
     */
    private ValueAnimator liftAnimator;
    private Function1<? super Model, Unit> onClickMenuListener;
    final int circleColor;
    final int selectedIconColor;
    final int defaultIconColor;
    private final boolean hasAnimation;

    public MeowBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MeowBottomNavigation);
        circleColor = a.getColor(R.styleable.MeowBottomNavigation_mbn_circleColor, Color.WHITE);
        selectedIconColor = a.getColor(R.styleable.MeowBottomNavigation_mbn_selectedIconColor, Color.parseColor("#E11594"));
        defaultIconColor = a.getColor(R.styleable.MeowBottomNavigation_mbn_defaultIconColor, Color.GRAY);
        hasAnimation = a.getBoolean(R.styleable.MeowBottomNavigation_mbn_hasAnimation, true);
        setBackgroundColor(a.getColor(R.styleable.MeowBottomNavigation_mbn_backgroundBottomColor, Color.WHITE));
        a.recycle();
        cellsLayout = new LinearLayout(context);
        addView(cellsLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public static class Model {
        private final int id;
        public final int icon;

        public Model(int id, int icon) {
            this.id = id;
            this.icon = icon;
        }

        public int getId() {
            return id;
        }
    }

    public void add(Model model) {
        MeowBottomNavigationCell cell = new MeowBottomNavigationCell(this, model);
        cells.add(cell);
        // Width 0 with weight 1 splits the bar evenly among all cells, however many are added.
        cellsLayout.addView(cell, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        // A cell whose id is already the selected one is lifted at once, without animation, so
        // adding it after selecting still shows it raised.
        if (model.getId() == selectedId) {
            show(selectedId, false);
        }
    }

    public void setOnClickMenuListener(Function1<? super Model, Unit> listener) {
        this.onClickMenuListener = listener;
    }

    /**
     * Selects the cell of the given id, lifting it and lowering the others.
     */
    public void show(int id, boolean animate) {
        selectedId = id;
        if (liftAnimator != null) {
            // Cancelling stops the older animator from overwriting lifts while the new one runs;
            // the loop below then uses the partly moved values as starting points.
            liftAnimator.cancel();
        }
        for (MeowBottomNavigationCell cell : cells) {
            cell.liftFrom = cell.lift;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        liftAnimator = animator;
        // A duration of 0 makes the change instant when the caller or the hasAnimation attribute
        // turns animation off.
        animator.setDuration(animate && hasAnimation ? 300 : 0);
        animator.addUpdateListener(new NavigationAnimatorUpdateListener(this, 0));
        animator.start();
        // Applying the current fraction straight away sets the lifts without waiting for the first
        // animation frame.
        onAnimatorUpdate(this, animator);
    }

    public static void onAnimatorUpdate(MeowBottomNavigation navigation, ValueAnimator animator) {
        float fraction = animator.getAnimatedFraction();
        for (MeowBottomNavigationCell cell : navigation.cells) {
            // Example: a cell stopped at 0.4 by an interrupted animation and now selected sits at
            // 0.4 + (1 - 0.4) × 0.5 = 0.7 at fraction 0.5, and reaches 1 at fraction 1.
            float target = cell.model.getId() == navigation.selectedId ? 1f : 0f;
            cell.setLift(cell.liftFrom + (target - cell.liftFrom) * fraction);
        }
    }

    void onCellClicked(Model model) {
        // Tapping the cell that is already selected does not restart the animation, but the
        // listener is still told about it.
        if (model.getId() != selectedId) {
            show(model.getId(), true);
        }
        if (onClickMenuListener != null) {
            onClickMenuListener.invoke(model);
        }
    }
}
