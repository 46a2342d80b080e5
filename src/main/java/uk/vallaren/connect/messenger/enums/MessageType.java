package uk.vallaren.connect.messenger.enums;

/**
 * Kind of message; the unknown constant comes first, at ordinal zero.
 */
public enum MessageType {

	MessageTypeUnknown, MessageTypeText, MessageTypeRaceUpdateResponse, MessageTypeRaceUpdateRequest;

	/**
	 * Returns a separate copy each call, so callers can change it safely.
	 */
	public static MessageType[] copyValues() { return MessageType.values().clone(); }
	
}
