/*
 * Runs on the UI thread after a successful help submission and shows a dialog confirming the
 * details were submitted; its Ok button only dismisses it.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;

import uk.vallaren.connect.r7connect.R;

class HelpSubmitSuccessTask implements Runnable {
	private final HelpSubmitCallback callback;

	HelpSubmitSuccessTask(HelpSubmitCallback helpSubmitCallback) {
		this.callback = helpSubmitCallback;
	}

	@Override
	public void run() {
		new AlertDialog.Builder(this.callback.help)
				.setTitle(this.callback.help.getText(R.string.send_info))
				.setMessage(
						this.callback.help
								.getText(R.string.your_details_have_been_submitted))
				.setNegativeButton(this.callback.help.getText(R.string.ok),
						null).create().show();
	}
}
