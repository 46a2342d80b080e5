/*
 * Maps message types to the model classes that store them, and back. createModel and typeOf invert
 * each other for the three types that have dedicated classes; any other type gets a plain Message
 * that typeOf reports as unknown.
 */
package uk.vallaren.connect.messenger;

import uk.vallaren.connect.messenger.enums.Encoding;
import uk.vallaren.connect.messenger.enums.MessageType;
import uk.vallaren.connect.messenger.model.ExtendedMessage;
import uk.vallaren.connect.messenger.model.Message;
import uk.vallaren.connect.messenger.model.SingleContactMessage;
import uk.vallaren.connect.messenger.model.TextMessage;

/**
 * The model class stored for each message type, and back.
 */
public class MessageFactory {

	private MessageFactory() {
	}

	public static Message createModel(MessageType type, Encoding encoding) {
		switch (type) {
			case MessageTypeText:
				return new TextMessage(encoding);
			case MessageTypeRaceUpdateRequest:
				return new SingleContactMessage(encoding);
			case MessageTypeRaceUpdateResponse:
				return new ExtendedMessage(encoding);
			// Every type without its own class falls to the base Message, so its original type is
			// lost on a round trip through typeOf.
			default:
				return new Message(encoding);
		}
	}

	public static MessageType typeOf(Message message) {
		if (message instanceof TextMessage) {
			return MessageType.MessageTypeText;
		} else if (message instanceof SingleContactMessage) {
			return MessageType.MessageTypeRaceUpdateRequest;
		} else if (message instanceof ExtendedMessage) {
			return MessageType.MessageTypeRaceUpdateResponse;
		}
		// A plain Message, or null (instanceof is false for null), yields unknown.
		return MessageType.MessageTypeUnknown;
	}
}
