/*
 * Handles a dialog click by calling Logz.exitActivity for any button it is attached to, ignoring
 * which button was pressed.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class LogzDialogClickListener implements DialogInterface.OnClickListener {
    final Logz logz;

    LogzDialogClickListener(Logz logz){
        this.logz=logz;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        logz.exitActivity();
    }
}
