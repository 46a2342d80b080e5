/*
 * Hands connection.deviceName, read when the task runs, to the tracker listener's onNameReceived.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.listeners.TrackerListener;

class DeviceNameTask implements Runnable {
    final Rock7Connection connection;

    DeviceNameTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        ((TrackerListener) connection.connectionListener.get()).onNameReceived(connection.deviceName);
    }
}
