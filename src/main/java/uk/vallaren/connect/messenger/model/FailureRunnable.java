package uk.vallaren.connect.messenger.model;

class FailureRunnable implements Runnable {

	final RegistrationResponseListener listener;

	FailureRunnable(RegistrationResponseListener listener) {
		this.listener = listener;
	}

	@Override public void run () {
		((RegistrationCallback) listener.registration.delegate.get()).onUsernameTaken();
	}
}
