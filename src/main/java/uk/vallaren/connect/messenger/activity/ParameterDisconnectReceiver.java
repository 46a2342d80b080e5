/*
 * Closes the parameter editing screen by triggering its back press when a disconnect broadcast
 * arrives. Every other action is ignored.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ParameterDisconnectReceiver extends BroadcastReceiver {
    final EditParameter parameter;

    ParameterDisconnectReceiver(EditParameter parameter) {
        this.parameter = parameter;
    }

    public void onReceive(final Context context, final Intent intent) {
        if (intent.getAction().equals("uk.vallaren.connect.TMDisconnectNotification")) {
            parameter.onBackPressed();
        }
    }
}
