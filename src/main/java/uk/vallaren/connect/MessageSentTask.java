/*
 * Forwards the progress of one sent packet to the message listener, reading the message id, packet
 * number and packet count from the SatelliteMessage.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.activation.CommandType;
import uk.vallaren.connect.listeners.MessageListener;

/**
 * Reports one packet of a message handed to the tracker.
 */
class MessageSentTask implements Runnable {
    final Rock7Connection connection;
    final SatelliteMessage message;

    MessageSentTask(Rock7Connection connection, SatelliteMessage message) {
        this.connection = connection;
        this.message = message;
    }

    @Override
    public void run() {
        // Only send-message packets are reported. Packets of every other command type are dropped
        // without any callback.
        if (message.getType() == CommandType.R7CommandTypeSendMessage) {
            ((MessageListener) connection.messageListener.get()).onMessageProgress(message.getMessageId(), message.getPacketNumber(), message.getPacketCount());
        }
    }
}
