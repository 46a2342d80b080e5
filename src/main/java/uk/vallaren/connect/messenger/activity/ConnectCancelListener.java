/*
 * Dialog button handler for the Advanced screen; the dialog and button arguments are ignored, and
 * both steps act on Advanced itself.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

/**
 * Clears the selected action before dismissing the progress dialog.
 */
class ConnectCancelListener implements DialogInterface.OnClickListener {

    final Advanced advanced;

    ConnectCancelListener(Advanced advanced){
        this.advanced=advanced;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        advanced.clearSelectedAction();
        advanced.dismissProgressDialog();
    }
}
