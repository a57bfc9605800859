/*
 * Carries three untyped references for a click, cast per type. Type 0 starts a ShareActivity image
 * animation, and any other type opens a category from CategoryAdsAdapter with its item and view
 * holder.
 */
package com.cyletia.love.photo.frames;

import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.cyletia.love.photo.frames.unified.CategoryAdsAdapter;

public final class ShareCategoryClickListener implements View.OnClickListener {
    public final int type;
    public final Object host;
    public final Object target;
    public final Object extra;

    /**
     * Parameter order is host, target, type, extra. The objects must match the classes cast in the
     * chosen branch, or the click throws ClassCastException.
     */
    public ShareCategoryClickListener(Object host, Object target, int i, Object extra) {
        this.type = i;
        this.host = host;
        this.target = target;
        this.extra = extra;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ShareActivity.animateAndListen((ShareActivity) this.host, (ImageView) this.target, (Animation) this.extra, view);
                return;
            default:
                ((CategoryAdsAdapter) this.host).openCategory((CircleFrames_Pojo) this.target, (CategoryAdsAdapter.MenuItemViewHolder) this.extra, view);
                return;
        }
    }
}
