/*
 * Dialog button handler that disconnects the device service, clears the user session and resets
 * its settings, then returns to the setup wizard.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class ResetClickListener implements DialogInterface.OnClickListener {

    final Advanced advanced;

    ResetClickListener(Advanced advanced) {
        this.advanced = advanced;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        advanced.deviceService.disconnect();
        advanced.userSession.clearSession();
        advanced.userSession.resetSettings();
        advanced.openWizard();
    }

}
