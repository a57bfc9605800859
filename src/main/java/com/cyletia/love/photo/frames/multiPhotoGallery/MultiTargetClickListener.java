package com.cyletia.love.photo.frames.multiPhotoGallery;

import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.cyletia.love.photo.frames.mynavigation.MeowBottomNavigationCell;

/**
 * Shared click listener whose target type depends on mode. Each branch casts target, so a
 * mismatched pair throws ClassCastException on click, not at construction.
 */
public final class MultiTargetClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public MultiTargetClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        Object obj = this.target;
        switch (i) {
            case 0:
                // Mode 0 expects an ActivityResultLauncher of String arrays.
                GalleryActivity.onMorePhotosClick((ActivityResultLauncher) obj, view);
                return;
            case 1:
                MeowBottomNavigationCell.onCellClick((MeowBottomNavigationCell) obj, view);
                return;
            // Other modes stood for the Material date picker's header toggle, which the library
            // wires itself; this app builds no date picker.
            default:
                return;
        }
    }
}
