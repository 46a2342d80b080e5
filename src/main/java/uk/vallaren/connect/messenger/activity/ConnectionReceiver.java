/*
 * Broadcast receiver for the setup wizard. A connected notification starts the wizard's branding
 * check, and a disconnect notification refreshes the device list.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import uk.vallaren.connect.messenger.TigerMessenger;

class ConnectionReceiver extends BroadcastReceiver {

    final Wizard wizard;

    ConnectionReceiver(Wizard wizard) {
        this.wizard = wizard;
    }

    public void onReceive(Context context, Intent intent) {

        if (intent.getAction().equals("uk.vallaren.connect.TMConnectedNotification")) {
            wizard.checkBranding();
        }
        else if (intent.getAction().equals("uk.vallaren.connect.TMDisconnectNotification")) {
            // A non-null wizard dialog, such as the connecting dialog set by
            // WizardItemClickListener, marks the loss as an error during setup, so the messenger
            // is disconnected as well.
            if (wizard.dialog != null) {
                Log.e("WIZARD", "LOST CONNECTION DURING CONNECTION");
                TigerMessenger.getInstance().disconnect();
            }
            wizard.deviceAdapter.notifyDataSetChanged();
        }
    }
}
