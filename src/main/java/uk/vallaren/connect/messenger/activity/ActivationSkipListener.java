/*
 * Dialog button handler holding an AppActivation and a Rock7Connection. On click it resets the
 * connection's activation, but only while the connection reports that it is not activated.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

import uk.vallaren.connect.Rock7Connection;

class ActivationSkipListener implements DialogInterface.OnClickListener {

    final AppActivation activation;
    final Rock7Connection service;

    ActivationSkipListener(AppActivation activation, Rock7Connection service) {
        this.activation = activation;
        this.service = service;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (service.isActivated() == false) {
            service.resetActivation();
        }
    }
}
