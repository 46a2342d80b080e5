package uk.vallaren.connect;

import uk.vallaren.connect.listeners.MessageListener;

/**
 * Reads deviceName when the task runs, not when it is created.
 */
class ActivationTask implements Runnable {
    final Rock7Connection connection;

    ActivationTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        ((MessageListener) connection.connectionListener.get()).onNameReceived(connection.deviceName);
    }
}
