/*
 * Confirmation button handler that asks the Advanced screen's device service to send a manual
 * alert. The button index is ignored.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class SendPositionConfirmListener implements DialogInterface.OnClickListener {
    final Advanced advanced;

    SendPositionConfirmListener(Advanced advanced) {
        this.advanced = advanced;
    }
    public void onClick(DialogInterface dialog, int which) {
        advanced.deviceService.sendManualAlert();
    }
}
