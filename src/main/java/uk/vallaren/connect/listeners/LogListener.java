package uk.vallaren.connect.listeners;

import java.util.ArrayList;

import uk.vallaren.connect.activation.LogFileError;

/**
 * Log transfer answers (Rock7Connection.logListener).
 */
public interface LogListener {
    /** Names of the log files of a day. */
    void onLogListing(ArrayList list);

    /** The hours of a log file, as LogIndexRecords. */
    void onLogIndex(ArrayList list);

    /** A segment of a log file. */
    void onLogSegment(String name, Integer version, byte[] data);

    void onLogError(LogFileError error);
}
