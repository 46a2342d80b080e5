/*
 * Lets the user set a new device PIN by typing it twice. A matching value from 1 to 9999 is passed
 * to TigerMessenger.changeDevicePin while a progress dialog is shown; any other input shows an
 * error dialog instead. While the screen is started, one ChangePinReceiver listens for the
 * disconnect and unlock-update broadcasts and the connection's usage timeout is switched off, and
 * onStop undoes both. The support view shows the brand's support address, and its click listener
 * is handed this activity, whose sendEmail opens a mailto composer.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import uk.vallaren.connect.Rock7Connection;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.r7connect.R;

public class ChangePin extends Activity {
    EditText newPinField;
    EditText confirmPinField;
    Button changePinButton;
    TextView supportLinkView;
    /**
     * Assigned only once a valid PIN has been sent, so it stays null until the first successful
     * changePin call.
     */
    AlertDialog progressDialog;
    BroadcastReceiver receiver;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed so the slide-right animation replaces the default exit
        // transition of the finishing activity.
        overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pin);
        newPinField = (EditText)findViewById(R.id.pin1);
        confirmPinField = (EditText)findViewById(R.id.pin2);
        changePinButton = (Button)findViewById(R.id.changePin);
        supportLinkView = (TextView)findViewById(R.id.supportLink);

        changePinButton.setOnClickListener(new ChangePinActionListener(this));
        supportLinkView.setText(Brand.getSupportEmail());
        supportLinkView.setOnClickListener(new ChangePinSupportListener(this));
    }

    private void registerReceivers() {
        // A single receiver instance serves both filters, so the one unregisterReceiver call in
        // onStop removes both registrations.
        receiver = new ChangePinReceiver(this);
        this.registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMDisconnectNotification"));
        this.registerReceiver(receiver, new IntentFilter("uk.vallaren.connect.TMUnlockUpdateNotification"));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registered on every start, as onStop unregisters them.
        registerReceivers();
        // Paired with enableUsageTimeout in onStop, so the timeout is off only while this screen
        // is started.
        Rock7Connection.getInstance().disableUsageTimeout();
    }

    @Override
    public void onStop() {
        super.onStop();
        try {
            // Any exception, such as the receiver not being registered, is swallowed, and the
            // usage timeout is still re-enabled below.
            this.unregisterReceiver(receiver);
        } catch(Exception e) {}
        Rock7Connection.getInstance().enableUsageTimeout();
    }

    final void sendEmail(String address) {
        // ACTION_SENDTO with a mailto URI restricts the chooser to e-mail apps and pre-fills the
        // recipient.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", address, null));
        // With no e-mail app to take it, the tap does nothing.
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {}
    }

    final void changePin() {
        // Ints.tryParse returns null instead of throwing for empty, non-numeric or
        // out-of-int-range text, and the check below rejects that null.
        Integer newPin = com.google.common.primitives.Ints.tryParse(newPinField.getText().toString());
        Integer confirmPin = com.google.common.primitives.Ints.tryParse(confirmPinField.getText().toString());

        // Once the two values are known to be equal, checking the lower bound on one and the upper
        // bound on the other covers both. For example, "0" and "-5" fail newPin < 1, "10000" fails
        // confirmPin > 9999, and "0042" parses to 42 and passes.
        if(newPin ==  null || confirmPin == null || !newPin.equals(confirmPin) || newPin < 1 || confirmPin > 9999) {
            new AlertDialog.Builder(this)
                    .setTitle(getText(R.string.change_pin))
                    .setMessage(getText(R.string.your_pin_should_be_between_0001_and_9999_please_try_again))
                    .setNegativeButton(getText(R.string.ok), null)
                    .create()
                    .show();
        } else {
            progressDialog = new AlertDialog.Builder(this)
                    .setTitle(getText(R.string.change_pin))
                    .setMessage(getText(R.string.updating_pin_this_may_take_a_moment))
                    .setNegativeButton(getText(R.string.cancel), null)
                    .create();
            progressDialog.show();

            // Values from 1 to 9999 fit in a short, so shortValue loses nothing. Leading zeros are
            // already gone, so "0042" is sent as 42.
            TigerMessenger.getInstance().changeDevicePin(newPin.shortValue());
        }
    }
}
