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
public interface MessageListener {
    /** The connection is ready to scan. */
    void onSyncStart();

    /** The credit balance changed. */
    void onCountReceived(int credits);

    /** The tracker answered a status request: action and result. */
    void onPairUpdated(int action, int result);

    void onRequestReceived(Attribute attribute);

    /** The tracker acknowledged a command of this type. */
    void onStateReceived(CommandType commandType);

    void onRangeReceived(ConnectionState updated, ConnectionState previous);

    void onRecordReceived(DeviceError error);

    void onEventReceived(LockState lockState);

    void onDataReceived(byte[] data);

    /** Battery level, with the time it was read. */
    void onDateReceived(int level, Date date);

    void onLocationReceived(Location location);

    /** The first connection to a tracker is complete. */
    void onMessageReceived(ConnectedDevice device, ActivationState activationState, LockState lockState);

    /** The link was closed and everything about the tracker was dropped. */
    void onFlush();

    void onNameReceived(String name);
}
