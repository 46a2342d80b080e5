package uk.vallaren.connect.listeners;

import android.location.Location;

import java.util.Date;

import uk.vallaren.connect.activation.ActivationState;
import uk.vallaren.connect.activation.CommandType;
import uk.vallaren.connect.activation.ConnectionState;
import uk.vallaren.connect.activation.DeviceError;
import uk.vallaren.connect.activation.LockState;
import uk.vallaren.connect.device.Attribute;
import uk.vallaren.connect.device.ConnectedDevice;

/**
 * Tracker events (Rock7Connection.connectionListener).
 */
public interface TrackerListener {
    /** The connection is ready to scan. */
    void onReadyToScan();

    /** The credit balance changed. */
    void onCreditsChanged(int credits);

    /** The tracker answered a status request: action and result. */
    void onTrackerStatus(int action, int result);

    void onAttributeValue(Attribute attribute);

    /** The tracker acknowledged a command of this type. */
    void onCommandAnswered(CommandType commandType);

    void onConnectionStateChanged(ConnectionState updated, ConnectionState previous);

    void onDeviceError(DeviceError error);

    void onLockStateChanged(LockState lockState);

    void onSerialDump(byte[] data);

    /** Battery level, with the time it was read. */
    void onBatteryLevel(int level, Date date);

    void onLocationReceived(Location location);

    /** The first connection to a tracker is complete. */
    void onInitialConnection(ConnectedDevice device, ActivationState activationState, LockState lockState);

    /** The link was closed and everything about the tracker was dropped. */
    void onLinkClosed();

    void onNameReceived(String name);
}
