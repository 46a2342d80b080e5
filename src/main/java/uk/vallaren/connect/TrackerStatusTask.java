/*
 * Passes the tracker's answer to a status request, as an action byte and a result byte, to the
 * tracker listener. The bytes widen to int with sign, so 0xFF arrives as -1.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.listeners.TrackerListener;

/**
 * Reports the tracker status answer (action 0 is the branding).
 */
class TrackerStatusTask implements Runnable {
    final Rock7Connection connection;
    final byte action;
    final byte result;

    TrackerStatusTask(Rock7Connection connection, byte action, byte result) {
        this.connection = connection;
        this.action = action;
        this.result = result;
    }

    @Override
    public void run() {
        ((TrackerListener) connection.connectionListener.get()).onTrackerStatus(action, result);
    }
}
