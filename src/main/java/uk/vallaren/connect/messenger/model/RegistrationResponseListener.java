/*
 * Reads the JSON reply to a registration request and posts one of three runnables to the
 * registration's handler. It posts success when status equals 2000, username-taken for any other
 * status, and error when the status field is missing or not an integer. Nothing is posted once the
 * weakly held delegate is gone.
 */
package uk.vallaren.connect.messenger.model;

import com.android.volley.Response.Listener;

import org.json.JSONException;
import org.json.JSONObject;

class RegistrationResponseListener implements Listener {

	final Registration registration;

	RegistrationResponseListener(Registration registration) {
		this.registration = registration;
	}
	@Override public void onResponse(Object result) {
		handleResponse((JSONObject) result);
	}


	public void handleResponse(JSONObject response) {
		try {
			boolean success = response.getInt("status") == 2000;

			if (success) {
				if(registration.delegate == null || registration.delegate.get() == null) {
					return;
				}
				// notify delegate
				registration.handler.post(new SuccessRunnable(this));
			} else {
				if(registration.delegate == null || registration.delegate.get() == null) {
					return;
				}
				registration.handler.post(new UsernameTakenRunnable(this));
			}
		} catch (JSONException e) {
			if(registration.delegate == null || registration.delegate.get() == null) {
				return;
			}
			// notify delegate for error
			registration.handler.post(new ErrorRunnable(this));
		}
	}


}
