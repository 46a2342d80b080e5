/*
 * Passes the extras of each broadcast it receives, whatever its action, to Compose as a message
 * status update.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ComposeReceiver extends BroadcastReceiver {
    final Compose compose;

    ComposeReceiver(Compose compose) {
        this.compose = compose;
    }

    public void onReceive(final Context context, final Intent intent) {
        compose.onMessageStatusUpdated(intent.getExtras());
    }
}
