/*
 * Receives Volley request errors for a Registration. If the weakly held delegate still exists, it
 * posts a RegistrationErrorRunnable to the registration's handler, so the failure is reported
 * there.
 */
package uk.vallaren.connect.messenger.model;

import com.android.volley.Response.ErrorListener;
import com.android.volley.VolleyError;

class RegistrationErrorListener implements ErrorListener {

	final Registration registration;

	RegistrationErrorListener(Registration registration) {
		this.registration = registration;
	}

	@Override
	public void onErrorResponse(VolleyError result) {
		if(registration.delegate == null || registration.delegate.get() == null) {
			return;
		}

		// inform delegate that the request failed
		registration.handler.post(new RegistrationErrorRunnable(this));
	}
}
