/*
 * Click handler that disables the sticker, empties stickerView and hides galleryImage3 and
 * galleryImage4. Only then does it open the activity's text-entry dialog through the static
 * showEditTextDialog, so the dialog opens with no stickers or extra views on screen.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

class DualFrameActivity$5 implements View.OnClickListener {

    public final DualFrameActivity activity;

    public DualFrameActivity$5(DualFrameActivity dualFrameActivity) {
        this.activity = dualFrameActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DualFrameActivity dualFrameActivity = this.activity;
        dualFrameActivity.disableSticker();
        dualFrameActivity.stickerView.removeAllViews();
        dualFrameActivity.galleryImage3.setVisibility(View.GONE);
        dualFrameActivity.galleryImage4.setVisibility(View.GONE);
        DualFrameActivity.showEditTextDialog(dualFrameActivity);
    }
}
