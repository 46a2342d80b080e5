/*
 * Starts a Bluetooth LE connection to the device at the given address. It marks the connection as
 * connecting and loads or creates a random id stored per address in private SharedPreferences. It
 * then clears the read flags, opens GATT with the connection's scanCallback and builds a
 * CharacteristicWriter on the new GATT object.
 */
package uk.vallaren.connect;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import uk.vallaren.connect.activation.ConnectionState;

class ConnectTask implements Runnable {
    final Rock7Connection connection;
    final String address;

    ConnectTask(Rock7Connection connection, String address) {
        this.connection = connection;
        this.address = address;
    }

    @Override
    public void run() {
        Log.d("CONNECT", "CONNECTING");

        connection.setConnectionState(ConnectionState.R7ConnectionStateConnecting);

        SharedPreferences prefs = Rock7Connection.appContext.getSharedPreferences("uk.vallaren.connect", Context.MODE_PRIVATE);
        String key = "R7_MAC_" + address;

        // A missing key and a stored value of zero or less are both treated as having no id, so a
        // fresh id is drawn and saved. Otherwise the same address gets back its earlier id.
        if(!prefs.contains(key) || prefs.getLong(key, 0) <= 0) {

            SharedPreferences.Editor editor = prefs.edit();
            connection.macAddress = connection.generateRandomId();

            editor.putLong(key, connection.macAddress);
            // commit writes synchronously, so the new id is stored before the GATT connection is
            // opened.
            editor.commit();

            Log.d("CONNECT", "ID MDE " + connection.macAddress);
        } else {
            connection.macAddress = prefs.getLong(key, 0);

            Log.d("CONNECT", "ID GOT " + connection.macAddress);
        }

        // These flags are cleared so that nothing read from an earlier connection counts as
        // already read for this one.
        connection.initialised = false;
        connection.firmwareRead = false;
        connection.statusFlagsRead = false;
        connection.capabilitiesRead = false;

        connection.bluetoothDevice = connection.bluetoothAdapter.getRemoteDevice(address);

        // autoConnect is false, so Android makes a direct connection attempt instead of waiting in
        // the background for the device.
        connection.bluetoothGatt = connection.bluetoothDevice.connectGatt(Rock7Connection.appContext, false, connection.scanCallback);

        connection.refreshGatt(connection.bluetoothGatt);

        // The writer is bound to this GATT object, so each new connection gets its own writer.
        connection.characteristicWriter = new CharacteristicWriter(connection.bluetoothGatt);
    }
}
