/*
 * A Runnable that, for a completed message, tells the message listener that the tracker has
 * received it, giving the message's id.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.activation.CommandType;
import uk.vallaren.connect.activation.MessageStatus;
import uk.vallaren.connect.listeners.MessageListener;

/**
 * Reports that the whole of a message is with the tracker.
 */
class MessageSentCompleteTask implements Runnable {
    final Rock7Connection connection;
    final SatelliteMessage message;

    MessageSentCompleteTask(Rock7Connection connection, SatelliteMessage message) {
        this.connection = connection;
        this.message = message;
    }

    @Override
    public void run() {
        // Only messages of the send-message command type produce a status; for any other type the
        // task does nothing. The listener is not null-checked.
        if (message.getType() == CommandType.R7CommandTypeSendMessage) {
            ((MessageListener) connection.messageListener.get()).onMessageStatus(message.getMessageId(), MessageStatus.R7MessageStatusReceivedByDevice);
        }
    }
}
