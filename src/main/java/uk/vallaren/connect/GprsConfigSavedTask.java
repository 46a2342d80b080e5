package uk.vallaren.connect;

import uk.vallaren.connect.listeners.MessageListener;

/**
 * Reports that the tracker took a GPRS configuration value.
 */
class GprsConfigSavedTask implements Runnable {
    final Rock7Connection connection;

    GprsConfigSavedTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        ((MessageListener) connection.configListener.get()).onConfigSaved();
    }
}
