package com.cyletia.love.photo.frames.fragments;

import android.content.DialogInterface;

/**
 * Dialog button listener for Creations. Kind 0 requests permission, 1 opens settings, and any
 * other value dismisses the dialog.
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
                Creations.requestPermissionFromDialog(this.creations, dialogInterface, i);
                return;
            case 1:
                Creations.openSettingsFromDialog(this.creations, dialogInterface, i);
                return;
            default:
                Creations.dismissPermissionDialog(this.creations, dialogInterface, i);
                return;
        }
    }
}
