package uk.vallaren.connect;

import uk.vallaren.connect.listeners.ListListener;

/**
 * Hands a log file segment to the log listener.
 */
class LogSegmentTask implements Runnable {
    final Rock7Connection connection;
    final String name;
    final int version;
    final byte[] contents;

    LogSegmentTask(Rock7Connection connection, String name, int version, byte[] contents) {
        this.connection = connection;
        this.name = name;
        this.version = version;
        this.contents = contents;
    }

    @Override
    public void run() {
        ((ListListener) connection.logListener.get()).onEntryReceived(name, version, contents);
    }
}
