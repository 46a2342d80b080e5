package uk.vallaren.connect;

import uk.vallaren.connect.listeners.MessageListener;

import uk.vallaren.connect.activation.DeviceError;

/**
 * Always reports R7DeviceErrorBluetoothError through onRecordReceived and carries no other error
 * detail.
 */
class ErrorNotifier implements Runnable
{

    final Rock7Connection connection;

    ErrorNotifier(Rock7Connection connection)
    {
        this.connection = connection;
    }

    public void run()
    {
        ((MessageListener) this.connection.connectionListener.get()).onRecordReceived(DeviceError.R7DeviceErrorBluetoothError);

    }
}
