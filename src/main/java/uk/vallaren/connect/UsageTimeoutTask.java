/*
 * Ends an idle session: it disconnects first and then reports a write-timeout device error to the
 * tracker listener.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.activation.DeviceError;
import uk.vallaren.connect.listeners.TrackerListener;

/**
 * Closes an idle link and tells the listener why.
 */
class UsageTimeoutTask implements Runnable {
    final Rock7Connection connection;

    UsageTimeoutTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        connection.disconnect();

        // Both the listener reference and its target are null-checked here, unlike in the other
        // tasks, so the link still closes when no tracker listener is set.
        if ((connection.connectionListener != null) && (connection.connectionListener.get() != null)) {
            ((TrackerListener) connection.connectionListener.get()).onDeviceError(DeviceError.R7DeviceErrorWriteTimeout);
        }
    }
}
