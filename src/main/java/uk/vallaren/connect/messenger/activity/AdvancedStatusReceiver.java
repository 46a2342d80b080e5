/*
 * Routes device connection broadcasts to the Advanced screen. A disconnect reports a failed
 * connection and a connect refreshes the action list. An unlock update is treated as connected,
 * and a sent command shows a short-lived subtitle.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import uk.vallaren.connect.r7connect.R;

class AdvancedStatusReceiver extends BroadcastReceiver {
    final Advanced advanced;

    AdvancedStatusReceiver(Advanced advanced) {
        this.advanced = advanced;
    }

    public void onReceive(final Context context, final Intent intent) {
        if (intent.getAction().equals("uk.vallaren.connect.TMDisconnectNotification")) {
            advanced.onConnectionFailed();
        }
        if (intent.getAction().equals("uk.vallaren.connect.TMConnectedNotification")) {
            advanced.refreshActions();
        }
        if (intent.getAction().equals("uk.vallaren.connect.TMUnlockUpdateNotification")) {
            advanced.onConnected();
        }
        if (intent.getAction().equals("uk.vallaren.connect.TMCommandSentNotification")) {
            // The request-sent subtitle is set at once, and a ClearSubtitleTask is posted to a new
            // Handler to run 1000 ms later.
            advanced.getActionBar().setSubtitle(advanced.getText(R.string.request_sent));
            new Handler().postDelayed(new ClearSubtitleTask(this),1000);
        }
    }
}
