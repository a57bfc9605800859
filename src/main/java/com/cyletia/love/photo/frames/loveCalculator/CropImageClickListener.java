/*
 * Dispatches a click, with the clicked view, to CropImage's back, crop or rotate handler,
 * according to the kind set at construction.
 */
package com.cyletia.love.photo.frames.loveCalculator;

import android.view.View;

public final class CropImageClickListener implements View.OnClickListener {
    public final int kind;
    public final CropImage cropImage;

    public CropImageClickListener(CropImage cropImage, int i) {
        this.kind = i;
        this.cropImage = cropImage;
    }

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        CropImage cropImage = this.cropImage;
        // Only 0 and 1 are matched explicitly; every other kind triggers rotation.
        switch (i) {
            case 0:
                CropImage.onBackClick(cropImage, view);
                return;
            case 1:
                CropImage.onCropClick(cropImage, view);
                return;
            default:
                CropImage.onRotateClick(cropImage, view);
                return;
        }
    }
}
