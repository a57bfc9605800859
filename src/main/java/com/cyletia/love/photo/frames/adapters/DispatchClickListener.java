/*
 * Lets one OnClickListener class serve several adapters and one activity. Each instance stores an
 * integer id, a target object and an extra argument, and onClick casts the target and the extra to
 * the types that id implies before forwarding the click. Callers must pair the id, target and
 * extra consistently when constructing it, because a mismatch only fails, with a
 * ClassCastException, when the view is clicked.
 */
package com.cyletia.love.photo.frames.adapters;

import android.view.View;

import com.cyletia.love.photo.frames.frames.SingleFrameActivity;
import com.google.android.material.snackbar.Snackbar;

public final class DispatchClickListener implements View.OnClickListener {

    /**
     * Picks the branch in onClick. Ids 0 to 6 have named cases and every other value takes the
     * default branch.
     */
    public final int dispatchId;
    /**
     * Receives the forwarded click. It is an adapter for ids 0 to 5, SingleFrameActivity for id 6,
     * and a Snackbar otherwise.
     */
    public final Object target;
    /**
     * Second argument to the handler: a view holder for ids 0 to 5, a String for id 6, and an
     * OnClickListener otherwise.
     */
    public final Object extra;

    public DispatchClickListener(int dispatchId, Object target, Object extra) {
        this.dispatchId = dispatchId;
        this.target = target;
        this.extra = extra;
    }

    // Routes the click to the handler selected by dispatchId.
    @Override
    public final void onClick(View v) {
        switch (dispatchId) {
            case 0: ((AllRecyclerAdapter) target).onPosterClicked((AllRecyclerAdapter.ViewHolder) extra, v); break;
            case 1: ((ChildRecyclerViewAdapter) target).onCircleClicked((ChildRecyclerViewAdapter.MyViewHolder) extra, v); break;
            case 2: ((ParentRecyclerViewAdapter) target).onRightArrowClicked((ParentRecyclerViewAdapter.ViewHolder) extra, v); break;
            case 3: ((QuotesImageAdapter) target).onQuoteClicked((QuotesImageAdapter.ViewHolder) extra, v); break;
            // Ids 4 and 5 go through the adapters' static helpers because their posterClick
            // methods are private.
            case 4: QutoesBgsAdapter.onPosterClick((QutoesBgsAdapter) target, (QutoesBgsAdapter.ViewHolder) extra, v); break;
            case 5: SingleFramesAdapter.onPosterClick((SingleFramesAdapter) target, (SingleFramesAdapter.ViewHolder) extra, v); break;
            case 6: ((SingleFrameActivity) target).onGalleryClick((String) extra, v); break;
            // Every other id, including negatives, expects a Snackbar target and an
            // OnClickListener extra: the action runs, then the bar goes.
            default: ((View.OnClickListener) extra).onClick(v); ((Snackbar) target).dismiss(); break;
        }
    }
}
