package uk.vallaren.connect;

import uk.vallaren.connect.activation.ActivationError;
import uk.vallaren.connect.listeners.ClientListener;

/**
 * Reports an activation the tracker cannot take.
 */
class ActivationIncapableTask implements Runnable {
    final Rock7Connection connection;

    ActivationIncapableTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        ((ClientListener) connection.activationListener.get()).onStatusChanged(ActivationError.R7ActivationErrorCapability);
    }
}
