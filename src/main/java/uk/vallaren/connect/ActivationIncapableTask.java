/*
 * A Runnable that tells the activation listener that activation failed with the capability error.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.activation.ActivationError;
import uk.vallaren.connect.listeners.ActivationListener;

/**
 * Reports an activation the tracker cannot take.
 */
class ActivationIncapableTask implements Runnable {
    final Rock7Connection connection;

    ActivationIncapableTask(Rock7Connection connection) {
        this.connection = connection;
    }

    /**
     * The listener is cast and called unchecked, so one must still be registered when this runs.
     */
    @Override
    public void run() {
        ((ActivationListener) connection.activationListener.get()).onActivationFailed(ActivationError.R7ActivationErrorCapability);
    }
}
