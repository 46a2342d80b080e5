package uk.vallaren.connect.listeners;

/**
 * File transfer to the tracker (Rock7Connection.fileListener).
 */
public interface DeviceListener {
    /** Progress of the file being sent. */
    void onRangeChanged(int current, int max);

    /** The transfer failed. */
    void onSync();

    /** The file was sent whole. */
    void onReset();
}
