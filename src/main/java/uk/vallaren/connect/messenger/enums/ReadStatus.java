package uk.vallaren.connect.messenger.enums;

/**
 * Whether the user has opened a message. Stored as the ordinal.
 */
public enum ReadStatus {
	MessageReadStatusUnRead, MessageReadStatusRead;
}
