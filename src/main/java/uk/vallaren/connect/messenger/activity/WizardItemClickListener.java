/*
 * Handles a tap on a device in the wizard list by starting a connection to it. The wizard's
 * skipDisconnect flag guards it, so a second tap during the attempt does nothing.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import uk.vallaren.connect.Rock7Connection;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.MessengerMessageMode;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.r7connect.R;

class WizardItemClickListener implements AdapterView.OnItemClickListener {

    final Wizard wizard;

    WizardItemClickListener(Wizard wizard) {
        this.wizard = wizard;
    }
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // The flag is set here and never cleared in this handler, so later taps are ignored until
        // other wizard code resets it.
        if (!wizard.skipDisconnect) {
            wizard.skipDisconnect = true;
            // The position indexes the sorted list, which matches what DeviceAdapter drew for that
            // row.
            WizardDevice wizardDevice = wizard.getSortedDevices().get(position);
            // The dialog cannot be cancelled and is stored on the wizard, where ConnectionReceiver
            // checks for it when a disconnect arrives.
            wizard.dialog = new AlertDialog.Builder(wizard)
                    .setTitle(wizard.getString(R.string.connect))
                    .setCancelable(false)
                    .setMessage(wizard.getString(R.string.connecting_to) + " " + wizardDevice.name + "...")
                    .create();
            wizard.dialog.show();

            Rock7Connection.getInstance().stopScan();

            MessengerMessageMode mode = MessengerMessageMode.MessengerMessageModeNormal;
            if (Brand.usesRawMessageMode()) {
                mode = MessengerMessageMode.MessengerMessageModeRaw;
            }
            // Any link still up is dropped before the connect. The results arrive through
            // ConnectionReceiver broadcasts.
            TigerMessenger.getInstance().disconnect();
            TigerMessenger.getInstance().connect(wizardDevice.address, (short) 0, wizardDevice.name, "UNKNOWN", mode);

            // The device map is reset after the connect starts, so the list shows no devices while
            // the attempt runs.
            wizard.initDeviceMap();
            wizard.deviceAdapter.notifyDataSetChanged();
        }
    }

}
