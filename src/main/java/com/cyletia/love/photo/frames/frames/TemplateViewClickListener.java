/*
 * Routes clicks on TemplateFrameActivity's controls to one of nine static handlers by the code
 * given at construction. The handlers cover gallery, text, saving, the templates list and the edit
 * layout, and each receives the activity and the clicked view.
 */
package com.cyletia.love.photo.frames.frames;

import android.view.View;

public final class TemplateViewClickListener implements View.OnClickListener {
    // Selects which activity handler the click is forwarded to.
    public final int action;
    public final TemplateFrameActivity activity;

    public TemplateViewClickListener(TemplateFrameActivity templateFrameActivity, int action) {
        this.action = action;
        this.activity = templateFrameActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Codes 2 and 3 lead to different save handlers: onSaveAdClicked and onSaveClicked. A code
        // must therefore be matched to the button it is attached to.
        switch (this.action) {
            case 0:
                TemplateFrameActivity.onGalleryButtonClicked(this.activity, view);
                return;
            case 1:
                TemplateFrameActivity.onTextTabClicked(this.activity, view);
                return;
            case 2:
                TemplateFrameActivity.onSaveAdClicked(this.activity, view);
                return;
            case 3:
                TemplateFrameActivity.onSaveClicked(this.activity, view);
                return;
            case 4:
                TemplateFrameActivity.hideTemplatesLayout(this.activity, view);
                return;
            case 5:
                TemplateFrameActivity.showTemplatesList(this.activity, view);
                return;
            case 6:
                TemplateFrameActivity.onTemplatesCloseClicked(this.activity, view);
                return;
            case 7:
                TemplateFrameActivity.selectFrame(this.activity, view);
                return;
            default:
                // Code 8 and every value outside 0 to 7 show the edit layout.
                TemplateFrameActivity.showEditLayout(this.activity, view);
                return;
        }
    }
}
