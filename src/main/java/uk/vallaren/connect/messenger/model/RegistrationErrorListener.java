package uk.vallaren.connect.messenger.model;

import com.a.a.ab;
import com.a.a.ah;

class RegistrationErrorListener implements ab {

	final Registration registration;

	RegistrationErrorListener(Registration registration) {
		this.registration = registration;
	}

	@Override
	public void a(ah result) {
		if(registration.delegate == null || registration.delegate.get() == null) {
			return;
		}

		// inform delegate that the request failed
		registration.handler.post(new RegistrationErrorRunnable(this));
	}
}
