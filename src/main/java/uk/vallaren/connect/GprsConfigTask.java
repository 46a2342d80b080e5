package uk.vallaren.connect;

import uk.vallaren.connect.listeners.ChannelListener;

/**
 * Reports that the tracker took a GPRS configuration value.
 */
class GprsConfigTask implements Runnable {
    final Rock7Connection connection;

    GprsConfigTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        ((ChannelListener) connection.configListener.get()).onConfigSaved();
    }
}
