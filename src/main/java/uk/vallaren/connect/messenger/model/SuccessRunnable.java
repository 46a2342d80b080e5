/*
 * Posted by RegistrationResponseListener when the status is 2000; it calls onRegistrationSucceeded
 * on the delegate, cast to RegistrationCallback.
 */
package uk.vallaren.connect.messenger.model;

class SuccessRunnable implements Runnable {

	final RegistrationResponseListener listener;

	SuccessRunnable(RegistrationResponseListener listener) {
		this.listener = listener;
	}

	@Override public void run () {
		((RegistrationCallback) listener.registration.delegate.get()).onRegistrationSucceeded();
	}
}
