/*
 * Runs on the registration's handler and calls onRegistrationFailed on the delegate, cast to
 * RegistrationCallback, after a request error.
 */
package uk.vallaren.connect.messenger.model;

class RegistrationErrorRunnable implements Runnable {

	final RegistrationErrorListener listener;

	RegistrationErrorRunnable(RegistrationErrorListener listener) {
		this.listener = listener;
	}

	@Override
	public void run () {
		((RegistrationCallback) listener.registration.delegate.get()).onRegistrationFailed();
	}
}
