package uk.vallaren.connect;

import uk.vallaren.connect.listeners.MessageListener;

import uk.vallaren.connect.device.Attribute;

/**
 * Hands the Attribute given at construction to the listener's onRequestReceived.
 */
class ResultNotifier implements Runnable
{

    final Rock7Connection listenerRef;
    final Attribute result;

    ResultNotifier(Rock7Connection connection, Attribute param)
    {
        this.listenerRef = connection;
        this.result = param;
    }

    public void run()
    {

        ((MessageListener) this.listenerRef.connectionListener.get()).onRequestReceived(this.result);
    }
}
