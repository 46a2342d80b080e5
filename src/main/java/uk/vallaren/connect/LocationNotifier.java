/*
 * A Runnable that hands one Location to the connection's current listener, cast to
 * TrackerListener, when run() executes. The listener is looked up at run time, not at
 * construction.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.listeners.TrackerListener;

import android.location.Location;

class LocationNotifier implements Runnable
{
    final Rock7Connection connection;
    final Location location;

    LocationNotifier(Rock7Connection connection, Location location)
    {
        this.connection = connection;
        this.location = location;
    }

    public void run()
    {
        ((TrackerListener) this.connection.connectionListener.get()).onLocationReceived(this.location);

    }

}
