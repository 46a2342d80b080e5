package uk.vallaren.connect;

import uk.vallaren.connect.listeners.ChannelListener;

/**
 * Reports to the message listener that the channel for messageId closed.
 */
class MessageFailTask implements Runnable {
    final Rock7Connection connection;
    final short messageId;

    MessageFailTask(Rock7Connection connection, short messageId) {
        this.connection = connection;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        ((ChannelListener) connection.messageListener.get()).onChannelClosed(messageId);
    }
}
