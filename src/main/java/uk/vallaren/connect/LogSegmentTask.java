/*
 * A Runnable that hands one log file segment (name, version and raw bytes) to the connection's log
 * listener when run.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.listeners.LogListener;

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

    /**
     * The listener is cast and called unchecked, so a log listener must be registered when this
     * runs.
     */
    @Override
    public void run() {
        ((LogListener) connection.logListener.get()).onLogSegment(name, version, contents);
    }
}
