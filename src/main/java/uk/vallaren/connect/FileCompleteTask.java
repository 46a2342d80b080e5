package uk.vallaren.connect;

import uk.vallaren.connect.listeners.FileTransferListener;

/**
 * Reports that the last packet of a file went to the tracker.
 */
class FileCompleteTask implements Runnable {
    final Rock7Connection connection;

    FileCompleteTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        ((FileTransferListener) connection.fileListener.get()).onFileTransferComplete();
    }
}
