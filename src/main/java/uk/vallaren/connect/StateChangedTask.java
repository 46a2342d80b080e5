/*
 * Turns one connection state transition into at most one scan-listener callback, because the
 * branches are tested in order and only the first match fires.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.activation.ConnectionState;
import uk.vallaren.connect.listeners.ConnectionListener;

/**
 * Tells the scan listener that the link came up, went down or a scan ended.
 */
class StateChangedTask implements Runnable {
    final Rock7Connection connection;
    final ConnectionState updated;
    final ConnectionState previous;

    StateChangedTask(Rock7Connection connection, ConnectionState updated, ConnectionState previous) {
        this.connection = connection;
        this.updated = updated;
        this.previous = previous;
    }

    @Override
    public void run() {
        ConnectionListener listener = (ConnectionListener) connection.stateListener.get();

        // Arriving at connected takes priority, even when the previous state was also connected.
        if (updated == ConnectionState.R7ConnectionStateConnected) {
            listener.onConnected();
        } else if (previous == ConnectionState.R7ConnectionStateConnected) {
            // Leaving connected for any state, including discovering, counts as a disconnect, not
            // a scan end.
            listener.onDisconnected();
        } else if (previous == ConnectionState.R7ConnectionStateDiscovering && updated != previous) {
            // Only a real change out of discovering ends a scan, so discovering to discovering
            // stays silent. Transitions between other states fire nothing.
            listener.onScanEnded();
        }
    }
}
