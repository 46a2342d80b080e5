/*
 * Reports a failed activation, with the device-not-ready error, to the activation listener when
 * the attempt came before the tracker gave its IMEI. Nothing on the connection is changed.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.activation.ActivationError;
import uk.vallaren.connect.listeners.ActivationListener;

/**
 * Reports an activation attempt before the tracker gave its IMEI.
 */
class NoImeiTask implements Runnable {
    final Rock7Connection connection;

    NoImeiTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        ((ActivationListener) connection.activationListener.get()).onActivationFailed(ActivationError.R7ActivationErrorDeviceNotReady);
    }
}
