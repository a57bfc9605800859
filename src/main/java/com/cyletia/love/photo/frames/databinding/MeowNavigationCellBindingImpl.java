/*
 * Concrete binding for the same layout, with no variables to bind. Its constructor casts the
 * looked-up views into the parent's fields and clears the tags on two of them. It then tags every
 * root view with itself and marks itself dirty. mDirtyFlags is the only state. Binding clears it
 * without touching any view.
 */
package com.cyletia.love.photo.frames.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.cyletia.love.photo.frames.R;

public class MeowNavigationCellBindingImpl extends MeowNavigationCellBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags;

    static {
        // Puts the two id-bearing views at slots 2 and 3 of the array the private constructor
        // reads. Slots 0 and 1, used for vCircle and fl, are not listed here.
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.iv, 2);
        sparseIntArray.put(R.id.tv_count, 3);
    }

    public MeowNavigationCellBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View[] viewArr) {
        this(dataBindingComponent, viewArr, ViewDataBinding.k(dataBindingComponent, viewArr, sIncludes, sViewsWithIds));
    }

    @Override
    public final void h() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public final void l() {
    }

    private MeowNavigationCellBindingImpl(DataBindingComponent dataBindingComponent, View[] viewArr, Object[] objArr) {
        super(dataBindingComponent, viewArr[0], (FrameLayout) objArr[1], (ImageView) objArr[2], (TextView) objArr[3], (View) objArr[0]);
        // Sets every bit until the invalidateAll call at the end narrows the value to 1.
        this.mDirtyFlags = -1L;
        this.fl.setTag(null);
        this.vCircle.setTag(null);
        int i = 0;
        while (true) {
            int length = viewArr.length;
            if (i >= length) {
                invalidateAll();
                return;
            } else {
                // Each root view is tagged with this binding under the library's dataBinding id.
                viewArr[i].setTag(androidx.databinding.library.R.id.dataBinding, this);
                i++;
            }
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        // n() is called after the lock is released, so it does not run while holding this object's
        // monitor.
        n();
    }

    @Override
    public boolean setVariable(int i, @Nullable Object obj) {
        // Returns true for any id and value and stores nothing, because this class has no variable
        // fields.
        return true;
    }
}
