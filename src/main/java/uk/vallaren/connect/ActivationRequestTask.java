package uk.vallaren.connect;

import uk.vallaren.connect.activation.ActivationMethod;
import uk.vallaren.connect.listeners.ClientListener;

/**
 * Reports that an activation request went to the web service.
 */
class ActivationRequestTask implements Runnable {
    final Rock7Connection connection;

    ActivationRequestTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        ((ClientListener) connection.activationListener.get()).onDeviceChanged(ActivationMethod.R7ActivationMethodInternet);
    }
}
