package uk.vallaren.connect;

import uk.vallaren.connect.listeners.MessageListener;

import uk.vallaren.connect.activation.DeviceError;

/**
 * Always reports R7DeviceErrorBluetoothError through onRecordReceived and carries no other error
 * detail.
 */
class ErrorNotifier implements Runnable
{

    final Rock7Connection listenerRef;

    ErrorNotifier(Rock7Connection connection)
    {
        this.listenerRef = connection;
    }

    public void run()
    {
        ((MessageListener) this.listenerRef.connectionListener.get()).onRecordReceived(DeviceError.R7DeviceErrorBluetoothError);

    }
}
