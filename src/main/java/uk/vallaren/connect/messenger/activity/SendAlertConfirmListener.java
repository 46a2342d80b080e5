/*
 * Confirmation button handler that asks the Advanced screen's device service to send an alert. The
 * button index is ignored.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class SendAlertConfirmListener implements DialogInterface.OnClickListener {
    final Advanced advanced;

    SendAlertConfirmListener(Advanced advanced) {
        this.advanced = advanced;
    }
    public void onClick(DialogInterface dialog, int which) {
        advanced.deviceService.sendAlert();
    }

}
