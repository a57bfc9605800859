/*
 * Maps a dispatch id to one of QutoesAdapter's three row actions, holding the adapter and the view
 * holder the click applies to.
 */
package com.cyletia.love.photo.frames.adapters;

import android.view.View;

public final class QutoesClickListener implements View.OnClickListener {

    public final int dispatchId;
    public final QutoesAdapter adapter;
    public final QutoesAdapter.ViewHolder holder;

    /**
     * The id comes last here, unlike in DispatchClickListener.
     */
    public QutoesClickListener(QutoesAdapter adapter, QutoesAdapter.ViewHolder holder, int dispatchId) {
        this.dispatchId = dispatchId;
        this.adapter = adapter;
        this.holder = holder;
    }

    // 0 shares, 1 copies, anything else opens the editor.
    @Override
    public final void onClick(View v) {
        switch (dispatchId) {
            case 0: QutoesAdapter.shareClick(adapter, holder, v); break;
            case 1: QutoesAdapter.copyClick(adapter, holder, v); break;
            default: QutoesAdapter.editClick(adapter, holder, v); break;
        }
    }
}
