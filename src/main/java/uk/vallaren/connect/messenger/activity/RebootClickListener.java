package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class RebootClickListener implements DialogInterface.OnClickListener {
    final Advanced advanced;

    RebootClickListener(Advanced advanced) {
        this.advanced = advanced;
    }
    public void onClick(DialogInterface dialog, int which) {
        // Sends an alert through deviceService. No reboot call is made here.
        advanced.deviceService.sendAlert();
    }

}
