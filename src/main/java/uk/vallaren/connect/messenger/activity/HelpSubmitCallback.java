/*
 * Volley success listener for the help submission; it moves to the UI thread and shows the
 * submitted dialog there.
 */
package uk.vallaren.connect.messenger.activity;

import com.android.volley.Response.Listener;

class HelpSubmitCallback implements Listener<byte[]> {
	final Help help;

	HelpSubmitCallback(Help help) {
		this.help = help;
	}

	@Override
	public void onResponse(byte[] response) {
		this.help.runOnUiThread(new HelpSubmitSuccessTask(this));
	}
}
