/*
 * Redraws the outbox list on each broadcast it receives, using the adapter that the fragment sets
 * in onCreateView.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OutboxUpdateReceiver extends BroadcastReceiver
{
    final OutboxFragment fragment;

    OutboxUpdateReceiver(OutboxFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        fragment.adapter.notifyDataSetChanged();
    }
}
