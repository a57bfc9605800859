/*
 * Makes every ImageView added to the watched container adjust its bounds to keep its image's
 * aspect ratio, and ignores removals. GalaxyAdsUtils attaches it to the native ad's media view.
 */
package com.cyletia.love.photo.frames.unified;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

class ImageAdjustingHierarchyListener implements ViewGroup.OnHierarchyChangeListener {

    @Override
    public void onChildViewAdded(View parent, View child) {
        if (child instanceof ImageView) {
            ((ImageView) child).setAdjustViewBounds(true);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
    }
}
