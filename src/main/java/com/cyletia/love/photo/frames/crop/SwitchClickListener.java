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
        // Indexes 0 to 3 need a CropImageBg.LoadedPicture target. Any other index casts to CropImageBg. A
        // target of the wrong type throws ClassCastException on click, not at construction.
        switch (i) {
            case 0:
                CropImageBg.LoadedPicture.onFirstActionClick((CropImageBg.LoadedPicture) obj, view);
                return;
            case 1:
                CropImageBg.LoadedPicture.onSecondActionClick((CropImageBg.LoadedPicture) obj, view);
                return;
            case 2:
                CropImageBg.LoadedPicture.onThirdActionClick((CropImageBg.LoadedPicture) obj, view);
                return;
            case 3:
                CropImageBg.LoadedPicture.onFourthActionClick((CropImageBg.LoadedPicture) obj, view);
                return;
            default:
                CropImageBg.onActionClick((CropImageBg) obj, view);
                return;
        }
    }
}
