/*
 * Dialog button handler that closes the AppActivation screen through its back-press behaviour,
 * whichever button was pressed.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class AppActivationCloseListener implements DialogInterface.OnClickListener{
    final AppActivation activation;

    AppActivationCloseListener(AppActivation appActivation) { activation = appActivation; }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activation.onBackPressed();
    }
}
