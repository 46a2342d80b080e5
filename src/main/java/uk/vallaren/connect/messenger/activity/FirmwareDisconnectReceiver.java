/*
 * Watches for device disconnects during a firmware update. If one arrives while the update
 * screen's updating flag is set, it cancels the file transfer and shows a lost-connection dialog,
 * whose button leaves through DisconnectDismissListener.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import uk.vallaren.connect.r7connect.R;

class FirmwareDisconnectReceiver extends BroadcastReceiver {
    final FirmwareUpdate update;

    FirmwareDisconnectReceiver(FirmwareUpdate update)
    {
        this.update = update;
    }

    public void onReceive(final Context context, final Intent intent)
    {
        // A disconnect while the flag is false is ignored and shows no dialog.
        if ((intent.getAction().equals("uk.vallaren.connect.TMDisconnectNotification")) && (update.updating)) {
            update.connectionManager.cancelFileTransfer();
            new AlertDialog.Builder(update).setTitle(update.getText(R.string.lost_connection)).setMessage(update.getText(R.string.the_connection_to_the_device_has_been_lost_please_try_again)).setNegativeButton(update.getText(R.string.ok), new DisconnectDismissListener(this)).create().show();
        }
    }

}
