/*
 * Dialog handler that, on any button, resets the device service, logs out the user session and
 * then opens the wizard, in that order.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class ForgetDeviceListener implements DialogInterface.OnClickListener {
    final Advanced advanced;

    ForgetDeviceListener(Advanced advanced) {
        this.advanced = advanced;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        advanced.deviceService.reset();
        advanced.userSession.logout();
        advanced.openWizard();
    }
}
