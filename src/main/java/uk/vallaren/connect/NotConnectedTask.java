/*
 * Reports a state error to the tracker listener when a request arrives that needs a connected,
 * ready tracker. The task only notifies and does not try to reconnect.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.activation.DeviceError;
import uk.vallaren.connect.listeners.TrackerListener;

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
        ((TrackerListener) connection.connectionListener.get()).onDeviceError(DeviceError.R7DeviceErrorStateError);
    }
}
