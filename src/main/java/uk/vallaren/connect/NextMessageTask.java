package uk.vallaren.connect;

import uk.vallaren.connect.command.GetNextMessageCommand;
import uk.vallaren.connect.listeners.MessageListener;

/**
 * Hands a message from the raw channel to the listener; once kept, the tracker deletes it and
 * the next one is asked for.
 */
class NextMessageTask implements Runnable {
    final Rock7Connection connection;
    final short messageId;
    final byte[] payload;

    NextMessageTask(Rock7Connection connection, short messageId, byte[] payload) {
        this.connection = connection;
        this.messageId = messageId;
        this.payload = payload;
    }

    @Override
    public void run() {
        if (((MessageListener) connection.messageListener.get()).onIncomingMessage(messageId, payload)) {
            connection.deleteMessage(messageId);
            connection.queueCommand(new GetNextMessageCommand(0xffffffffffL, (short) -1));
        }
    }
}
