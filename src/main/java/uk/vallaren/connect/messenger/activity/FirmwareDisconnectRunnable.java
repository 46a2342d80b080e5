/*
 * Runnable that logs a warning, disconnects the shared connection instance and then asks the
 * firmware update screen to restart Bluetooth.
 */
package uk.vallaren.connect.messenger.activity;

import android.util.Log;

import uk.vallaren.connect.Rock7Connection;

class FirmwareDisconnectRunnable implements Runnable {
    final FirmwareUpdate update;

    FirmwareDisconnectRunnable(FirmwareUpdate update) {
        this.update = update;
    }

    public void run() {
        Log.w("FirmwareUpdate", "PD DC");
        Rock7Connection.getInstance().disconnect();
        update.restartBluetooth();
    }
}
