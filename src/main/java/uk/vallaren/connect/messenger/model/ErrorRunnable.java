/*
 * Posted by RegistrationResponseListener when the response has no readable status; it tells the
 * delegate that registration failed.
 */
package uk.vallaren.connect.messenger.model;

class ErrorRunnable implements Runnable {

	final RegistrationResponseListener listener;

	ErrorRunnable(RegistrationResponseListener listener) {
		this.listener = listener;
	}

	@Override public void run() {
		((RegistrationCallback) listener.registration.delegate.get()).onRegistrationFailed();
	}
}
