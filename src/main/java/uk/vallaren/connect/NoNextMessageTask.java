/*
 * Tells the message listener that the tracker has no further message waiting. This is the stop for
 * the chain of next-message requests.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.listeners.MessageListener;

/**
 * Reports that the tracker holds no further message.
 */
class NoNextMessageTask implements Runnable {
    final Rock7Connection connection;

    NoNextMessageTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        ((MessageListener) connection.messageListener.get()).onNoMoreMessages();
    }
}
