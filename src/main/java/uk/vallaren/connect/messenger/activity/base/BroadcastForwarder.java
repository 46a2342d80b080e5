/*
 * Broadcast receiver that passes every intent it gets, with its context, to the owning activity's
 * onReceiveBroadcast, which picks the hook by action.
 */
package uk.vallaren.connect.messenger.activity.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BroadcastForwarder extends BroadcastReceiver {

    final BroadcastActivity owner;
    BroadcastForwarder(BroadcastActivity owner){
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.onReceiveBroadcast(context, intent);
    }
}
