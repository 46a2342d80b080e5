/*
 * A Runnable that passes its command type to the tracker listener as an answered command when it
 * runs.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.activation.CommandType;
import uk.vallaren.connect.listeners.TrackerListener;

/**
 * Reports an answered internal command or generic alert.
 */
class InternalCommandTask implements Runnable {
    final Rock7Connection connection;
    final CommandType type;

    InternalCommandTask(Rock7Connection connection, CommandType type) {
        this.connection = connection;
        this.type = type;
    }

    /**
     * The listener is cast and called unchecked, so one must be registered when this runs.
     */
    @Override
    public void run() {
        ((TrackerListener) connection.connectionListener.get()).onCommandAnswered(type);
    }
}
