package uk.vallaren.connect;

import uk.vallaren.connect.listeners.TrackerListener;

/**
 * Reports that the link was closed; the listener may be gone by then.
 */
class DisconnectTask implements Runnable {
    final Rock7Connection connection;

    DisconnectTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        if ((connection.connectionListener != null) && (connection.connectionListener.get() != null)) {
            ((TrackerListener) connection.connectionListener.get()).onLinkClosed();
        }
    }
}
