package uk.vallaren.connect.messenger.enums;

/**
 * Outcome of looking up a contact: pending until it succeeds or fails.
 */
public enum TextMessageContactLookup {

	TextMessageContactLookupPending, TextMessageContactLookupSuccess,
	TextMessageContactLookupFailure;

	/**
	 * Returns a separate copy each call, so callers can change it safely.
	 */
	public static TextMessageContactLookup[] copyValues() {
		return TextMessageContactLookup.values().clone();
	}
}
