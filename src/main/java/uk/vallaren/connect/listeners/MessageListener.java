package uk.vallaren.connect.listeners;

import java.util.HashMap;

import uk.vallaren.connect.activation.MessageStatus;

/**
 * Message traffic between the app and the tracker (Rock7Connection.messageListener and, for the
 * GPRS configuration, configListener).
 */
public interface MessageListener {
    /** A message changed status; true asks the connection to acknowledge the status. */
    boolean onMessageStatus(short messageId, MessageStatus status);

    /** The tracker reported how many messages it holds. */
    void onMessageCount(short messageCount);

    /** One packet of message messageId went to the tracker: packet of count, counted from 1. */
    void onMessageProgress(short messageId, int packet, int count);

    /** The tracker handed over a message; true once it is kept, so the tracker may delete it. */
    boolean onIncomingMessage(short messageId, byte[] payload);

    /** The tracker holds no further message. */
    void onNoMoreMessages();

    /** The tracker's GPRS configuration, by key. */
    void onConfigReceived(HashMap<Integer, String> values);

    /** The tracker took a GPRS configuration value. */
    void onConfigSaved();
}
