/*
 * Broadcast handler for the ChangePin screen. A disconnect broadcast leaves the screen, and an
 * unlock update broadcast closes any progress dialog and tells the user the PIN was updated. That
 * dialog's OK button then leaves the screen too, through ChangePinDialogClickListener. Other
 * actions are ignored.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import uk.vallaren.connect.r7connect.R;

class ChangePinReceiver extends BroadcastReceiver {
    final ChangePin screen;

    ChangePinReceiver(ChangePin changePin) {
        super();
        screen = changePin;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("uk.vallaren.connect.TMDisconnectNotification")) {
            screen.onBackPressed();
        } else if (intent.getAction().equals("uk.vallaren.connect.TMUnlockUpdateNotification")) {
            // Nulling the field after dismiss means a second update broadcast finds no dialog to
            // dismiss.
            if (screen.progressDialog != null) {
                screen.progressDialog.dismiss();
                screen.progressDialog = null;
            }

            AlertDialog dialog = new AlertDialog.Builder(screen)
                    .setTitle(screen.getText(R.string.change_pin))
                    .setMessage(screen.getText(R.string.your_pin_has_been_updated))
                    .setNegativeButton(screen.getText(R.string.ok), new ChangePinDialogClickListener(this)).create();

            dialog.show();
        }
    }
}
