/*
 * Sends broadcasts on to the Logz screen according to their action. A disconnect notification
 * shows the disconnected state, and the three LG notifications trigger a view update, an error
 * display or the upload-complete display. The checks are independent ifs, and an action that
 * matches none of them is ignored.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LogzBroadcastReceiver extends BroadcastReceiver {

    final Logz logz;

    LogzBroadcastReceiver(Logz logz){
        this.logz=logz;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("uk.vallaren.connect.TMDisconnectNotification")) {
            logz.showDisconnected();
        }
        if (intent.getAction().equals("LGUpdatedNotification")) {
            logz.updateView();
        }
        if (intent.getAction().equals("LGErrorNotification")) {
            logz.showError();
        }
        if(intent.getAction().equals("LGCompleteNotification")) {
            logz.showUploadDone();
        }

    }
}
