/*
 * Shared close-style click handler for several frame screens: the action code decides which class
 * the target is cast to and which call gets the click. Codes 1, 5 and 6 call finish() directly on
 * an activity; the others hand the clicked view to a method on the named class.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

public final class MultiFrameClickListener implements View.OnClickListener {
    public final int action;
    /**
     * Held as Object so one listener type can serve unrelated classes; the cast in onClick must
     * match the action or it throws ClassCastException.
     */
    public final Object target;

    public MultiFrameClickListener(Object activity, int action) {
        this.action = action;
        this.target = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                CupsFrameActivity$10.onViewClicked((CupsFrameActivity$10) target, view);
                break;
            case 1:
                ((DualFrameActivity) target).finish();
                break;
            case 2:
                ((LocketFrameActivity$4) target).onFinishClicked(view);
                break;
            case 3:
                PipFrame$13.finishActivity((PipFrame$13) target, view);
                break;
            case 4:
                ((RingsFrameActivity$6) target).finishActivity(view);
                break;
            case 5:
                ((SingleFrameActivity) target).finish();
                break;
            case 6:
                ((TemplateFrameActivity) target).finish();
                break;
            case 7:
                TripleFrameActivity$16.onViewClicked((TripleFrameActivity$16) target, view);
                break;
            // Any code above 7 or below 0 clears stickers on a PipFrame.
            default:
                PipFrame.clearStickers((PipFrame) target, view);
                break;
        }

    }

}
