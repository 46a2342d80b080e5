/*
 * Broadcast receiver that, for any intent it receives and without checking the action, tells the
 * message screen's parts adapter its data changed so that list rebinds.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ViewMessageReceiver extends BroadcastReceiver {
    final ViewMessage message;

    ViewMessageReceiver(ViewMessage message) {
        this.message = message;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        message.partsAdapter.notifyDataSetChanged();
    }
}
