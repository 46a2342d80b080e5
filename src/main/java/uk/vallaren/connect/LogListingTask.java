package uk.vallaren.connect;

import java.util.ArrayList;
import uk.vallaren.connect.listeners.LogListener;

/**
 * Hands the log file names of a day to the log listener.
 */
class LogListingTask implements Runnable {
    final Rock7Connection connection;
    final ArrayList list;

    LogListingTask(Rock7Connection connection, ArrayList list) {
        this.connection = connection;
        this.list = list;
    }

    @Override
    public void run() {
        ((LogListener) connection.logListener.get()).onLogListing(list);
    }
}
