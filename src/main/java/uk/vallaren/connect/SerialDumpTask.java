package uk.vallaren.connect;

import uk.vallaren.connect.listeners.MessageListener;

/**
 * Hands the serial snapshot to the listener.
 */
class SerialDumpTask implements Runnable {
    final Rock7Connection connection;
    final byte[] data;

    SerialDumpTask(Rock7Connection connection, byte[] data) {
        this.connection = connection;
        this.data = data;
    }

    @Override
    public void run() {
        ((MessageListener) connection.connectionListener.get()).onDataReceived(data);
    }
}
