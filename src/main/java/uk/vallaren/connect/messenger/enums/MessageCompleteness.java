package uk.vallaren.connect.messenger.enums;

/**
 * Completeness of a message; the unknown constant is listed first, so it has ordinal zero.
 */
public enum MessageCompleteness {
	
	MessageCompletenessUnknown, MessageCompletenessPartial, MessageCompletenessFull;
	
	/**
	 * Returns a separate copy each call, so callers can change it safely.
	 */
	public static MessageCompleteness[] copyValues() { return MessageCompleteness.values().clone(); }
}
