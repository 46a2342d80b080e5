/*
 * When run, reports the message as transmitted. If the listener returns true, it sends a status
 * ack with fixed timestamp and sequence values. If the message is the pending keep-alive nonce, it
 * clears that nonce, schedules a response timeout and posts a MailboxCheckTask to the main handler
 * 5 seconds later.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.activation.MessageStatus;
import uk.vallaren.connect.listeners.MessageListener;

class RawTransmittedTask implements Runnable {
    final Rock7Connection connection;
    final short messageId;

    RawTransmittedTask(Rock7Connection connection, short messageId) {
        this.connection = connection;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        if(((MessageListener) connection.messageListener.get()).onMessageStatus(messageId, MessageStatus.R7MessageStatusTransmitted)) {
            // Acknowledge with all-ones timestamp and sequence
            connection.sendMessageStatusAck(messageId, 0xFFFFFFFFFFL, (short) 65535);
        }

        // The non-zero check stops a keepAliveNonce of 0, which stands for no pending nonce here,
        // from matching a messageId of 0.
        if(connection.keepAliveNonce != 0 && messageId == connection.keepAliveNonce){
            // The nonce is cleared before the follow-up is scheduled, so a second transmitted
            // report for the same id does not schedule another mailbox check.
            connection.keepAliveNonce = 0;
            connection.scheduleResponseTimeout(true);

            Rock7Connection.mainHandler.postDelayed(new MailboxCheckTask(this), 5000L);
        }

    }
}
