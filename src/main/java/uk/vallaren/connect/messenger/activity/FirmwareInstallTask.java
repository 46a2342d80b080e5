/*
 * Asks the update screen's connection manager to install the firmware updates, then shows a dialog
 * warning that installation takes a few minutes; its Ok button goes to FirmwareInstallOkListener,
 * which flags the update as pending and closes the screen.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.util.Log;

import uk.vallaren.connect.r7connect.R;

class FirmwareInstallTask implements Runnable {
    final FirmwareUpdate activity;

    FirmwareInstallTask(FirmwareUpdate update) {
        this.activity = update;
    }

    @Override
    public void run() {
        Log.w("FirmwareUpdate", "PD UD");
        // The install is requested before the dialog is built, so it does not wait on the user's
        // answer.
        activity.connectionManager.installUpdates();
        new AlertDialog.Builder(this.activity)
                .setTitle(this.activity.getText(R.string.installing_updates))
                .setMessage(this.activity.getText(R.string.this_will_take_a_few_minutes_please_dont_restart_the_device_youll_be_able_to_reconnect_when_the_installation_is_complete).toString())
                .setPositiveButton("Ok", new FirmwareInstallOkListener(this))
                .create().show();
    }
}
