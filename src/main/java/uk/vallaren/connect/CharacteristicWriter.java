package uk.vallaren.connect;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.LinkedList;
import java.util.UUID;

/**
 * Runs the GATT operations on one connection one at a time, as GATT allows only one outstanding
 * operation: each waits until LeScanListener reports the previous one complete.
 */
class CharacteristicWriter {

    static final UUID CLIENT_CONFIGURATION = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private final BluetoothGatt gatt;
    private final LinkedList<Object[]> operations = new LinkedList<Object[]>();
    private boolean busy = false;

    CharacteristicWriter(BluetoothGatt gatt) {
        this.gatt = gatt;
    }

    /**
     * Writes value to the characteristic. A null value (the end of a file segment) writes nothing.
     */
    void write(BluetoothGattCharacteristic characteristic, byte[] value) {
        if ((characteristic != null) && (value != null)) {
            enqueue(new Object[]{characteristic, value});
        }
    }

    /**
     * Reads the characteristic; the value arrives through LeScanListener.
     */
    void request(BluetoothGattCharacteristic characteristic) {
        if (characteristic != null) {
            enqueue(new Object[]{characteristic, null});
        }
    }

    /**
     * Turns on notifications of the characteristic.
     */
    void enableNotification(BluetoothGattCharacteristic characteristic) {
        gatt.setCharacteristicNotification(characteristic, true);
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CONFIGURATION);

        if (descriptor != null) {
            enqueue(new Object[]{descriptor, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE});
        }
    }

    /**
     * The operation in progress finished; starts the next one.
     */
    synchronized void completed() {
        busy = false;
        next();
    }

    private synchronized void enqueue(Object[] operation) {
        operations.add(operation);

        if (!busy) {
            next();
        }
    }

    @SuppressWarnings("deprecation")
    private void next() {
        while (!busy && !operations.isEmpty()) {
            Object[] operation = operations.removeFirst();
            boolean started;
            busy = true;

            if (operation[0] instanceof BluetoothGattDescriptor) {
                BluetoothGattDescriptor descriptor = (BluetoothGattDescriptor) operation[0];
                descriptor.setValue((byte[]) operation[1]);
                started = gatt.writeDescriptor(descriptor);
            } else if (operation[1] != null) {
                BluetoothGattCharacteristic characteristic = (BluetoothGattCharacteristic) operation[0];
                characteristic.setValue((byte[]) operation[1]);
                started = gatt.writeCharacteristic(characteristic);
            } else {
                started = gatt.readCharacteristic((BluetoothGattCharacteristic) operation[0]);
            }

            // An operation that did not start never completes; one may also complete before
            // its call returns.
            if (!started) {
                busy = false;
            }
        }
    }
}
