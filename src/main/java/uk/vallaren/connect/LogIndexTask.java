package uk.vallaren.connect;

import java.util.ArrayList;
import uk.vallaren.connect.listeners.LogListener;

/**
 * Hands the hours of a log file to the log listener.
 */
class LogIndexTask implements Runnable {
    final Rock7Connection connection;
    final ArrayList records;

    LogIndexTask(Rock7Connection connection, ArrayList records) {
        this.connection = connection;
        this.records = records;
    }

    @Override
    public void run() {
        ((LogListener) connection.logListener.get()).onLogIndex(records);
    }
}
