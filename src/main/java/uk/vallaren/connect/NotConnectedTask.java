package uk.vallaren.connect;

import uk.vallaren.connect.activation.DeviceError;
import uk.vallaren.connect.listeners.MessageListener;

/**
 * Reports a request that needs a connected, ready tracker.
 */
class NotConnectedTask implements Runnable {
    final Rock7Connection connection;

    NotConnectedTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        ((MessageListener) connection.connectionListener.get()).onRecordReceived(DeviceError.R7DeviceErrorStateError);
    }
}
