/*
 * Dialog button handler that marks permission as granted on the wizard and then opens the
 * activation screen.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class RegisterLoginListener implements DialogInterface.OnClickListener {

    final Wizard wizard;

    RegisterLoginListener(Wizard wizard) {
        this.wizard = wizard;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        wizard.permissionGranted = true;
        wizard.openActivation();
    }
}
