package uk.vallaren.connect.messenger;

/**
 * Receives one number from the tracker, such as its branding.
 */
public interface IntegerCallback {
	void onValue(Integer value);
}
