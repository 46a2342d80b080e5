package uk.vallaren.connect;

import uk.vallaren.connect.listeners.TrackerListener;

/**
 * Tells the tracker listener that the connection is ready to scan.
 */
class ReadyToScanTask implements Runnable {
    final Rock7Connection connection;

    ReadyToScanTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        ((TrackerListener) connection.connectionListener.get()).onReadyToScan();
    }
}
