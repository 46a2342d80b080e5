/*
 * Runnable that logs a debug line and asks the given Bluetooth adapter to switch on.
 * BluetoothAdapter.enable only starts the change, which completes later.
 */
package uk.vallaren.connect.messenger.activity;

import android.bluetooth.BluetoothAdapter;
import android.util.Log;

class EnableBluetoothRunnable implements Runnable {
    final FirmwareUpdate update;
    final BluetoothAdapter bluetoothAdapter;

    EnableBluetoothRunnable(FirmwareUpdate update, BluetoothAdapter bluetoothAdapter)
    {
        this.update = update;
        this.bluetoothAdapter = bluetoothAdapter;
    }

    public void run() {
        Log.d("FirmwareUpdate", "BLE ONE");
        bluetoothAdapter.enable();
    }
}
