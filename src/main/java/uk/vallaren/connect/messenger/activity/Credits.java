/*
 * Shows the account and credit menu: a ListView filled by CreditsMenuAdapter, with item clicks
 * routed to CreditsItemClickListener. openCredits opens the account web page when the phone is
 * online and shows a dialog otherwise. requestBalance chooses a route: fetching over the internet,
 * asking for confirmation before a satellite request when only the device is connected, or passing
 * to TigerMessenger.handleOffline. A CreditsReceiver listens for message-status broadcasts between
 * onStart and onStop.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.widget.ListView;

import uk.vallaren.connect.Rock7Connection;
import uk.vallaren.connect.NetworkUtils;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.r7connect.R;

public class Credits extends Activity {
    ListView creditsList;
    /**
     * Assigned inside the setAdapter call in onCreate, so it is set before any item click can
     * arrive.
     */
    CreditsMenuAdapter adapter;
    BroadcastReceiver receiver;
    Rock7Connection connection;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Captured once here; requestBalance relies on it being set before any menu item is used.
        connection = Rock7Connection.getInstance();

        setContentView(R.layout.credits);
        creditsList = (ListView)findViewById(R.id.creditsList);
        creditsList.setAdapter(adapter = new CreditsMenuAdapter(this));
        creditsList.setOnItemClickListener(new CreditsItemClickListener(this));
    }

    /**
     * Opens the account pages; without a connection to the internet that is not possible.
     */
    final void openCredits() {
        if (!NetworkUtils.isOnline(this)) {
            showNoInternetDialog();
        } else {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://service.example/Connect/Account")));
        }
    }

    final void showNoInternetDialog() {
        new AlertDialog.Builder(this)
                .setTitle("No Internet Connection")
                .setMessage("You need to have Cellular/WiFi to manage your account")
                .setCancelable(false)
                .setPositiveButton("Ok", null)
                .create()
                .show();
    }

    final void requestBalance() {
        // Phone internet takes precedence over the device link. The satellite confirmation appears
        // only when the phone is offline but the connection reports connected.
        if (NetworkUtils.isOnline(this)) {
            connection.fetchCredits();
        } else if(connection.isConnected()) {
            new AlertDialog.Builder(this)
                .setTitle(getText(R.string.request_balance))
                .setMessage(getText(R.string.this_request_will_be_sent_via_satellite__are_you_sure_you_want_to_proceed))
                .setPositiveButton(getText(R.string.yes), new RequestBalanceListener(this))
                .setNegativeButton(getText(R.string.no), null)
                .create()
                .show();
        } else {
            // With neither the internet nor the device available, the offline case is handed to
            // the messenger.
            TigerMessenger.getInstance().handleOffline();
        }
    }

    void registerBalanceReceiver() {
        receiver = new CreditsReceiver(this);
        this.registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMMessageStatusUpdatedNotification"));
    }

    @Override
    public void onStart() {
        super.onStart();
        registerBalanceReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();

        // The null check and reset mean a second onStop without a new onStart does nothing, and
        // unregistration errors are swallowed.
        if(receiver != null) {
            try {
                this.unregisterReceiver(receiver);
            } catch(Exception e) {}
            receiver = null;
        }
    }
}
