package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Each action is checked on its own, so the strings must match exactly what the senders broadcast.
 */
class LogzBroadcastReceiver extends BroadcastReceiver {

    final Logz logz;

    LogzBroadcastReceiver(Logz logz){
        this.logz=logz;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("uk.vallaren.connect.TMDisconnectNotification")) {
            logz.onDisconnected();
        }
        if (intent.getAction().equals("LGUpdatedNotification")) {
            logz.onLogsUpdated();
        }
        if (intent.getAction().equals("LGErrorNotification")) {
            logz.onLogsError();
        }
        if(intent.getAction().equals("LGCompleteNotification")) {
            logz.onLogsComplete();
        }

    }
}
