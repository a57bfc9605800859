package com.cyletia.love.photo.frames.fragments;

import android.content.DialogInterface;

/**
 * Dialog button listener for Creations. Kind 0 opens the app's settings, 1 asks for the media
 * permission, and any other value asks for the legacy storage permission.
 */
public final class CreationsClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final Creations creations;

    public CreationsClickListener(Creations creations, int kind) {
        this.kind = kind;
        this.creations = creations;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.kind) {
            case 0:
                Creations.openAppSettings(this.creations, dialogInterface, i);
                return;
            case 1:
                Creations.launchMediaPermission(this.creations, dialogInterface, i);
                return;
            default:
                Creations.launchLegacyPermission(this.creations, dialogInterface, i);
                return;
        }
    }
}
