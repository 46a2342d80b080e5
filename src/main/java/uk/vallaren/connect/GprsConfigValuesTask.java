package uk.vallaren.connect;

import java.util.HashMap;
import uk.vallaren.connect.listeners.MessageListener;

/**
 * Hands the GPRS configuration values, by key, to the configuration listener.
 */
class GprsConfigValuesTask implements Runnable {
    final Rock7Connection connection;
    final HashMap values;

    GprsConfigValuesTask(Rock7Connection connection, HashMap values) {
        this.connection = connection;
        this.values = values;
    }

    @Override
    public void run() {
        ((MessageListener) connection.configListener.get()).onConfigReceived(values);
    }
}
