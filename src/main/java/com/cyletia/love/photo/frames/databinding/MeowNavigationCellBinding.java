/*
 * Declares the data-binding type for the meow_navigation_cell layout. It exposes four of the
 * layout's views as final fields. Its static factories either attach to an existing view or
 * inflate the layout. Every factory hands the layout id to a ViewDataBinding helper and casts the
 * result. The overloads without a component argument pass DataBindingUtil.getDefaultComponent() to
 * the overload that takes one.
 */
package com.cyletia.love.photo.frames.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.cyletia.love.photo.frames.R;

public abstract class MeowNavigationCellBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout fl;

    @NonNull
    public final ImageView iv;

    @NonNull
    public final TextView tvCount;

    @NonNull
    public final View vCircle;

    /**
     * The views are stored exactly as passed. The Impl subclass picks them out of the array it
     * builds in its own constructor.
     */
    public MeowNavigationCellBinding(Object obj, View view, FrameLayout frameLayout, ImageView imageView, TextView textView, View view2) {
        super(view, obj);
        this.fl = frameLayout;
        this.iv = imageView;
        this.tvCount = textView;
        this.vCircle = view2;
    }

    public static MeowNavigationCellBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static MeowNavigationCellBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static MeowNavigationCellBinding bind(@NonNull View view, @Nullable Object obj) {
        // The object returned by g is cast to this type, so a returned binding of any other type
        // throws ClassCastException.
        return (MeowNavigationCellBinding) ViewDataBinding.g(view, R.layout.meow_navigation_cell, obj);
    }

    @NonNull
    public static MeowNavigationCellBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        // z is the attach flag; passing true adds the inflated root to viewGroup.
        return inflate(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static MeowNavigationCellBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (MeowNavigationCellBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.meow_navigation_cell, viewGroup, z, obj);
    }

    @Deprecated
    @NonNull
    public static MeowNavigationCellBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // parent.
        return (MeowNavigationCellBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.meow_navigation_cell, null, false, obj);
    }
}
