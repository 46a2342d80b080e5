/*
 * When run, reports activation failure with ActivationError.R7ActivationErrorState to the listener
 * in the connection's activationListener reference. The listener is looked up at run time, not at
 * construction.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.activation.ActivationError;
import uk.vallaren.connect.listeners.ActivationListener;

class ActivationErrorTask implements Runnable {
    final Rock7Connection connection;

    ActivationErrorTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        ((ActivationListener) connection.activationListener.get()).onActivationFailed(ActivationError.R7ActivationErrorState);
    }
}
