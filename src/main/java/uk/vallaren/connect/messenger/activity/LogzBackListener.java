/*
 * Handles a dialog click by calling Logz.onBackPressed, ignoring which button was pressed, so the
 * dialog acts like the back key.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class LogzBackListener implements DialogInterface.OnClickListener {

    final Logz logz;

    LogzBackListener(Logz logz){
        this.logz=logz;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        logz.onBackPressed();
    }
}
