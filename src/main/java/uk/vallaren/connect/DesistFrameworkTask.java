/*
 * A Runnable that tells the activation listener that the activation was withdrawn, passing the
 * desist status and the connection's IMEI.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.activation.ActivationDesistStatus;
import uk.vallaren.connect.listeners.ActivationListener;

/**
 * Reports that the service withdrew the activation.
 */
class DesistFrameworkTask implements Runnable {
    final Rock7Connection connection;
    final ActivationDesistStatus status;

    DesistFrameworkTask(Rock7Connection connection, ActivationDesistStatus status) {
        this.connection = connection;
        this.status = status;
    }

    /**
     * The IMEI is read when this runs. The listener is cast unchecked, so one must be registered.
     */
    @Override
    public void run() {
        ((ActivationListener) connection.activationListener.get()).onActivationWithdrawn(status, connection.getImei());
    }
}
