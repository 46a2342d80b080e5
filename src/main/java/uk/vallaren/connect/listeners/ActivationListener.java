package uk.vallaren.connect.listeners;

import uk.vallaren.connect.activation.ActivationDesistStatus;
import uk.vallaren.connect.activation.ActivationError;
import uk.vallaren.connect.activation.ActivationMethod;

/**
 * Receives the outcome of an activation request (Rock7Connection.activationListener).
 */
public interface ActivationListener {
    /** Activation succeeded; deactivatedDeviceId names a device that lost its activation, if any. */
    void onActivated(String deviceId, String deactivatedDeviceId, String title);

    /** Activation started through the given route. */
    void onActivationStarted(ActivationMethod method);

    /** Activation failed. */
    void onActivationFailed(ActivationError status);

    /** The service withdrew this app's activation. */
    void onActivationWithdrawn(ActivationDesistStatus status, String satelliteAddress);
}
