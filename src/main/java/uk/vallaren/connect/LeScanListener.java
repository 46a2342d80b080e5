/*
 * Receives Bluetooth LE scan results and the GATT events of one Rock7Connection. Scan results are
 * posted to the main handler and go to the state listener. On connect it starts service discovery;
 * discovery stores every characteristic, binds the known UUIDs to the connection's fields, and
 * queues notification enables and then reads through the connection's CharacteristicWriter. Each
 * read, write and descriptor-write callback tells the writer its operation finished so that the
 * next queued one starts. Values go to the connection's handlers, and a finished command write
 * posts sendNextCommand.
 */
package uk.vallaren.connect;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.util.Log;

import java.util.UUID;

import uk.vallaren.connect.listeners.ConnectionListener;

/**
 * The scan callback and the GATT callback of the connection: scan results go to the state
 * listener; the tracker's characteristics are mapped to the connection's fields, their values and
 * notifications handed to the connection, and each finished operation lets the writer go on.
 *
 * The protocol names the characteristics only by UUID; their roles are fixed here, and the
 * tracker stand-in serves the same table:
 * command (write), inbox (notify), outbox (read, notify), message count (read, notify),
 * firmware version, IMEI, lock state (read, notify), location (read, notify),
 * battery (read, notify), attribute notices (read, notify), signal,
 * capability flag, device name, status flags. No battery-request characteristic is used.
 */
class LeScanListener extends BluetoothGattCallback implements BluetoothAdapter.LeScanCallback {

    final Rock7Connection connection;

    LeScanListener(Rock7Connection connection) {
        this.connection = connection;
    }

    @Override
    public void onLeScan(final BluetoothDevice device, final int rssi, byte[] scanRecord) {
        // Posting runs the listener call on mainHandler's thread rather than in the scan callback.
        Rock7Connection.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is checked when the posted code runs, since it may have been
                // cleared after the post.
                if ((connection.stateListener != null) && (connection.stateListener.get() != null)) {
                    ((ConnectionListener) connection.stateListener.get()).onDeviceFound(device.getAddress(), device.getName(), rssi);
                }
            }
        });
    }

    @Override
    public void onConnectionStateChange(final BluetoothGatt gatt, int status, int newState) {
        Log.i("CONNECT", "GATT STATE " + status + " " + newState);

        if (newState == BluetoothProfile.STATE_CONNECTED) {
            // Mapping characteristics and enabling notifications wait for onServicesDiscovered.
            gatt.discoverServices();
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            // Posted: the link may be closing from within disconnect() itself.
            Rock7Connection.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Only the connection's current link leads to disconnect(); a callback from a
                    // gatt that has since been replaced is ignored.
                    if (connection.bluetoothGatt == gatt) {
                        connection.disconnect();
                    }
                }
            });
        }
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt gatt, int status) {
        // Failed discovery is ignored, and so is discovery that arrives when the connection has no
        // writer to queue operations on.
        if (status != BluetoothGatt.GATT_SUCCESS || connection.characteristicWriter == null) {
            return;
        }

        for (BluetoothGattService service : gatt.getServices()) {
            for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
                // Every characteristic is kept in the list, whether or not assign() knows its
                // UUID.
                connection.characteristics.add(characteristic);
                assign(characteristic);

                // Each characteristic with the notify property gets one queued descriptor write to
                // enable notifications, including any that assign() leaves unmapped.
                if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                    connection.characteristicWriter.enableNotification(characteristic);
                }
            }
        }

        // These reads queue behind all the descriptor writes and run in this order. request()
        // skips a null field, so a characteristic that is not found queues nothing.
        connection.characteristicWriter.request(connection.firmwareCharacteristic);
        connection.characteristicWriter.request(connection.statusFlagsCharacteristic);
        connection.characteristicWriter.request(connection.capabilityCharacteristic);
        connection.characteristicWriter.request(connection.nameCharacteristic);
    }

    /**
     * Matches the UUID against the connection's fixed UUIDs and stores the characteristic in the
     * field for that role. Unknown UUIDs set nothing, and a UUID seen twice keeps the later
     * characteristic.
     */
    private void assign(BluetoothGattCharacteristic characteristic) {
        UUID uuid = characteristic.getUuid();

        if (uuid.equals(Rock7Connection.commandUuid)) {
            connection.commandCharacteristic = characteristic;
        } else if (uuid.equals(Rock7Connection.inboxUuid)) {
            connection.inboxCharacteristic = characteristic;
        } else if (uuid.equals(Rock7Connection.outboxUuid)) {
            connection.outboxCharacteristic = characteristic;
        } else if (uuid.equals(Rock7Connection.messageCountUuid)) {
            connection.messageCountCharacteristic = characteristic;
        } else if (uuid.equals(Rock7Connection.firmwareUuid)) {
            connection.firmwareCharacteristic = characteristic;
        } else if (uuid.equals(Rock7Connection.imeiUuid)) {
            connection.imeiCharacteristic = characteristic;
        } else if (uuid.equals(Rock7Connection.lockStateUuid)) {
            connection.lockStateCharacteristic = characteristic;
        } else if (uuid.equals(Rock7Connection.locationUuid)) {
            connection.locationCharacteristic = characteristic;
        } else if (uuid.equals(Rock7Connection.batteryUuid)) {
            connection.batteryCharacteristic = characteristic;
        } else if (uuid.equals(Rock7Connection.attributeNoticeUuid)) {
            connection.attributeNoticeCharacteristic = characteristic;
        } else if (uuid.equals(Rock7Connection.signalUuid)) {
            connection.signalCharacteristic = characteristic;
        } else if (uuid.equals(Rock7Connection.capabilityUuid)) {
            connection.capabilityCharacteristic = characteristic;
        } else if (uuid.equals(Rock7Connection.nameUuid)) {
            connection.nameCharacteristic = characteristic;
        } else if (uuid.equals(Rock7Connection.statusFlagsUuid)) {
            connection.statusFlagsCharacteristic = characteristic;
        }
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        // The newer callback passes the value as an argument. Storing it on the characteristic
        // lets both overloads share the one handling path below.
        characteristic.setValue(value);
        onCharacteristicRead(gatt, characteristic, status);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // A failed read, or one with no value, is not handled, but it still counts as complete so
        // that the queue moves on.
        if (status == BluetoothGatt.GATT_SUCCESS && characteristic.getValue() != null) {
            handle(characteristic);
        }
        operationCompleted();
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, byte[] value) {
        // Stores the delivered value so that the older overload and handle() read it from the
        // characteristic.
        characteristic.setValue(value);
        onCharacteristicChanged(gatt, characteristic);
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Notifications are not queued operations, so they signal no completion to the writer.
        handle(characteristic);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        // Completion is signalled first, so the writer can start its next queued operation before
        // the posted command step runs.
        operationCompleted();

        if (characteristic.equals(connection.commandCharacteristic)) {
            // The next packet goes out from the main loop, not from within this callback.
            Rock7Connection.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Checked again when the post runs: a disconnect in between leaves no writer,
                    // and then no further command is sent.
                    if (connection.characteristicWriter != null) {
                        connection.sendNextCommand();
                    }
                }
            });
        }
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
        // Descriptor writes are the notification enables queued during discovery; completing each
        // one lets the queued reads that follow them proceed.
        operationCompleted();
    }

    private void handle(BluetoothGattCharacteristic characteristic) {
        if (characteristic.equals(connection.attributeNoticeCharacteristic)) {
            byte[] value = characteristic.getValue();

            // Attribute notices shorter than two bytes are dropped before they reach the
            // connection.
            if (value.length >= 2) {
                connection.handleAttributeNotification(value);
            }
        } else {
            // Every characteristic other than attribute notices goes to the connection, which
            // picks its handling by characteristic.
            connection.handleCharacteristicValue(characteristic, characteristic.getValue());
        }
    }

    private void operationCompleted() {
        // Callbacks that arrive after the writer has been cleared change nothing.
        if (connection.characteristicWriter != null) {
            connection.characteristicWriter.completed();
        }
    }
}
