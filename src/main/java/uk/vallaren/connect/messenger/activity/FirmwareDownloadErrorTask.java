/*
 * Resets the firmware update screen after a failed download: progress goes back to zero, the
 * status text returns to the prompt to check for new firmware, the updating flag is cleared and an
 * error dialog with a dismiss-only Ok button is shown.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;

import uk.vallaren.connect.r7connect.R;

class FirmwareDownloadErrorTask implements Runnable {

	private final FirmwareErrorHandler owner;

	FirmwareDownloadErrorTask(FirmwareErrorHandler owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.update.progressBar.setProgress(0);
		owner.update.statusText.setText(owner.update.getText(R.string.click_update_to_check_for_new_firmware_for_your_device__please_note_that_this_will_require_an_internet_connection));
		owner.update.updating = false;
		new AlertDialog.Builder(this.owner.update)
				.setTitle("Firmware Update")
				.setMessage("There was a problem downloading updates, please try again")
				.setNegativeButton("Ok", null)
				.create().show();
		// Rebuilt last, so the options menu is recreated after updating is already false.
		this.owner.update.invalidateOptionsMenu();
	}
}
