/*
 * Passes the serial snapshot bytes from the tracker to the tracker listener. The same array
 * reference is handed over as received.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.listeners.TrackerListener;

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
        ((TrackerListener) connection.connectionListener.get()).onSerialDump(data);
    }
}
