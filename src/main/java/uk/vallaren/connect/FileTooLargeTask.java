package uk.vallaren.connect;

import uk.vallaren.connect.listeners.FileTransferListener;

/**
 * Reports a file too large to send as a transfer error to the file listener.
 */
class FileTooLargeTask implements Runnable {
    final Rock7Connection connection;

    FileTooLargeTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        ((FileTransferListener) connection.fileListener.get()).onFileTransferError();
    }
}
