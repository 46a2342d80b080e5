/*
 * When run, tells the listener in the connection's activationListener reference that activation
 * has started by ActivationMethod.R7ActivationMethodSatellite. The listener is looked up at run
 * time.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.activation.ActivationMethod;
import uk.vallaren.connect.listeners.ActivationListener;

class ActivationSatelliteTask implements Runnable {
    final Rock7Connection connection;

    ActivationSatelliteTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        ((ActivationListener) connection.activationListener.get()).onActivationStarted(ActivationMethod.R7ActivationMethodSatellite);
    }
}
