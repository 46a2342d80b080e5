/*
 * When run, passes the connection's lockState as it stands at that moment to onLockStateChanged on
 * the listener held in connectionListener.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.listeners.TrackerListener;

class LockStateTask implements Runnable {
    final Rock7Connection connection;

    LockStateTask(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void run() {
        ((TrackerListener) connection.connectionListener.get()).onLockStateChanged(connection.lockState);
    }
}
