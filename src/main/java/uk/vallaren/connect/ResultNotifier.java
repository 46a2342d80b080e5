package uk.vallaren.connect;

import uk.vallaren.connect.listeners.MessageListener;

import uk.vallaren.connect.device.Attribute;

/**
 * Hands the Attribute given at construction to the listener's onRequestReceived.
 */
class ResultNotifier implements Runnable
{

    final Rock7Connection connection;
    final Attribute attribute;

    ResultNotifier(Rock7Connection connection, Attribute attribute)
    {
        this.connection = connection;
        this.attribute = attribute;
    }

    public void run()
    {

        ((MessageListener) this.connection.connectionListener.get()).onRequestReceived(this.attribute);
    }
}
