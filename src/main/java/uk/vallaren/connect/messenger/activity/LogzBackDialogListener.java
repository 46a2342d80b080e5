/*
 * Handles a dialog button by running the Logz activity's back-press handling, whichever button was
 * pressed.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class LogzBackDialogListener implements DialogInterface.OnClickListener {
    final Logz logz;

    LogzBackDialogListener(Logz logz){
        this.logz=logz;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        logz.onBackPressed();
    }
};
