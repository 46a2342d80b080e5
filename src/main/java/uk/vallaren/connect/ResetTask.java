package uk.vallaren.connect;

import uk.vallaren.connect.listeners.DeviceListener;

/**
 * Only reports onSync to the file listener.
 */
class ResetTask implements Runnable {
    final Rock7Connection connection;

    ResetTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        ((DeviceListener) connection.fileListener.get()).onSync();
    }
}
