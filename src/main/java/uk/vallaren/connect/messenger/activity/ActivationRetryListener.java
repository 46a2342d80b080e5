/*
 * Dialog button handler that restarts activation on the held AppActivation, whichever button id is
 * pressed.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class ActivationRetryListener implements DialogInterface.OnClickListener{
    final AppActivation activation;
    ActivationRetryListener(AppActivation activation){
        this.activation = activation;
    }
    @Override
    public void onClick(DialogInterface dialog, int id)
    {
        activation.startActivation();
    }
}
