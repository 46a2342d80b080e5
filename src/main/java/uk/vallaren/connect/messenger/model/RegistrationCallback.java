package uk.vallaren.connect.messenger.model;

/**
 * Outcome of an account registration.
 */
public interface RegistrationCallback {
	void onRegistrationSucceeded();

	void onUsernameTaken();

	void onRegistrationFailed();
}
