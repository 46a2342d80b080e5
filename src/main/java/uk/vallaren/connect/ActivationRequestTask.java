/*
 * A Runnable that tells the activation listener that activation has started by the internet
 * method.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.activation.ActivationMethod;
import uk.vallaren.connect.listeners.ActivationListener;

/**
 * Reports that an activation request went to the web service.
 */
class ActivationRequestTask implements Runnable {
    final Rock7Connection connection;

    ActivationRequestTask(Rock7Connection connection) {
        this.connection = connection;
    }

    /**
     * The listener is cast and called unchecked, so one must be registered when this runs.
     */
    @Override
    public void run() {
        ((ActivationListener) connection.activationListener.get()).onActivationStarted(ActivationMethod.R7ActivationMethodInternet);
    }
}
