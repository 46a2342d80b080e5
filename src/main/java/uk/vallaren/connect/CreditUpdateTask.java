package uk.vallaren.connect;

import uk.vallaren.connect.listeners.TrackerListener;

/**
 * Passes the balance to onCreditsChanged unchanged; any clamping happens before this task is built.
 */
class CreditUpdateTask implements Runnable {
    final Rock7Connection connection;
    final int creditBalance;

    CreditUpdateTask(Rock7Connection connection, int creditBalance) {
        this.connection = connection;
        this.creditBalance = creditBalance;
    }

    @Override
    public void run() {
        ((TrackerListener) connection.connectionListener.get()).onCreditsChanged(creditBalance);
    }
}
