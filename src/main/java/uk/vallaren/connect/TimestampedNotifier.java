package uk.vallaren.connect;

import uk.vallaren.connect.listeners.MessageListener;

import java.util.Date;

/**
 * Reports the battery level with a Date taken when run() executes, not when this object was built.
 */
class TimestampedNotifier implements  Runnable
{

    final Rock7Connection connection;
    final int level;

    TimestampedNotifier(Rock7Connection connection, int level)
    {
        this.connection = connection;
        this.level = level;
    }

    public void run()
    {
        // If connectionListener.get() returns null when this runs, run() throws a
        // NullPointerException.
        ((MessageListener) this.connection.connectionListener.get()).onDateReceived(this.level, (new Date()));

    }
}
