package com.cyletia.love.photo.frames.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Styles a Creations dialog when it is shown. Kind 0 is settings, 1 the media permission, and any
 * other value the storage permission. The stored alertDialog is passed on along with the interface.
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
                Creations.tintSettingDialogButtons(this.creations, this.alertDialog, dialogInterface);
                return;
            case 1:
                Creations.tintMediaDialogButtons(this.creations, this.alertDialog, dialogInterface);
                return;
            default:
                Creations.tintPermissionDialogButtons(this.creations, this.alertDialog, dialogInterface);
                return;
        }
    }
}
