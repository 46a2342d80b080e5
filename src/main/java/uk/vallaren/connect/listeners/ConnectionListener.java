package uk.vallaren.connect.listeners;

/**
 * Scan and link callbacks (Rock7Connection.stateListener).
 */
public interface ConnectionListener {
    void onConnected();

    void onDisconnected();

    /** A scan ended. */
    void onScanEnded();

    void onDeviceFound(String address, String name);

    /** A scan result with its signal strength (RSSI). */
    void onDeviceFound(String address, String name, int rssiValue);
}
