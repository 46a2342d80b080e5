/*
 * Ok handler for the paid-credit outbox warning; clearing outboxDialog lets
 * HomeNotificationReceiver show the next credit warning.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class HomeUnsentCreditListener implements android.content.DialogInterface.OnClickListener {

    final HomeNotificationReceiver receiver;

    HomeUnsentCreditListener(HomeNotificationReceiver receiver) {
        this.receiver = receiver;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.receiver.home.outboxDialog = null;
    }
}
