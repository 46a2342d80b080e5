/*
 * Dialog button handler that first shows the satellite dialog on the held AppActivation, then asks
 * its device service to activate the app with the stored username and password.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class SatelliteActivationListener implements DialogInterface.OnClickListener{
    final AppActivation activation;
    SatelliteActivationListener(AppActivation activation){
        this.activation = activation;
    }
    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        activation.showSatelliteDialog();
        activation.deviceService.requestAppActivation(activation.username, activation.password);
    }
}
