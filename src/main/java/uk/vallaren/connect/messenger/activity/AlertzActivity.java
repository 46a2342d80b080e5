/*
 * Screen that lists alert types and sends one when its row is tapped, confirming each request with
 * a dialog. onCreate fills the list with an AlertzAdapter and an AlertzItemClickListener. The
 * command-sent receiver is registered in onStart and unregistered in onStop, so it only reacts
 * while the activity is started.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ListView;

import uk.vallaren.connect.r7connect.R;

public class AlertzActivity extends Activity {

    private ListView alertList;
    private BroadcastReceiver commandReceiver;

    private void registerCommandReceiver() {
        // A new receiver is made on every start, so the field holds the one registered last.
        commandReceiver = new CommandSentReceiver(this);
        registerReceiver(commandReceiver, new IntentFilter("uk.vallaren.connect.TMCommandSentNotification"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alertz);

        alertList = (ListView)findViewById(R.id.alertz);
        alertList.setAdapter(new AlertzAdapter(this));
        alertList.setOnItemClickListener(new AlertzItemClickListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerCommandReceiver();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Any exception from unregistering is swallowed, such as the IllegalArgumentException
        // Android throws for a receiver that is not registered.
        try {
            unregisterReceiver(commandReceiver);
        }
        catch(Exception e) {

        }
    }
}
