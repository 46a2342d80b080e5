/*
 * Dialog button handler that returns focus to the unlock screen's PIN field through focusPinField,
 * ignoring which button fired.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class UnlockCancelListener implements DialogInterface.OnClickListener {
    final Unlock unlock;

    UnlockCancelListener(Unlock unlock) {
        this.unlock = unlock;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        unlock.focusPinField();
    }
}
