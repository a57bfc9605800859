package com.cyletia.love.photo.frames.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Styles a Creations dialog when it is shown. Kind 0 is delete, 1 permission, and any other value
 * settings. The stored alertDialog is passed on along with the interface.
 */
public final class CreationsShowListener implements DialogInterface.OnShowListener {
    public final int kind;
    public final Creations creations;
    public final AlertDialog alertDialog;

    public CreationsShowListener(Creations creations, AlertDialog alertDialog, int kind) {
        this.kind = kind;
        this.creations = creations;
        this.alertDialog = alertDialog;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        switch (this.kind) {
            case 0:
                Creations.styleDeleteDialog(this.creations, this.alertDialog, dialogInterface);
                return;
            case 1:
                Creations.stylePermissionDialog(this.creations, this.alertDialog, dialogInterface);
                return;
            default:
                Creations.styleSettingsDialog(this.creations, this.alertDialog, dialogInterface);
                return;
        }
    }
}
