package uk.vallaren.connect;

import uk.vallaren.connect.listeners.MessageListener;

/**
 * Reads lockState when the task runs, so a change made after posting is what the listener sees.
 */
class ResumeTask implements Runnable {
    final Rock7Connection connection;

    ResumeTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        ((MessageListener) connection.connectionListener.get()).onEventReceived(connection.lockState);
    }
}
