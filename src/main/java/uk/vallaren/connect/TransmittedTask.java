/*
 * When run, reports the message as transmitted to the listener currently held in messageListener.
 * Only when that call returns true does it acknowledge the status to the device, using the
 * timestamp and sequence this task was built with.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.activation.MessageStatus;
import uk.vallaren.connect.listeners.MessageListener;

class TransmittedTask implements Runnable {
    final Rock7Connection connection;
    final short messageId;
    final long timestamp;
    final short sequence;

    TransmittedTask(Rock7Connection connection, short messageId, long timestamp, short sequence) {
        this.connection = connection;
        this.messageId = messageId;
        this.timestamp = timestamp;
        this.sequence = sequence;
    }

    @Override
    public void run() {
        if(((MessageListener) connection.messageListener.get()).onMessageStatus(messageId, MessageStatus.R7MessageStatusTransmitted)) {
            connection.sendMessageStatusAck(messageId, timestamp, sequence);
        }
    }
}
