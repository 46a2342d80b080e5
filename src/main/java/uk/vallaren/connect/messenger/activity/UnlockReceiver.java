/*
 * Broadcast receiver for the unlock screen. An unlock update is acted on once per pending request:
 * the flag is cleared and the unlock dialog is closed if one is open. The tracker's lock state
 * then decides between leaving the screen and showing an invalid-PIN alert with the keyboard
 * brought back on the PIN field. A disconnect leaves the screen whether or not a request is
 * pending.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.InputMethodManager;

import uk.vallaren.connect.r7connect.R;

class UnlockReceiver extends BroadcastReceiver {
    final Unlock unlock;

    UnlockReceiver(Unlock unlock) {
        this.unlock = unlock;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction()
                  .equals("uk.vallaren.connect.TMUnlockUpdateNotification")) {
            // Updates that arrive with no pending request are ignored, and clearing the flag first
            // means a repeated update is dropped.
            if (unlock.unlockRequested) {
                unlock.unlockRequested = false;
                if (unlock.unlockDialog != null) {
                    unlock.unlockDialog.dismiss();
                    unlock.unlockDialog = null;
                }
                // Still locked after the update means the submitted PIN was rejected; unlocked
                // means success, so the screen closes.
                if (!unlock.tracker.isLocked()) {
                    unlock.onBackPressed();
                } else {
                    new AlertDialog.Builder(unlock).setTitle(unlock.getText(R.string.invalid_pin))
                                                   .setMessage(unlock.getText(R.string.the_pin_you_have_supplied_is_incorrect__please_try_again))
                                                   .setNegativeButton(unlock.getText(R.string.ok),
                                                                      null)
                                                   .create()
                                                   .show();
                    // Focus goes back to the PIN field before the keyboard is toggled, so the user
                    // can retype straight after dismissing the alert.
                    unlock.pinField.requestFocus();
                    InputMethodManager imm = (InputMethodManager) unlock.getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Toggles the soft keyboard with SHOW_FORCED against the PIN field's window
                    // token.
                    imm.toggleSoftInputFromWindow(unlock.pinField.getApplicationWindowToken(),
                                                  InputMethodManager.SHOW_FORCED,
                                                  0);
                }
            }
        }
        // A separate if rather than an else-if, but the two action strings differ, so at most one
        // branch runs per intent.
        if (intent.getAction()
                  .equals("uk.vallaren.connect.TMDisconnectNotification")) {
            unlock.onBackPressed();
        }
    }
}
