/*
 * When run, reports the stored messageId with R7MessageStatusErrorToolong to the listener in the
 * connection's messageListener reference at that time. This is the same status that
 * MessageTooLongTask sends.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.activation.MessageStatus;
import uk.vallaren.connect.listeners.MessageListener;

class MessageTooLongNotifyTask implements Runnable {
    final Rock7Connection connection;
    final short messageId;

    MessageTooLongNotifyTask(Rock7Connection connection, short messageId) {
        this.connection = connection;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        ((MessageListener) connection.messageListener.get()).onMessageStatus(messageId, MessageStatus.R7MessageStatusErrorToolong);
    }
}
