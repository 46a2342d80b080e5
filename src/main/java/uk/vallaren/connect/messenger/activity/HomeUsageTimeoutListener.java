/*
 * Handles don't remind me on the inactivity disconnect dialog: it clears Home's usageTimeoutDialog
 * and sets usageTimeoutMuted, after which HomeNotificationReceiver ignores later timeout
 * broadcasts.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class HomeUsageTimeoutListener implements android.content.DialogInterface.OnClickListener {

    final HomeNotificationReceiver receiver;

    HomeUsageTimeoutListener(HomeNotificationReceiver receiver) {
        this.receiver = receiver;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.receiver.home.usageTimeoutDialog = null;
        this.receiver.home.usageTimeoutMuted = true;
    }
}
