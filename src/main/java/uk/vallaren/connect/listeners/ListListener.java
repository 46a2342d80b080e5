package uk.vallaren.connect.listeners;

import java.util.ArrayList;

import uk.vallaren.connect.activation.LogFileError;

/**
 * Log transfer answers (Rock7Connection.logListener).
 */
public interface ListListener {
    /** Names of the log files of a day. */
    void onListReceived(ArrayList list);

    /** The hours of a log file, as VersionRecords. */
    void onListUpdated(ArrayList list);

    /** A segment of a log file. */
    void onEntryReceived(String name, Integer version, byte[] data);

    void onItemReceived(LogFileError error);
}
