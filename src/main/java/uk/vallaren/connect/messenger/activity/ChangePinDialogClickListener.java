/*
 * Button handler for the PIN-updated dialog that leaves the ChangePin screen by calling its
 * back-press, reaching the screen through the receiver's field.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class ChangePinDialogClickListener implements DialogInterface.OnClickListener {

    final ChangePinReceiver receiver;

    ChangePinDialogClickListener(ChangePinReceiver changePinReceiver) {
        receiver = changePinReceiver;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        receiver.screen.onBackPressed();
    }
}
