package uk.vallaren.connect;

import uk.vallaren.connect.listeners.MessageListener;

/**
 * Only reports onSyncStart to the connection listener; it stops nothing itself.
 */
class StopSessionTask implements Runnable {
    final Rock7Connection connection;

    StopSessionTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        ((MessageListener) connection.connectionListener.get()).onSyncStart();
    }
}
