/*
 * Volley error listener for the help submission; it hands the error to HelpSubmitFailureTask on
 * the UI thread, where the failure dialog is shown.
 */
package uk.vallaren.connect.messenger.activity;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class HelpSubmitFailureCallback implements ErrorListener {
	final Help help;

	HelpSubmitFailureCallback(Help help) {
		this.help = help;
	}

	@Override
    public void onErrorResponse(VolleyError error) {
		this.help.runOnUiThread(new HelpSubmitFailureTask(this, error));
	}
}
