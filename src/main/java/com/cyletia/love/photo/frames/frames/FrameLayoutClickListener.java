/*
 * Click listener bound to one FrameLayout. caseIndex chooses between setting it to View.GONE
 * directly (cases 1, 2 and 6) and passing it, with the clicked view, to a static handler on a
 * frame activity.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;
import android.widget.FrameLayout;

public final class FrameLayoutClickListener implements View.OnClickListener {
    public final int caseIndex;
    public final FrameLayout frame;

    public FrameLayoutClickListener(FrameLayout frame, int caseIndex) {
        this.caseIndex = caseIndex;
        this.frame = frame;
    }

    @Override
    public final void onClick(View view) {
        int caseIndex = this.caseIndex;
        FrameLayout frame = this.frame;
        // Argument order depends on the target. PipFrame.onEditTextClicked and
        // TripleFrameActivity.hideLayout take the view first, while the Cups, Rings and Single
        // handlers take the frame first. Any index outside 0 to 6 reaches the Triple handler.
        switch (caseIndex) {
            case 0:
                CupsFrameActivity.hideLayout(frame, view);
                return;
            case 1:
                frame.setVisibility(View.GONE);
                return;
            case 2:
                frame.setVisibility(View.GONE);
                return;
            case 3:
                PipFrame.onEditTextClicked(view, frame);
                return;
            case 4:
                RingsFrameActivity.hideLayout(frame, view);
                return;
            case 5:
                SingleFrameActivity.hideLayoutOnClick(frame, view);
                return;
            case 6:
                frame.setVisibility(View.GONE);
                return;
            default:
                TripleFrameActivity.hideLayout(view, frame);
                return;
        }
    }
}
