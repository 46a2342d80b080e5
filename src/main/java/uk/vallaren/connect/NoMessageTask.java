package uk.vallaren.connect;

import uk.vallaren.connect.listeners.MessageListener;

/**
 * Reports that the raw channel holds no further message.
 */
class NoMessageTask implements Runnable {
    final Rock7Connection connection;

    NoMessageTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        ((MessageListener) connection.messageListener.get()).onNoMoreMessages();
    }
}
