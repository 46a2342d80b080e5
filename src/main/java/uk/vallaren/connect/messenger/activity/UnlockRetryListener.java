/*
 * Dialog button handler that puts focus back on the unlock screen's PIN field through
 * focusPinField, for any button pressed.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class UnlockRetryListener implements DialogInterface.OnClickListener {
    final Unlock unlock;

    UnlockRetryListener(Unlock unlock) {
        this.unlock = unlock;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        unlock.focusPinField();
    }
}
