/*
 * Routes a dialog button press to one of five static RandomFrames handlers chosen by kind, passing
 * the dialog and button index on unchanged.
 */
package com.cyletia.love.photo.frames.fragments;

import android.content.DialogInterface;

public final class RandomFramesClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final RandomFrames randomFrames;

    public RandomFramesClickListener(RandomFrames randomFrames, int kind) {
        this.kind = kind;
        this.randomFrames = randomFrames;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                RandomFrames.requestReadImagesAndSelected(this.randomFrames, dialogInterface, i);
                return;
            case 1:
                RandomFrames.requestReadImages(this.randomFrames, dialogInterface, i);
                return;
            case 2:
                RandomFrames.requestStoragePermission(this.randomFrames, dialogInterface, i);
                return;
            case 3:
                RandomFrames.openAppSettings(this.randomFrames, dialogInterface, i);
                return;
            // Kind 4 and every value not matched above, negatives included, go to
            // openSettingsFromDialog.
            default:
                RandomFrames.openSettingsFromDialog(this.randomFrames, dialogInterface, i);
                return;
        }
    }
}
