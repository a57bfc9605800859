/*
 * Routes a view click to one of seven static EditorActivity handlers, chosen by the kind fixed at
 * construction, and hands each handler the stored activity and the clicked view.
 */
package com.cyletia.love.photo.frames.editor;

import android.view.View;

public final class EditorActivityClickListener implements View.OnClickListener {

    public final int kind;
    public final EditorActivity activity;
    public EditorActivityClickListener(EditorActivity editorActivity, int kind) {
        this.kind = kind;
        this.activity = editorActivity;
    }

    @Override
    public final void onClick(View view) {
        // Kinds 0 to 5 each have their own handler; every other value, whether 6, negative or
        // larger, reaches the seventh.
        switch (this.kind) {
            case 0:
                EditorActivity.onFirstButtonClick(this.activity, view);
                return;
            case 1:
                EditorActivity.onSecondButtonClick(this.activity, view);
                return;
            case 2:
                EditorActivity.onThirdButtonClick(this.activity, view);
                return;
            case 3:
                EditorActivity.onFourthButtonClick(this.activity, view);
                return;
            case 4:
                EditorActivity.onFifthButtonClick(this.activity, view);
                return;
            case 5:
                EditorActivity.onSixthButtonClick(this.activity, view);
                return;
            default:
                EditorActivity.onSeventhButtonClick(this.activity, view);
                return;
        }
    }
}
