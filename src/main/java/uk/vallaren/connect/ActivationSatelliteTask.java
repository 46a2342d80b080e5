package uk.vallaren.connect;

import uk.vallaren.connect.activation.ActivationMethod;
import uk.vallaren.connect.listeners.ClientListener;

/**
 * Tells the activation listener that the activation method is now satellite.
 */
class ActivationSatelliteTask implements Runnable {
    final Rock7Connection connection;

    ActivationSatelliteTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        ((ClientListener) connection.activationListener.get()).onDeviceChanged(ActivationMethod.R7ActivationMethodSatellite);
    }
}
