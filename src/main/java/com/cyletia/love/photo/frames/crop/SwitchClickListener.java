package com.cyletia.love.photo.frames.crop;

import android.view.View;

// Forwards a click to one of several handlers, chosen by index.
public final class SwitchClickListener implements View.OnClickListener {
    public final int index;
    public final Object target;

    public SwitchClickListener(Object obj, int i) {
        this.index = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        int i = this.index;
        Object obj = this.target;
        // Indexes 0 to 3 need a CropImageBg$1$1 target. Any other index casts to CropImageBg. A
        // target of the wrong type throws ClassCastException on click, not at construction.
        switch (i) {
            case 0:
                CropImageBg$1$1.onFirstActionClick((CropImageBg$1$1) obj, view);
                return;
            case 1:
                CropImageBg$1$1.onSecondActionClick((CropImageBg$1$1) obj, view);
                return;
            case 2:
                CropImageBg$1$1.onThirdActionClick((CropImageBg$1$1) obj, view);
                return;
            case 3:
                CropImageBg$1$1.onFourthActionClick((CropImageBg$1$1) obj, view);
                return;
            default:
                CropImageBg.onActionClick((CropImageBg) obj, view);
                return;
        }
    }
}
