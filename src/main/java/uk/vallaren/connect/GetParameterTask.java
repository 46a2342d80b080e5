package uk.vallaren.connect;

import java.util.HashMap;
import uk.vallaren.connect.listeners.ChannelListener;

/**
 * Hands the GPRS configuration values, by key, to the configuration listener.
 */
class GetParameterTask implements Runnable {
    final Rock7Connection connection;
    final HashMap values;

    GetParameterTask(Rock7Connection connection, HashMap values) {
        this.connection = connection;
        this.values = values;
    }

    @Override
    public void run() {
        ((ChannelListener) connection.configListener.get()).onConfigReceived(values);
    }
}
