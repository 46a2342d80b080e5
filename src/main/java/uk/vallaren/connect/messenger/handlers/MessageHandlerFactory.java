/*
 * Chooses a handler from a message type: when its low four bits equal the text type's ordinal, a
 * new text handler is returned, otherwise null.
 */
package uk.vallaren.connect.messenger.handlers;

import uk.vallaren.connect.messenger.enums.MessageType;

public class MessageHandlerFactory {

    public static MessageHandler create(int messageType) {
        if(isTextMessage(messageType)) {
            return new TextMessageHandler();
        } else {
            return null;
        }
    }

    private static boolean isTextMessage(int messageType) {
        return (messageType & 0xf) == MessageType.MessageTypeText.ordinal();
    }
}
