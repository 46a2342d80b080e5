/*
 * Kinds of message: unknown, text, or a race update request or response.
 */
package uk.vallaren.connect.messenger.enums;

public enum MessageType {

	MessageTypeUnknown, MessageTypeText, MessageTypeRaceUpdateResponse, MessageTypeRaceUpdateRequest;
}
