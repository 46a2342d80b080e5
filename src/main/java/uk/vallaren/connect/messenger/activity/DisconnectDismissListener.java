/*
 * Handles the lost-connection dialog button. It clears the firmware screen's updating flag first
 * and then triggers its back press, for whichever button was pressed.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class DisconnectDismissListener implements DialogInterface.OnClickListener {
    final FirmwareDisconnectReceiver receiver;

    DisconnectDismissListener(FirmwareDisconnectReceiver receiver) {
        this.receiver = receiver;
    }

    public void onClick(final DialogInterface dialog, final int which) {
        receiver.update.updating = false;
        receiver.update.onBackPressed();
    }
}
