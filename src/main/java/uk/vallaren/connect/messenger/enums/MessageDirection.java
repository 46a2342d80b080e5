package uk.vallaren.connect.messenger.enums;

/**
 * Whether a message came from the tracker or goes out through it. Stored as the ordinal.
 */
public enum MessageDirection {
	MessageDirectionInbound, MessageDirectionOutbound;
}
