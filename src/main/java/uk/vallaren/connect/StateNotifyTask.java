/*
 * Forwards every connection state change to the tracker listener, with the new and previous states
 * and no filtering. Unlike the scan-listener task, it also reports transitions that are neither
 * connects, disconnects nor scan ends.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.activation.ConnectionState;
import uk.vallaren.connect.listeners.TrackerListener;

/**
 * Reports a connection state change to the tracker listener.
 */
class StateNotifyTask implements Runnable {
    final Rock7Connection connection;
    final ConnectionState updated;
    final ConnectionState previous;

    StateNotifyTask(Rock7Connection connection, ConnectionState updated, ConnectionState previous) {
        this.connection = connection;
        this.updated = updated;
        this.previous = previous;
    }

    @Override
    public void run() {
        ((TrackerListener) connection.connectionListener.get()).onConnectionStateChanged(updated, previous);
    }
}
