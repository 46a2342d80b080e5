/*
 * Dialog button handler that runs the registration screen's back navigation whichever button
 * fires, ignoring both the dialog and the button arguments.
 */
package uk.vallaren.connect.messenger.activity;

import android.content.DialogInterface;

class BackDialogClickListener implements DialogInterface.OnClickListener {
    final Registration registration;

    BackDialogClickListener(Registration registration) {
        this.registration = registration;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        registration.onBackPressed();
    }
}
