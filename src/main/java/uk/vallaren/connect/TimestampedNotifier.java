package uk.vallaren.connect;

import uk.vallaren.connect.listeners.MessageListener;

import java.util.Date;

/**
 * Reports the message index with a Date taken when run() executes, not when this object was built.
 */
class TimestampedNotifier implements  Runnable
{

    final Rock7Connection listenerRef;
    final int index;

    TimestampedNotifier(Rock7Connection connection, int msgIndex)
    {
        this.listenerRef = connection;
        this.index = msgIndex;
    }

    public void run()
    {
        // If connectionListener.get() returns null when this runs, run() throws a
        // NullPointerException.
        ((MessageListener) this.listenerRef.connectionListener.get()).onDateReceived(this.index, (new Date()));

    }
}
