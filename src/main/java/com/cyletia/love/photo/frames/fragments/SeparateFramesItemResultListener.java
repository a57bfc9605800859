package com.cyletia.love.photo.frames.fragments;

import androidx.activity.result.ActivityResultCallback;

import com.cyletia.love.photo.frames.adapters.ParentRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves two kinds of owner. Item clicks need owner to be SeparateFramesResponseCallback, and activity results
 * need Creations. Both paths cast, so only the callback matching the owner's type may be invoked.
 */
public final class SeparateFramesItemResultListener implements ParentRecyclerViewAdapter.MyItemClickListener, ActivityResultCallback {
    public final Object owner;

    public SeparateFramesItemResultListener(Object owner) {
        this.owner = owner;
    }

    @Override
    public final void myItemClicked(int position, ArrayList titles, String categoryName, List photos1, List photos2, List photos3) {
        SeparateFramesResponseCallback.onFrameItemClick((SeparateFramesResponseCallback) owner, position, titles, categoryName, photos1, photos2, photos3);
    }

    @Override
    public final void onActivityResult(Object result) {
        Creations.onPermissionResult((Creations) owner, (Boolean) result);
    }
}
