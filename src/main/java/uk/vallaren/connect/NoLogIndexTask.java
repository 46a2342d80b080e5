/*
 * Tells the log listener that a requested log file was not found, passing the file-not-found
 * error. Nothing on the connection changes.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.activation.LogFileError;
import uk.vallaren.connect.listeners.LogListener;

/**
 * Reports a log file the tracker does not have.
 */
class NoLogIndexTask implements Runnable {
    final Rock7Connection connection;

    NoLogIndexTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        ((LogListener) connection.logListener.get()).onLogError(LogFileError.R7LogFileErrorFileNotFound);
    }
}
