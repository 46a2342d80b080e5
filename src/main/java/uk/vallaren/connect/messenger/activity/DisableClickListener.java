package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class DisableClickListener implements DialogInterface.OnClickListener {
    final Advanced advanced;

    DisableClickListener(Advanced advanced) {
        this.advanced = advanced;
    }

    public void onClick(DialogInterface dialog, int which) {
        // Only the session's messaging flag changes. The device is not contacted here.
        advanced.userSession.setMessagingEnabled(false);
    }
}
