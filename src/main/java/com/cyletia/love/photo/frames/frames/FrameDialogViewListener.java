/*
 * Click listener that either dismisses a stored Dialog directly or forwards it, chosen by
 * caseIndex. Cases 1, 6 and 7 call dismiss themselves. The other cases pass the dialog and the
 * clicked view to a static dismissDialog on a nested class of CupsFrameActivity,
 * LocketFrameActivity, PipFrame, RingsFrameActivity or TripleFrameActivity.
 */
package com.cyletia.love.photo.frames.frames;

import android.app.Dialog;
import android.view.View;

public final class FrameDialogViewListener implements View.OnClickListener {
    public final int caseIndex;
    public final Dialog dialog;

    public FrameDialogViewListener(Dialog dialog, int caseIndex) {
        this.caseIndex = caseIndex;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        int caseIndex = this.caseIndex;
        Dialog dialog = this.dialog;
        // Indices 0 through 7 are explicit. Any other value, such as 8 or -1, reaches
        // TripleFrameActivity$16.dismissDialog.
        switch (caseIndex) {
            case 0:
                CupsFrameActivity$10.dismissDialog(dialog, view);
                return;
            case 1:
                dialog.dismiss();
                return;
            case 2:
                LocketFrameActivity$3.dismissDialog(dialog, view);
                return;
            case 3:
                LocketFrameActivity$4.dismissDialog(dialog, view);
                return;
            case 4:
                PipFrame$13.dismissDialog(dialog, view);
                return;
            case 5:
                RingsFrameActivity$6.dismissDialog(dialog, view);
                return;
            case 6:
                dialog.dismiss();
                return;
            case 7:
                dialog.dismiss();
                return;
            default:
                TripleFrameActivity$16.dismissDialog(dialog, view);
                return;
        }
    }
}
