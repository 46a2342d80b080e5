package uk.vallaren.connect;

import uk.vallaren.connect.listeners.TrackerListener;

import uk.vallaren.connect.activation.DeviceError;

/**
 * Always reports R7DeviceErrorBluetoothError through onDeviceError and carries no other error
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
        ((TrackerListener) this.connection.connectionListener.get()).onDeviceError(DeviceError.R7DeviceErrorBluetoothError);

    }
}
