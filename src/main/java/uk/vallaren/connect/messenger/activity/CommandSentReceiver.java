/*
 * Broadcast receiver for AlertzActivity that shows a plain dialog telling the user the alert has
 * been requested.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CommandSentReceiver extends BroadcastReceiver {
    final AlertzActivity activity;

    CommandSentReceiver(AlertzActivity activity) {
        this.activity = activity;
    }
    public void onReceive(Context context, Intent intent) {
        // The action is checked here even though registration filters on it, so an intent with any
        // other action shows nothing.
        if (intent.getAction().equals("uk.vallaren.connect.TMCommandSentNotification")) {
            new AlertDialog.Builder(activity).setTitle("Alertz").setMessage("Your alert has been requested").setPositiveButton("OK", null).create().show();
        }
    }
}
