/*
 * Reports the queued-for-transmission status of a raw command's message id to the message
 * listener. Like the normal-message acknowledgement, it discards the listener's return value, so
 * no status ack follows.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.activation.MessageStatus;
import uk.vallaren.connect.listeners.MessageListener;

/**
 * Reports that the tracker queued a raw command for transmission.
 */
class SendMessageResultTask implements Runnable {
    final Rock7Connection connection;
    final short messageId;

    SendMessageResultTask(Rock7Connection connection, short messageId) {
        this.connection = connection;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        ((MessageListener) connection.messageListener.get()).onMessageStatus(messageId, MessageStatus.R7MessageStatusQueuedForTransmission);
    }
}
