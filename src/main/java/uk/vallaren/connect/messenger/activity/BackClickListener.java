/*
 * Dialog button handler that calls onBackPressed on the held AppActivation, ignoring which button
 * was pressed.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class BackClickListener implements DialogInterface.OnClickListener {

    final AppActivation activation;

    BackClickListener(AppActivation activation) {
        this.activation = activation;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activation.onBackPressed();
    }
}
