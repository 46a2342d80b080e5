/*
 * Confirmation handler for a mailbox check on the Advanced screen. What it does depends on the
 * session's user mode.
 */
package uk.vallaren.connect.messenger.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import uk.vallaren.connect.messenger.MessengerUserMode;
import uk.vallaren.connect.r7connect.R;

class MailboxCheckConfirmListener implements DialogInterface.OnClickListener {

    final Advanced advanced;

    MailboxCheckConfirmListener(Advanced advanced) {
        this.advanced = advanced;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {

        MessengerUserMode mode = advanced.userSession.getUserMode();

        // Master or unknown mode requests a mailbox check. Any other mode requests a position
        // update instead, and only when the device is connected and activated; otherwise a dialog
        // asks the user to enable messaging.
        if (mode == MessengerUserMode.MessengerUserModeMaster || mode == MessengerUserMode.MessengerUserModeUnknown) {
            advanced.deviceService.requestMailboxCheck();
        }
        else {
            if (advanced.deviceService.isConnectedAndActivated()) {
                advanced.deviceService.requestPositionUpdate();
            }
            else {
                new AlertDialog.Builder(advanced).setTitle(advanced.getText(R.string.mailbox_check)).setMessage("Please enable messaging to use this feature").setNegativeButton("No", null).create().show();
            }
        }
    }
}
