/*
 * On any broadcast it receives, tells the credits menu adapter that its data changed, so the rows
 * are rebuilt from the connection's current values.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class CreditsReceiver extends BroadcastReceiver {
    final Credits credits;

    CreditsReceiver(Credits credits) {
        this.credits = credits;
    }

    public void onReceive(final Context context, final Intent intent) {
        credits.adapter.notifyDataSetChanged();
    }
}
