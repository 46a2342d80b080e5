/*
 * A Runnable that passes the attribute given at construction to the tracker listener's
 * onAttributeValue when it runs.
 */
package uk.vallaren.connect;

import uk.vallaren.connect.device.Attribute;
import uk.vallaren.connect.listeners.TrackerListener;

/**
 * Hands an attribute read through GetParameter to the listener.
 */
class AttributeValueTask implements Runnable {
    final Rock7Connection connection;
    final Attribute attribute;

    AttributeValueTask(Rock7Connection connection, Attribute attribute) {
        this.connection = connection;
        this.attribute = attribute;
    }

    /**
     * No null check is made, so a tracker listener must be set when this runs.
     */
    @Override
    public void run() {
        ((TrackerListener) connection.connectionListener.get()).onAttributeValue(attribute);
    }
}
