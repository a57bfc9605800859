package com.cyletia.love.photo.frames.frames;

import android.view.View;

/**
 * Closes the edit panel and its sub-panels and brings back the bottom toolbar (0 VISIBLE, 8 GONE).
 */
class PipFrame$12 implements View.OnClickListener {
    public final PipFrame this$0;

    public PipFrame$12(PipFrame pipFrame) {
        this.this$0 = pipFrame;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.this$0.bottomLayout.setVisibility(View.VISIBLE);
        this.this$0.editLayout.setVisibility(View.GONE);
        this.this$0.filterRecycler.setVisibility(View.GONE);
        this.this$0.seekBarLayout.setVisibility(View.GONE);
        this.this$0.doneButton.setVisibility(View.GONE);
    }
}
