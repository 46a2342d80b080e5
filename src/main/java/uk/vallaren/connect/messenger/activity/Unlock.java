/*
 * Activity where the user enters a PIN to unlock the connected device. submitPin checks the
 * connection and the PIN's range, then either shows an invalid-PIN dialog or sends the PIN through
 * TigerMessenger and shows a waiting dialog kept in unlockDialog. UnlockReceiver is registered
 * from onStart to onStop and receives disconnect and unlock-update broadcasts.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import uk.vallaren.connect.Rock7Connection;
import uk.vallaren.connect.messenger.Brand;
import uk.vallaren.connect.messenger.TigerMessenger;
import uk.vallaren.connect.r7connect.R;
import com.google.common.base.Strings;

public class Unlock extends Activity {
    private BroadcastReceiver statusReceiver;

    Rock7Connection tracker;
    EditText pinField;

    private Button unlockButton;

    boolean unlockRequested = false;
    AlertDialog unlockDialog = null;

    private void registerReceivers() {
        statusReceiver = new UnlockReceiver(this);
        registerReceiver(statusReceiver, new IntentFilter("uk.vallaren.connect.TMDisconnectNotification"));
        registerReceiver(statusReceiver, new IntentFilter("uk.vallaren.connect.TMUnlockUpdateNotification"));
    }

    final void submitPin(String pin)
    {
        // Without a connection the screen closes and no dialog appears.
        if (!tracker.isConnected()) {
            onBackPressed();
            return;
        }

        // The keyboard is hidden before either dialog shows.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(pinField.getWindowToken(), 0);

        AlertDialog dialog;

        // The range 0 to 9999 keeps the value inside a short for the cast below. For example,
        // "0042" passes as 42, the same value as "42", while "10000" gets the invalid-PIN dialog.
        if (Strings.isNullOrEmpty(pin)
            || Integer.parseInt(pin) < 0
            || Integer.parseInt(pin) > 9999) {

            dialog = new AlertDialog.Builder(this)
                    .setTitle(getText(R.string.invalid_pin))
                    .setMessage(getText(R.string.the_pin_you_have_supplied_is_incorrect__please_try_again))
                    .setNegativeButton(getText(R.string.ok), new UnlockCancelListener(this)).create();
        }
        else
        {
            int pinNumber = Integer.parseInt(pin);

            unlockRequested = true;

            TigerMessenger.getInstance().sendPin((short) pinNumber);

            // Both dialog and unlockDialog point to the waiting dialog, so it can be dismissed
            // later through the field. Its Cancel button goes to UnlockRetryListener.
            dialog = unlockDialog = new AlertDialog.Builder(this)
                    .setTitle(getText(R.string.unlocking) + " " + tracker.getDevice().getName())
                    .setMessage(getText(R.string.please_wait_this_may_take_a_minute))
                    .setNegativeButton(getText(R.string.cancel), new UnlockRetryListener(this)).create();
        }

        dialog.show();
    }

    /**
     * Clears the field and shows the keyboard for it, ready for another attempt.
     */
    final void focusPinField()
    {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        pinField.setText("");
        imm.showSoftInput(pinField, 0);
        pinField.requestFocus();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.overridePendingTransition(R.anim.anim_slide_in_right, R.anim.anim_slide_out_right);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.unlock);
        tracker = Rock7Connection.getInstance();

        pinField = (EditText) findViewById(R.id.pinfield);
        pinField.setOnEditorActionListener(new UnlockEditorActionListener(this));

        unlockButton = (Button) findViewById(R.id.unlockButton);
        unlockButton.setOnClickListener(new UnlockClickListener(this));
    }

    @Override
    public void onStart() {
        super.onStart();

        registerReceivers();
        getActionBar().setTitle(Brand.getBrandName() + " - " +  getText(R.string.unlock_device));
    }

    @Override
    public void onStop() {
        super.onStop();
        // unregisterReceiver throws if the receiver is not registered, and the exception is
        // ignored.
        try {
            unregisterReceiver(statusReceiver);
        } catch (Exception e) {
        }
    }
}
