/*
 * Binds two integers to a click, so one of four static EditorActivity handlers receives them along
 * with the activity and the view. Kinds 0, 1 and 2 pick the first three handlers, and any other
 * value picks the fourth.
 */
package com.cyletia.love.photo.frames.editor;

import android.view.View;

public final class EditorIndexClickListener implements View.OnClickListener {

    /**
     * Both integers are fixed at construction and passed unchanged on every click, so a different
     * pair needs a different instance.
     */
    public final int firstValue;
    public final int secondValue;
    public final int kind;
    public final EditorActivity activity;

    public EditorIndexClickListener(EditorActivity editorActivity, int firstValue, int secondValue, int kind) {
        this.kind = kind;
        this.activity = editorActivity;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void onClick(View view) {
        // The index pair always goes in the same order, firstValue then secondValue, whichever
        // handler is chosen.
        switch (this.kind) {
            case 0:
                EditorActivity.onFirstItemClick(this.activity, this.firstValue, this.secondValue, view);
                return;
            case 1:
                EditorActivity.onSecondItemClick(this.activity, this.firstValue, this.secondValue, view);
                return;
            case 2:
                EditorActivity.onThirdItemClick(this.activity, this.firstValue, this.secondValue, view);
                return;
            default:
                EditorActivity.onFourthItemClick(this.activity, this.firstValue, this.secondValue, view);
                return;
        }
    }
}
