/*
 * Dialog button handler that asks the connection to send a keep-alive. If that returns true the
 * credits screen closes, and if it returns false a dialog shows the request interval message.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import uk.vallaren.connect.r7connect.R;

class RequestBalanceListener implements DialogInterface.OnClickListener {
    final Credits credits;

    RequestBalanceListener(Credits credits) {
        this.credits = credits;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        if (credits.connection.sendKeepAlive()) {
            credits.onBackPressed();
        } else {
            new AlertDialog.Builder(credits).setTitle(credits.getText(R.string.request_balance)).setMessage("You can only request your balance via Satellite every 4 hours").setPositiveButton(credits.getText(R.string.ok), null).create().show();
        }
    }
}
