/*
 * Text button. It removes the stickers, hides the three overlay images, calls disableSticker, and
 * then opens the text editor through the activity's static openTextEditor.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

class TripleFrameActivity$5 implements View.OnClickListener {

    public final TripleFrameActivity activity;

    public TripleFrameActivity$5(TripleFrameActivity tripleFrameActivity) {
        activity = tripleFrameActivity;
    }

    @Override
    public void onClick(View view) {
        activity.stickerView.removeAllViews();
        activity.galleryImage4.setVisibility(View.GONE);
        activity.galleryImage5.setVisibility(View.GONE);
        activity.galleryImage6.setVisibility(View.GONE);
        activity.disableSticker();
        // Clearing happens first, so the editor opens with no sticker or overlay showing.
        TripleFrameActivity.openTextEditor(activity);
    }
}
