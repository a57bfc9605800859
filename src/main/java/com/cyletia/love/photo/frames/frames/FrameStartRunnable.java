/*
 * Wraps one of seven deferred UI tasks as a Runnable, so it can be handed to anything that accepts
 * a Runnable and run later. The action code decides both the task and the type target is cast to.
 * The object and code given to the constructor must therefore agree, or run throws
 * ClassCastException.
 */
package com.cyletia.love.photo.frames.frames;

public final class FrameStartRunnable implements Runnable {
    // Selects which task to run and how the target is cast.
    public final int action;
    public final Object target;

    public FrameStartRunnable(Object obj, int action) {
        this.action = action;
        this.target = obj;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Codes 0 to 2 call resource-ready handlers on nested listener objects. Codes 3 to 5 show
        // a connection message on the matching activity. Any other value treats target as a
        // TripleFrameActivity.
        switch (this.action) {
            case 0:
                ((LocketFrameActivity$2$1) this.target).runResourceReady();
                return;
            case 1:
                ((LocketFrameActivity$2$2) this.target).runResourceReady();
                return;
            case 2:
                SingleFrameActivity$2$1.handleResourceReady((SingleFrameActivity$2$1) this.target);
                return;
            case 3:
                ((CupsFrameActivity) this.target).showPoorConnectionToast();
                return;
            case 4:
                ((LocketFrameActivity) this.target).showConnectionError();
                return;
            case 5:
                ((RingsFrameActivity) this.target).showPoorConnectionToast();
                return;
            default:
                TripleFrameActivity.showPoorConnectionToast((TripleFrameActivity) this.target);
                return;
        }
    }
}
