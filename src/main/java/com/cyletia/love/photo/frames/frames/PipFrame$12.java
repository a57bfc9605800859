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
        this.this$0.bottomLayout.setVisibility(0);
        this.this$0.editLayout.setVisibility(8);
        this.this$0.filterRecycler.setVisibility(8);
        this.this$0.seekBarLayout.setVisibility(8);
        this.this$0.doneButton.setVisibility(8);
    }
}
