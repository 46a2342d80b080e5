package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class AutoDisconnectOnListener implements DialogInterface.OnClickListener {

    final Advanced advanced;

    AutoDisconnectOnListener(Advanced advanced) {
        this.advanced = advanced;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Only the app's automatic disconnection setting changes. The device is not contacted here.
        advanced.userSession.setAutoDisconnect(true);
    }
}
