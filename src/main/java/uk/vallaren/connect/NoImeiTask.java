package uk.vallaren.connect;

import uk.vallaren.connect.activation.ActivationError;
import uk.vallaren.connect.listeners.ClientListener;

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
        ((ClientListener) connection.activationListener.get()).onStatusChanged(ActivationError.R7ActivationErrorDeviceNotReady);
    }
}
