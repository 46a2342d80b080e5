package uk.vallaren.connect;

import uk.vallaren.connect.listeners.TrackerListener;

import java.util.Date;

/**
 * Reports the battery level with a Date taken when run() executes, not when this object was built.
 */
class BatteryLevelTask implements  Runnable
{

    final Rock7Connection connection;
    final int level;

    BatteryLevelTask(Rock7Connection connection, int level)
    {
        this.connection = connection;
        this.level = level;
    }

    public void run()
    {
        // If connectionListener.get() returns null when this runs, run() throws a
        // NullPointerException.
        ((TrackerListener) this.connection.connectionListener.get()).onBatteryLevel(this.level, (new Date()));

    }
}
