/*
 * When run, reports the stored messageId as failed with R7MessageStatusErrorCapability. The report
 * goes to whichever listener the connection's messageListener reference holds at that time.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.activation.MessageStatus;
import uk.vallaren.connect.listeners.MessageListener;

class CapabilityStatusTask implements Runnable {
    final Rock7Connection connection;
    final short messageId;

    CapabilityStatusTask(Rock7Connection connection, short messageId) {
        this.connection = connection;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        ((MessageListener) connection.messageListener.get()).onMessageStatus(messageId, MessageStatus.R7MessageStatusErrorCapability);
    }
}
