package uk.vallaren.connect;

import uk.vallaren.connect.listeners.MessageListener;

/**
 * Reports to the message listener how many messages the tracker holds.
 */
class MessageCountTask implements Runnable {
    final Rock7Connection connection;
    final short messageCount;

    MessageCountTask(Rock7Connection connection, short messageCount) {
        this.connection = connection;
        this.messageCount = messageCount;
    }

    @Override
    public void run() {
        ((MessageListener) connection.messageListener.get()).onMessageCount(messageCount);
    }
}
