/*
 * Adapts a click listener stored in listener to two other callback interfaces: a frame-item click
 * from AllRecyclerAdapter and an ad-close notification. Each method casts listener to a concrete
 * type and calls a static method with it. The object passed to the constructor therefore has to
 * match the method that will be invoked on it.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

import com.cyletia.love.photo.frames.adapters.AllRecyclerAdapter;
import com.cyletia.love.photo.frames.unified.OnAdCloseListener;

import java.util.List;

public final class FrameItemAdapterCallback implements OnAdCloseListener, AllRecyclerAdapter.AllFrameItemClickListener {
    // Selects which listener passActivity forwards to.
    public final int action;
    public final View.OnClickListener listener;

    @Override // com.cyletia.love.photo.frames.adapters.AllRecyclerAdapter.AllFrameItemClickListener
    public final void allFrameItemClicked(int i, String str, List list, List list2, List list3) {
        // The action code is not read here; listener is cast to DualFrameActivity$9, and the
        // index, name and three lists are passed through unchanged.
        DualFrameActivity$9.onFrameItemClicked((DualFrameActivity$9) this.listener, i, str, list, list2, list3);
    }

    @Override // com.cyletia.love.photo.frames.unified.OnAdCloseListener
    public final void passActivity() {
        View.OnClickListener onClickListener = this.listener;
        // Action 0 expects a DualFrameActivity$6 listener. Any other value expects a
        // TripleFrameActivity$6, and the sticker activity is started through it.
        switch (this.action) {
            case 0:
                DualFrameActivity$6.onInterstitialFinished((DualFrameActivity$6) onClickListener);
                return;
            default:
                TripleFrameActivity$6.startStickerActivity((TripleFrameActivity$6) onClickListener);
                return;
        }
    }

    public FrameItemAdapterCallback(int action, View.OnClickListener onClickListener) {
        this.action = action;
        this.listener = onClickListener;
    }
}
