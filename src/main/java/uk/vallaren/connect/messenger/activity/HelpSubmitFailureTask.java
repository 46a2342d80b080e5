/*
 * Runs on the UI thread after a failed help submission: shows a dialog asking the user to try
 * again, with an Ok button that only dismisses it, and logs the Volley error at info level under
 * the HELP tag.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.util.Log;

import com.android.volley.VolleyError;

import uk.vallaren.connect.r7connect.R;

class HelpSubmitFailureTask implements Runnable {

	private final VolleyError response;
	private final HelpSubmitFailureCallback callback;

	HelpSubmitFailureTask(HelpSubmitFailureCallback helpSubmitFailureCallback, VolleyError response) {
		this.callback = helpSubmitFailureCallback;
		this.response = response;
	}

	@Override
	public void run() {

		new AlertDialog.Builder(this.callback.help)
				.setTitle(this.callback.help.getText(R.string.send_info))
				.setMessage(
						this.callback.help
								.getText(R.string.there_was_a_problem_submitting_your_details_please_try_again))
				.setNegativeButton(this.callback.help.getText(R.string.ok),
						null).create().show();

		Log.i("HELP", this.response.toString());
	}
}
