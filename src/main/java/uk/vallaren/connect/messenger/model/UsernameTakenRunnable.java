/*
 * Runnable that, when run, tells the registration's delegate, cast to RegistrationCallback, that
 * the username is taken.
 */
package uk.vallaren.connect.messenger.model;

class UsernameTakenRunnable implements Runnable {

	final RegistrationResponseListener listener;

	UsernameTakenRunnable(RegistrationResponseListener listener) {
		this.listener = listener;
	}

	@Override public void run () {
		((RegistrationCallback) listener.registration.delegate.get()).onUsernameTaken();
	}
}
