package uk.vallaren.connect;

import uk.vallaren.connect.listeners.FileTransferListener;

/**
 * Reports the progress of a file transfer, one packet at a time.
 */
class FileSegmentSentTask implements Runnable {
    final Rock7Connection connection;
    final SatelliteMessage message;

    FileSegmentSentTask(Rock7Connection connection, SatelliteMessage message) {
        this.connection = connection;
        this.message = message;
    }

    @Override
    public void run() {
        ((FileTransferListener) connection.fileListener.get()).onFileTransferProgress(message.getPacketNumber(), message.getPacketCount());
    }
}
