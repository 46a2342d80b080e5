/*
 * Dialog button handler that calls onBackPressed on the AppActivation it was built with, whichever
 * button was pressed.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class ActivationCompleteListener implements DialogInterface.OnClickListener {

    final AppActivation activation;

    ActivationCompleteListener(AppActivation activation) {
        this.activation = activation;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activation.onBackPressed();
    }
}
