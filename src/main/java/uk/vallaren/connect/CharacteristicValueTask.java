/*
 * A Runnable that, when run, passes its stored Attribute to the tracker listener's
 * onAttributeValue.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.listeners.TrackerListener;

import uk.vallaren.connect.device.Attribute;

/**
 * Hands the Attribute given at construction to the listener's onAttributeValue.
 */
class CharacteristicValueTask implements Runnable
{

    final Rock7Connection connection;
    final Attribute attribute;

    CharacteristicValueTask(Rock7Connection connection, Attribute attribute)
    {
        this.connection = connection;
        this.attribute = attribute;
    }

    /**
     * The listener is cast and called with no null check, so one must still be registered when
     * this runs.
     */
    public void run()
    {

        ((TrackerListener) this.connection.connectionListener.get()).onAttributeValue(this.attribute);
    }
}
