package uk.vallaren.connect;

import uk.vallaren.connect.activation.ActivationError;
import uk.vallaren.connect.listeners.ClientListener;

/**
 * Reports the fixed error state to the activation listener; no error detail is carried.
 */
class ActivationErrorTask implements Runnable {
    final Rock7Connection connection;

    ActivationErrorTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        ((ClientListener) connection.activationListener.get()).onStatusChanged(ActivationError.R7ActivationErrorState);
    }
}
