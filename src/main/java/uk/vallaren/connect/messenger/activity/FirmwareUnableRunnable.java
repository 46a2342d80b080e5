/*
 * Resets the firmware screen after an update check fails. It clears the updating flag, restores
 * the prompt text, shows an informational dialog whose OK button has no handler, and rebuilds the
 * options menu.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;

import uk.vallaren.connect.r7connect.R;

class FirmwareUnableRunnable implements Runnable {
    final FirmwareUpdate update;

    FirmwareUnableRunnable(FirmwareUpdate update) {
        this.update = update;
    }

    public void run() {
        // No update runs, so leaving asks for nothing.
        update.updating = false;
        update.statusText.setText(update.getText(R.string.click_update_to_check_for_new_firmware_for_your_device__please_note_that_this_will_require_an_internet_connection));
        new AlertDialog.Builder(update).setTitle(update.getText(R.string.firmware_update)).setMessage(update.getText(R.string.unable_to_check_for_updates)).setNegativeButton(update.getText(R.string.ok), null).create().show();
        // invalidateOptionsMenu has the platform recreate the menu.
        update.invalidateOptionsMenu();
    }
}
